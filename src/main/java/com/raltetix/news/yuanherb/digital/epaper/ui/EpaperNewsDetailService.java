/*
 * Shows one e-paper article inside a WebView by loading a local HTML template, and reads it aloud
 * with a speech synthesizer. The outer Service only logs start requests; the nested activity
 * starts it in initView and stops it in onDestroy. initData builds the detail URL and calls
 * loadData, whose NewsDetailPresenter reports back through refreshView (which loads the template)
 * and getObraRexCount (praise, comment, share and collect state). Page script reaches the activity
 * through the "tts_text" bridge, handing over article JSON and paragraph text. Once the page
 * finishes, that text becomes a sentence list that is spoken one sentence at a time, and each
 * spoken sentence is highlighted and scrolled into view in the page.
 */
package com.raltetix.news.yuanherb.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseWebview;
import com.raltetix.news.yuanherb.base.ToolbarStyler;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.bean.QRCodeBean;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewCustomClient;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.ObraRexDyBean;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.TTSContentBean;
import com.raltetix.news.yuanherb.newsdetail.model.CollectStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.tencent.smtt.sdk.TbsVideo;
import com.wang.avi.AVLoadingIndicatorView;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import app.audio.AudioNotificationManager;
import app.layout.util.AudioPlayer;
import callback.DataCallback;
import click.ClickUtils;
import app.epaper.presenter.NewsDetailPresenter;
import detailview.NewsDetailView;
import app.auth.OneKeyLoginHelper2;
import share.ServerConfig;
import toast.ToastUtils;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.bean.ArticleDetail;
import app.account.WechatAuthHelper;

/**
 * Holds no state of its own. The nested activity starts it when its view is built and stops it
 * when it is destroyed.
 */
public class EpaperNewsDetailService extends Service {
    public EpaperNewsDetailService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it can only be started with
        // startService and stopped with stopService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        // START_NOT_STICKY tells the system not to recreate the service after killing it, which
        // suits a service with nothing to restore.
        return START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * The presenter delivers its results through the NewsDetailView methods (refreshView,
     * getObraRexCount, showError, setLoading). The OnTouchListener part returns false, so WebView
     * touches pass through unchanged.
     */
    public static class EpapaerNewsDetailActivity extends BaseActivity implements View.OnTouchListener, NewsDetailView {
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;//点赞次数
        @BindView(R.id.webview_detail)
        public BaseWebview mWebView;
        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;  //首次提示ViewStub布局
        public RelativeLayout layout_firsttips; //首次提示RelativeLayout布局

        @BindView(R.id.avloadingprogressbar)
        public AVLoadingIndicatorView nfProgressBar;

        @BindView(R.id.view_error_iv)
        ImageView errorIv;
        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @BindView(R.id.layout_error)
        public LinearLayout layoutError;
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;

        @BindView(R.id.collect_parent_layout)
        FrameLayout collectParentLayout;

        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.share_parent_layout)
        public LinearLayout share_parent_layout;
        @BindView(R.id.layout_praise)
        public LinearLayout layout_praise;
        @BindView(R.id.tv_detail_share_count_num)
        public TextView tv_detail_share_count_num;
        @BindView(R.id.v_digital_news_detail_content)
        View vDigitalNewsDetailContent;
        public static int fontSizeZoomRange = 5;
        /**
         * Set to true in onPageFinished. shareShow checks it before taking a window screenshot for
         * mini-program sharing, so no screenshot is taken of a page that has not rendered yet.
         */
        private boolean pageFinished;
        /**
         * Static, so every instance of the activity shares it. refreshView rebuilds it before each
         * load, and the posted Runnable reads it when it runs.
         */
        private static String templateUrl = "";
        /**
         * Epoch seconds recorded in initView. onDestroy subtracts this from the current time to
         * get the view duration it uploads.
         */
        long startTimeSeconds;

        //语音播放
        private boolean ttsActive;
        private SpeechSynthesizer speechSynthesizer;
        AnimationDrawable voiceIconAnimation;
        private String sharePicUrl;
        private SharedPreferences ttsPreferences;

        //tts
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;

        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;


        /**
         * Fraction of the page scrolled, from 0 to 1, truncated to at most four characters by the
         * scroll listener in initView.
         */
        float scrollProgress = 0;
        float scrollMaxOffset = 0;
        private int columnId;
        private int newsId;
        public String articleType;
        private String newsTitle;
        private String leftImageUrl;
        private boolean parentCloseShare;
        private String paperId;

        @Override
        protected int setNormalModeTheme() {
            return R.style.MyAppTheme;
        }

        @Override
        protected int setDarkModeTheme() {
            return R.style.MyAppThemeDark;
        }

        private String shareAbstract = "";
        private String columnUrl;
        private ArrayList itemList = new ArrayList<>();
        /**
         * Whether the praised (cancel) button is shown instead of the praise button. A praise tap
         * is ignored while this is true.
         */
        private boolean praisedByUser = false;
        private int praiseCount = 0;
        private String articleVersion = "";
        Column column;
        /**
         * Distance between the two fingers when the second finger goes down and when a finger
         * lifts. dispatchTouchEvent compares the two to decide a pinch.
         */
        private double touchStartDistance = 0;
        private double touchEndDistance = 0;
        /**
         * fontSizeNames and fontSizeKeys are parallel arrays indexed by the cached
         * "detailFontSize" value 0..3. The name goes into the toast and the key goes to
         * applyFontSizeKey.
         */
        private String[] fontSizeNames = {"小", "中", "大", "超大"};
        private String[] fontSizeKeys = {"sm", "md", "lg", "hg"};
        /**
         * Created when the activity object is built, so its posts run on the main thread. It only
         * delays hiding the first-run tip.
         */
        private Handler handler = new Handler();
        /**
         * False while prepareTtsContent rebuilds the sentence lists and true afterwards. Every
         * play entry point returns early while it is false.
         */
        private boolean ttsIsExit = false;
        private boolean ttsFeatureEnabled = false;
        private boolean ttsIsPlaying = false;
        private String ttsIsRole = "vixm";
        private int ttsBufferPercent = 0;
        private int ttsPlayPercent = 0;//tts 播放百分比
        private String ttsConfig = "cloud";
        /**
         * ttsSingleParas holds paragraph text, ttsContentList holds sentences in reading order,
         * and ttsContentBeanList holds the same sentences tagged with their paragraph index.
         * getTTSText adds to the last two together, so they stay index-aligned.
         */
        private List ttsSingleParas = new ArrayList<>();
        private List ttsContentList = new ArrayList<>();
        private List ttsContentBeanList = new ArrayList<>();

        /**
         * The sentence currently passed to the synthesizer. highlightCurrentTtsSpeech searches the
         * paragraphs for this exact text.
         */
        private String currentTTSContent = null; //当前播放语音文本
        /**
         * Index into ttsContentList of the sentence being spoken. onCompleted advances it by one
         * per finished sentence.
         */
        private int currentIndexP = 0;//当前播放文段段落
        /**
         * Index of the <p> element inside #doc-content-div that the highlight script wraps. It
         * comes from the matched bean's paragraph index.
         */
        private int currentIndexPTemp = 0;//当前播放文段段落
        private int ttsIndexStart = 0;
        /**
         * ttsIndexP (paragraph) and resumeTTs (sentence) mark where the next highlight search
         * starts. Moving them forward makes a repeated sentence match its next occurrence, not its
         * first. stopTtsPlayback resets both to 0.
         */
        private int ttsIndexP = 0;
        private int resumeTTs = 0;
        private boolean ttsIsMustReload = false;
        private int ttsNeedReload = 0;
        private int ttsMaxSpeed = 100;
        private int ttsRequestFocus = 0;
        /**
         * Written both by parseNewsDetailJson (JSON from the page bridge) and by refreshView (the
         * presenter result). Whichever arrives last wins.
         */
        private NewsDetailResponse newsDetail;
        /**
         * Server detail address built in initData. The checkuserlogin route appends "&uid=" to it
         * once and loads it into the WebView.
         */
        private String detailUrl;
        private ArticalStatCountBean obraRexCount;
        private int shareCount = 0;
        /**
         * Server praise count kept apart from praiseCount, which local praise can raise.
         * showPriseBtn uses it to decide whether the number should appear at all.
         */
        private int initialPraiseCount = 0;
        private String columnFullName = "";
        /**
         * For praiseClosed, shareClosedValue and discussClosedValue, the value 1 hides the
         * matching control. They start from the article JSON and app config can force them to 1;
         * refreshActionButtons applies them.
         */
        private int praiseClosed = 0;
        private int shareClosedValue = 0;
        private int discussClosedValue = 0;
        private int commentCountNum = 0;
        /**
         * Set when the page asks for login through the checkuserlogin route, and cleared again by
         * postUserInfoToHtml.
         */
        public boolean isLoginReturn = false;
        NewsDetailPresenter detailLoader;


        /**
         * Both branches require login; a user who is not logged in gets the one-key login helper
         * instead. Collecting sends "6" to collectArticle and cancelling sends "7"; collectArticle
         * picks its success UI from that value.
         */
        public void collectOperator(boolean istakeCollect) {
            if (istakeCollect) {
                //假如已经登陆
                if (UserAccountManager.loggedIn) {
                    collectArticle("6");
                } else {
                    new OneKeyLoginHelper2(EpapaerNewsDetailActivity.this, mContext, null);
                }
            } else {
                //假如已经登陆
                if (UserAccountManager.loggedIn) {
                    //已收藏，点击取消收藏
                    collectArticle("7");
                } else {
                    new OneKeyLoginHelper2(EpapaerNewsDetailActivity.this, mContext, null);
                }
            }
        }


        //touche事件相关传播机制为dispatchTouchEvent()->onTouchEvent()->onTouch()
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Masking with ACTION_MASK removes the pointer-index bits, so a second finger going
            // down or up matches the POINTER_DOWN/POINTER_UP cases whichever finger it is.
            int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionCode) {
                case MotionEvent.ACTION_POINTER_DOWN://多点按下
                    if (event.getPointerCount() == 2) {
                        touchStartDistance = pointerDistance(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP://多点松开
                    if (event.getPointerCount() == 2) {
                        touchEndDistance = pointerDistance(event);
                        Logger.log("ACTION_POINTER_UP", touchStartDistance + " : " + touchEndDistance + " :" + (touchEndDistance - touchStartDistance));
                        String fontSize = mCache.getString("detailFontSize");
                        // A missing or non-numeric cached value is treated as index 1, the "md"
                        // size.
                        if (!StringUtils.isNumber(fontSize)) {
                            fontSize = "1";
                        }

                        int fontSizeInt = Integer.parseInt(fontSize);
                        if (touchEndDistance - touchStartDistance > 100) { //波长变长，根据变化量设定字号大小
                            if (fontSizeInt < fontSizeNames.length - 1) {
                                applyFontSizeKey(fontSizeKeys[fontSizeInt + 1]);

                                ToastUtils.show(getString(R.string.base_font_size) + fontSizeNames[fontSizeInt + 1]);
                                mCache.put("detailFontSize", "" + (fontSizeInt + 1));
                            } else if (fontSizeInt == fontSizeNames.length - 1) {
                                ToastUtils.show(getString(R.string.base_font_big));
                            }
                        } else if (touchEndDistance - touchStartDistance < -100) { //波长变短,根据变化量设定字号大小
                            if (fontSizeInt > 0) {
                                applyFontSizeKey(fontSizeKeys[(fontSizeInt - 1)]);

                                ToastUtils.show(getString(R.string.base_font_size) + fontSizeNames[fontSizeInt - 1]);
                                mCache.put("detailFontSize", "" + (fontSizeInt - 1));
                            } else if (fontSizeInt == 0) {
                                ToastUtils.show(getString(R.string.base_font_small));
                            }
                        }
                    }
                    break;
            }

            // The event always continues to the normal dispatch, so the WebView still scrolls and
            // receives taps during a pinch.
            return super.dispatchTouchEvent(event);
        }

        /**
         * Straight-line pixel distance between pointers 0 and 1. Callers check first that exactly
         * two pointers are down.
         */
        private double pointerDistance(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        }

        /**
         * Registered under the JavaScript name "tts_text" in initView. The WebView calls
         * JavascriptInterface methods on a background thread, which is why getTTSText moves its
         * work onto the UI thread.
         */
        public class TtsJsBridge {
            @JavascriptInterface
            public void getJsonStr(String jsonStr) {
                // Blank payloads are ignored. Otherwise the JSON is parsed on the bridge thread,
                // and parseNewsDetailJson posts its UI changes through refreshActionButtons.
                if (StringUtils.isBlank(jsonStr)) {
                    return;
                }
                parseNewsDetailJson(jsonStr);
            }

            @JavascriptInterface
            public void getTTSText(final String ttsText) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(TAG_LOG, TAG_LOG + "-get Js TTS Text-" + ttsText);
                        // Sentences end at a semicolon, the full-width full stop, or a full-width
                        // or ASCII question or exclamation mark.
                        Pattern p = Pattern.compile("[;。？！?!]");
                        String[] pStr = ttsText.split("&&");
                        //遍历段落
                        if (pStr != null && pStr.length > 0) {
                            for (int j = 0; j < pStr.length; j++) {
                                String strtts = pStr[j];
                                Matcher m = p.matcher(strtts);
                                // split drops the delimiters, so the matcher finds them again in
                                // order and appends one to each piece. Example: "A。B！C" splits
                                // into "A", "B" and "C" and becomes "A。", "B！" and "C"; a final
                                // piece with no closing mark stays bare.
                                String[] spacer = p.split(strtts);
                                if (spacer.length > 0) {
                                    for (int i = 0; i < spacer.length; i++) {
                                        if (m.find()) {
                                            spacer[i] = spacer[i] + m.group();
                                        }
                                    }
                                }
                                //遍历句子
                                if (spacer.length > 0) {
                                    for (int i = 0; i < spacer.length; i++) {
                                        String strttsSingle = spacer[i];
                                        if (strttsSingle != null) {
                                            strttsSingle = strttsSingle.trim();
                                        }
                                        // Empty and whitespace-only pieces are skipped, so an
                                        // empty sentence never reaches the synthesizer or the
                                        // highlight search.
                                        if (strttsSingle != null && !StringUtils.isEmpty(strttsSingle.trim())) {
                                            Logger.debug(TAG_LOG, TAG_LOG + "-strttsSingle:" + strttsSingle);
                                            // The paragraph position j becomes the bean's index.
                                            // highlightCurrentTtsSpeech later uses it as the <p>
                                            // index in the page.
                                            TTSContentBean ttsBean = new TTSContentBean("" + j, strttsSingle);
                                            ttsContentList.add(strttsSingle);
                                            ttsContentBeanList.add(ttsBean);
                                        }
                                    }
                                }

                                Logger.debug(TAG_LOG, TAG_LOG + "-strtts:" + strtts);
                                // This runs after the JavaScript round trip, so it appends to
                                // whatever list ttsSingleParas refers to at that moment.
                                ttsSingleParas.add(strtts);

                            }
                        }
                    }
                });

            }
        }

        /**
         * Fills the share abstract and title from the article JSON only when none came with the
         * launch extras. It then takes the discuss, share and praise closed flags from the JSON,
         * lets config switches force each to 1, and redraws the buttons. Any exception is printed
         * and swallowed, so bad JSON leaves the buttons as they were.
         */
        private void parseNewsDetailJson(String jsonStr) {
            try {
                if (jsonStr == null) {
                    return;
                }
                newsDetail = NewsDetailResponse.objectFromData(jsonStr);
                if (newsDetail == null) {
                    return;
                }

                if (StringUtils.isEmpty(shareAbstract)) {
                    if (newsDetail != null) {
                        shareAbstract = newsDetail.attAbstract;
                        if (shareAbstract == null || shareAbstract.toString().equals("")) {
                            // With no abstract in the JSON, a fallback is built from two string
                            // resources around fixed text. buildShareUrl uses the same fallback.
                            shareAbstract = getResources().getString(R.string.share_left_text) + "示例" + getResources().getString(R.string.share_right_text);
                        }
                        newsTitle = newsDetail.title;
                    }
                }

                discussClosedValue = newsDetail.discussClosed;
                shareClosedValue = newsDetail.shareClosed;

                praiseClosed = newsDetail.thumbsClosed;
                // Config switches can only close a feature here: they raise a flag to 1 and never
                // reopen one the article closed.
                if (readApp.configBean.DetailsSetting.news_details_hide_all_like_button) {
                    praiseClosed = 1;
                }
                if (checkCloseAllComment()) {
                    discussClosedValue = 1;
                }

                if (readApp.configBean.EpaperSetting.epaper_details_hide_share_button) {
                    shareClosedValue = 1;
                }

                refreshActionButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps a size key to the WebView text zoom percentage: sm 100, md 110, lg 125, hg 150. An
         * unknown key keeps 110.
         */
        private void applyFontSizeKey(String key) {
            int textZoom = 110;
            if ("sm".equals(key)) {
                textZoom = 100;
            } else if ("md".equals(key)) {
                textZoom = 110;
            } else if ("lg".equals(key)) {
                textZoom = 125;
            } else if ("hg".equals(key)) {
                textZoom = 150;
            }
            mWebView.getSettings().setTextZoom(textZoom);
        }

        /**
         * Finds where the current sentence sits in the page and wraps it in a highlight span. It
         * searches the beans from resumeTTs for one whose text equals the trimmed sentence, then
         * the paragraphs from ttsIndexP for the first that contains it. Example: in paragraph
         * "A。B！", sentence "B！" gives start 2 and end 4. The found sentence and paragraph
         * positions are saved so the next search resumes there.
         */
        private void highlightCurrentTtsSpeech() {
            //获取web播放当前指定选中位置高亮处理
            int start = 0, end = 0;
            boolean find = false;
            //获取web当前播放t文本段落，实现跨段落前端高亮
            if (ttsContentList != null && ttsContentList.size() > 0) {
                // The loop runs to ttsContentList.size() but reads ttsContentBeanList. This works
                // because getTTSText always adds to both lists together.
                for (int i = resumeTTs; i < ttsContentList.size(); i++) {
                    TTSContentBean tTSContentBean = (TTSContentBean) ttsContentBeanList.get(i);
                    Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-TTSContentBean,currentContent:" + currentTTSContent);
                    Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-TTSContentBean,currentIndexP:" + tTSContentBean.getIndex() + ",content:" + tTSContentBean.getContent());
                    String indexPStr = null;
                    String currentPStr = null;
                    // With no current sentence, indexPStr stays null and no paragraph search is
                    // made for that bean.
                    if (currentTTSContent != null) {
                        if (tTSContentBean.getContent().equals(currentTTSContent.trim())) {
                            indexPStr = tTSContentBean.getIndex();
                        } else {
                            indexPStr = "";
                        }
                    }

                    Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-indexPStr:" + indexPStr);
                    if (!StringUtils.isEmpty(indexPStr)) {
                        if (ttsSingleParas != null) {
                            for (int j = ttsIndexP; j < ttsSingleParas.size(); j++) {

                                if (ttsSingleParas.get(j) != null) {
                                    currentPStr = ((String) ttsSingleParas.get(j)).trim();
                                }

                                if (!StringUtils.isEmpty(currentPStr)) {
                                    // Matching uses containment within the trimmed paragraph text,
                                    // so start and end are character offsets within that
                                    // paragraph.
                                    if (currentPStr.indexOf(currentTTSContent) != -1 && !find) {
                                        currentIndexPTemp = Integer.valueOf(indexPStr);
                                        Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-after:" + currentIndexPTemp + ",currentIndexP:" + currentIndexP);
                                        Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-currentPStr:" + currentPStr);
                                        Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-currentIndexPTemp-currentTTSContent:" + currentTTSContent);

                                        start = currentPStr.indexOf(currentTTSContent);
                                        end = start + currentTTSContent.length();
                                        ttsIndexP = j;
                                        resumeTTs = i;
                                        Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-start-end:" + start + ",end:" + end);
                                        find = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (find) {
                        break;
                    }
                }


            }

            // When nothing matched, start and end stay 0 and currentIndexPTemp keeps its previous
            // paragraph.
            Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor-start:" + start + ",end:" + end);
            // The script is the same in both branches: evaluateJavascript when the device supports
            // it, otherwise a "javascript:" URL sent with a referer header. Any change must be
            // made in both. The script rebuilds the paragraph from its innerText, so markup inside
            // that <p> is flattened to plain text plus the span.
            if (DeviceUtils.supportsEvaluateJavascript()) {
                mWebView.evaluateJavascript("function doChangeTTSText(){\n" +
                                "                            var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                                "                            var textEle = doc_content_div_element.getElementsByTagName('p')[" + currentIndexPTemp + "];\n" +
                                "                            var text = textEle.innerText;\n" +
                                "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                                "                            var aftText ='<speaker id=\\\"speakingSpan\\\" style = \\\"background:#0de9d7;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</speaker>';\n" +
                                "                            textEle.innerHTML = text.replace(befText, aftText);" +
                                "}\n" +
                                "                            doChangeTTSText()",

                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                logResult(s);
                            }

                            public void logResult(String result) {
                                Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor:" + result);
                            }
                        });
            } else {
                mWebView.loadUrl("javascript:" + "function doChangeTTSText(){\n" +
                                "                            var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                                "                            var textEle = doc_content_div_element.getElementsByTagName('p')[" + currentIndexPTemp + "];\n" +
                                "                            var text = textEle.innerText;\n" +
                                "                            var befText = text.substring(" + start + ", " + end + ");\n" +
                                "                            var aftText ='<speaker id=\\\"speakingSpan\\\" style = \\\"background:#0de9d7;padding-top:4px;padding-bottom:4px;\\\">'+befText+'</speaker>';\n" +
                                "                            textEle.innerHTML = text.replace(befText, aftText);" +
                                "}\n" +
                                "                            doChangeTTSText()",
                        WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }

            // The scroll script locates the span by the id "speakingSpan", so it has to run after
            // the wrap script has inserted it.
            scrollToSpeakingSpan();
        }

        /**
         * Strips every opening and closing <speaker> tag inside #doc-content-div with a
         * case-insensitive regex, leaving the text. It runs after each sentence and on stop, so at
         * most one highlight exists at a time.
         */
        private void clearTtsHighlight() {
            if (DeviceUtils.supportsEvaluateJavascript()) {
                mWebView.evaluateJavascript("function doClearTTSText(){\n" +
                                "var contentElement = document.getElementById('doc-content-div');\n" +
                                "var contentHTML = contentElement.innerHTML;\n" +
                                "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')};\n" +
                                "doClearTTSText()",

                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                logResult(s);
                            }

                            public void logResult(String result) {
                                Logger.debug(TAG_LOG, TAG_LOG + ",changeWebViewFontColor:" + result);
                            }
                        });
            } else {
                mWebView.loadUrl("javascript:" + "function doClearTTSText(){\n" +
                        "var contentElement = document.getElementById('doc-content-div');\n" +
                        "var contentHTML = contentElement.innerHTML;\n" +
                        "contentElement.innerHTML = contentHTML.replace(/<\\/?speaker[^>]*>/gi,'')};\n" +
                        "doClearTTSText()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        // 滚动网页使正在朗读的句子可见
        private void scrollToSpeakingSpan() {
            if (DeviceUtils.supportsEvaluateJavascript()) {
                mWebView.evaluateJavascript("function webviewAutoScroll(){\n" +
                                "                    $('html, body').animate({\n" +
                                "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                                "                     },1000);\n" +
                                "                     }\n" +
                                "                     webviewAutoScroll()",

                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                logResult(s);
                            }

                            public void logResult(String result) {
                                Logger.debug(TAG_LOG, TAG_LOG + ",webViewAutoScroll:" + result);
                            }
                        });
            } else {
                mWebView.loadUrl("javascript:" + "function webviewAutoScroll(){\n" +
                        "                    $('html, body').animate({\n" +
                        "                     scrollTop: $('#speakingSpan').offset().top - 30\n" +
                        "                     },1000);\n" +
                        "                     }\n" +
                        "                     webviewAutoScroll()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * Collects the innerText of each <p> in #doc-content-div, joins the texts with "&&" and
         * hands them to tts_text.getTTSText. The result arrives asynchronously through the bridge,
         * not through the null callback. A paragraph that itself contains "&&" would be split into
         * two there.
         */
        private void fetchTtsParagraphs() {
            if (DeviceUtils.supportsEvaluateJavascript()) {
                mWebView.evaluateJavascript("function doGetTTSText(){\n" +
                                "var pTextArr = new Array();\n" +
                                "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                                "var paras = doc_content_div_element.getElementsByTagName('p');" +
                                "for (var i=0;i< paras.length;i++){" +
                                "var pText = paras[i].innerText;" +
                                "if(pText != null){pTextArr.push(pText);}}\n" +
                                "var wer = pTextArr.join('&&');\n" +
                                "tts_text.getTTSText(wer)\n" +
                                "}" +
                                "doGetTTSText()",
                        null);

            } else {
                mWebView.loadUrl("javascript:" + "function doGetTTSText(){\n" +
                                "var pTextArr = new Array();\n" +
                                "var doc_content_div_element = document.getElementById('doc-content-div');\n" +
                                "var paras = doc_content_div_element.getElementsByTagName('p');" +
                                "for (var i=0;i< paras.length;i++){" +
                                "var pText = paras[i].innerText;" +
                                "if(pText != null){pTextArr.push(pText);}}\n" +
                                "var wer = pTextArr.join('&&');\n" +
                                "tts_text.getTTSText(wer)\n" +
                                "}" +
                                "doGetTTSText()",
                        WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * The label is set to the detail_playing text, the action a tap now performs.
         * resumeTtsPlayback switches it back to detail_pause.
         */
        private void pauseTtsPlayback() {
            if (speechSynthesizer != null) {
                speechSynthesizer.pauseSpeaking();
                ttsIsPlaying = false;
                setTtsLabel(getResources().getString(R.string.detail_playing));
            }
        }

        private void resumeTtsPlayback() {
            if (speechSynthesizer != null) {
                speechSynthesizer.resumeSpeaking();
                ttsIsPlaying = true;
                setTtsLabel(getResources().getString(R.string.detail_pause));
            }
        }

        /**
         * Resets every sentence and paragraph index to 0, so the next play starts at the first
         * sentence. The highlight is cleared even when no synthesizer exists.
         */
        private void stopTtsPlayback() {
            ttsActive = false;
            currentIndexP = 0;
            currentIndexPTemp = 0;
            ttsIndexP = 0;
            resumeTTs = 0;
            clearTtsHighlight();
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                ttsIsPlaying = false;
                setTtsLabel(getResources().getString(R.string.detail_playing));
            }
        }

        /**
         * Called from onPageFinished. The sentence lists are replaced with new ones before asking
         * the page for text, so a reloaded page does not add its sentences twice. The paragraph
         * list is rebuilt from newsDetail.content when that content exists and is not the literal
         * text "null". The TTS bar is hidden whether or not the feature is on.
         */
        private void prepareTtsContent() {
            ttsIsExit = false;
            if (ttsFeatureEnabled) {
                llDetailTTS.setVisibility(View.GONE);
                //初次页面加载完成后获取web加载文本
                ttsContentList = new ArrayList<>();
                ttsContentBeanList = new ArrayList<>();
                ttsSingleParas = new ArrayList<>();
                fetchTtsParagraphs();

                if (newsDetail != null
                        && newsDetail.content != null
                        && !newsDetail.content.equalsIgnoreCase("null")) {
                    ttsSingleParas = StringUtils.splitParagraphs(Html.fromHtml(newsDetail.content).toString(), null);
                }
            } else {

                llDetailTTS.setVisibility(View.GONE);
            }
            // ttsIsExit becomes true as soon as the request is sent. The sentence lists can still
            // be empty until the bridge callback arrives.
            ttsIsExit = true;
        }

        /**
         * Posts the text change to the UI thread, so synthesizer callbacks and button handlers can
         * both call it.
         */
        private void setTtsLabel(final String msg){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvDetailTTSPlayPauseResume.setText(msg);
                }
            });

        }

        /**
         * Comments are open to logged-in users and, when config allows, to anonymous users; anyone
         * else gets the login helper. An account with a positive type and no mobile number is sent
         * to phone binding instead, when config makes binding mandatory. Otherwise CommentActivity
         * opens with the article id, title, share URL and fixed sourceType and articleType values.
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();

            if (UserAccountManager.loggedIn || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                boolean mustBingPhone = getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                        ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone;
                if (mustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this, mContext, bundle, true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isInput);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putInt("sourceType", 3);
                    bundle.putInt("articleType", 99);
                    bundle.putString("shareUrl", buildShareUrl());
                    intent.putExtras(bundle);
                    intent.setClass(mContext, CommentActivity.class);
                    startActivity(intent);
                }
            } else {

                new OneKeyLoginHelper2(this, mContext, null);
            }
        }

        /**
         * Callers overwrite newsId, leftImageUrl and newsTitle from the tapped link first. After
         * the call, those fields of this activity refer to the linked article. The linked page
         * opens as article type "8" with comments closed.
         */
        private void openLinkedNewsDetail() {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", newsTitle);
            bundle.putString("article_type", "8");
            bundle.putInt("news_id", newsId);
            bundle.putString("leftImageUrl", leftImageUrl);
            bundle.putInt("discussClosed", 1);
            bundle.putString("share_pic", sharePicUrl);
            intent.putExtras(bundle);

            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        private AnalyticsTracker analyticsTracker;
        Runnable hideTipsRunnable;

        /**
         * Runs each time page progress reaches 100. A cached index above 3 is clamped to 3 (a
         * stored 7 becomes "hg"). With no numeric cache it applies the config's default index and
         * caches it, so later pinches and the share dialog start from that value.
         */
        private void applySavedFontSize() {
            Logger.debug(TAG_LOG, TAG_LOG + "-" + "onProgressChanged-");
            String fontSize = mCache.getString("detailFontSize");
            Logger.log("init data ", fontSize + "");
            if (StringUtils.isNumber(fontSize)) {
                int fontSizeInt = Integer.parseInt(fontSize);
                fontSizeInt = fontSizeInt >= fontSizeKeys.length ? (fontSizeKeys.length - 1) : fontSizeInt;
                applyFontSizeKey(fontSizeKeys[fontSizeInt]);
            } else {
                int defaultFontSizeInt = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;

                applyFontSizeKey(fontSizeKeys[defaultFontSizeInt]);
                mCache.put("detailFontSize", "" + defaultFontSizeInt);
            }
        }

        /**
         * Required by NewsDetailView; this screen does nothing with it.
         */
        @Override
        public void getArticle(HashMap value) {

        }

        @Override
        protected void initView() {
            // Applied here before any article JSON arrives. parseNewsDetailJson applies it again
            // once the JSON arrives.
            if (checkCloseAllComment()) {
                discussClosedValue = 1;
            }

            startTimeSeconds = System.currentTimeMillis() / 1000;
            Intent serviceIntent = new Intent(this, EpaperNewsDetailService.class);
            startService(serviceIntent);
            // EventBus throws if the same subscriber registers twice, so the check keeps a
            // repeated initView from failing.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }


            mWebView.setOnTouchListener(this);

            //除了夜间显示model,其他隐藏滚动条
            if (!readApp.isDarkMode) {
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setScrollbarFadingEnabled(false);
            }


            // scrollMaxOffset is content height times scale minus view height. Example: 3000 × 1.0
            // − 1000 = 2000, so scrollY 1000 gives 0.5, and scrollY 1950 gives 1 because it is
            // within 100 px of the end. When the page is shorter than the view the offset is 0 or
            // less, and the 100 px test returns 1 before any division.
            if (DeviceUtils.supportsScrollChangeListener()) {
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        scrollMaxOffset = (mWebView.getContentHeight() * mWebView.getScale()) - mWebView.getHeight();

                        if ((float) scrollY + 100 > scrollMaxOffset) {
                            scrollProgress = (float) 1;
                        } else {
                            scrollProgress = (float) scrollY / scrollMaxOffset;
                        }

                        // BigDecimal.toPlainString avoids scientific notation, so 1.0E-4 becomes
                        // "0.0001" before it is cut to four characters ("0.00"). Likewise 0.123456
                        // becomes 0.12.
                        if (String.valueOf(scrollProgress).length() > 4) {
                            String strNum = new BigDecimal(String.valueOf(scrollProgress)).toPlainString().substring(0, 4);
                            scrollProgress = Float.valueOf(strNum);

                        }
                    }
                });
            }
            // Low density maps to CLOSE, medium to MEDIUM and high to FAR. Any other density keeps
            // the MEDIUM default.
            int density = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
            }
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            if (readApp.isDarkMode) {
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultZoom(zoomDensity);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            // LOAD_NO_CACHE makes every load skip the HTTP cache. The local template is still read
            // from the app's files directory.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebView.getSettings().setDatabaseEnabled(true);
            // The WebView database is kept under the app's private files directory in "webcache".
            String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
            Logger.debug("cachePath", cacheDirPath);
            mWebView.getSettings().setDatabasePath(cacheDirPath);
            mWebView.getSettings().setUserAgentString(WebViewUtils.getUserAgent());
            // MIXED_CONTENT_ALWAYS_ALLOW lets an HTTPS page load HTTP sub-resources. The check
            // keeps the call off devices without that setting.
            if (DeviceUtils.supportsMixedContentMode()){
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            mWebView.setLongClickable(true);


            // The long-press result decides the action. An unknown hit type returns false, so
            // default handling continues; every other type is consumed. An image long-press, with
            // QR scanning enabled in config, sends the image URL to ScanQrUrlData. Decoded
            // addresses are offered in a choice dialog, and the chosen one opens as a web page
            // without a share button.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    WebView webView = mWebView;
                    WebView.HitTestResult result = webView.getHitTestResult();
                    if (null == result)
                        return false;
                    int type = result.getType();
                    if (type == WebView.HitTestResult.UNKNOWN_TYPE)
                        return false;

                    if (type == WebView.HitTestResult.IMAGE_TYPE
                            && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenPageScanQrCode) {
                        //获取图片地址
                        String imgurl = result.getExtra();
                        Logger.log("qrcode", "获取到的URL:=" + imgurl);
                        ScanQrUrlData("hyrb", imgurl, "1", new DataCallback<String>() {
                            @Override
                            public void onFail(String msg) {
                                onFailureText(msg);
                            }

                            public void onFailureText(String msg) {
                                Logger.log("qrcode", "onFail：" + msg);
                            }


                            public void onSuccessText(String jsonResult) {


                                List<QRCodeBean.ListBean> mQrUrlList = getScanQrJson2Str(jsonResult);

                                if (mQrUrlList != null && mQrUrlList.size() > 0) {

                                    showScanDialog(mContext, mQrUrlList, new BaseActivity.QrUrlSelectListener() {
                                        @Override
                                        public void onQrUrlSelected(String qrUrlStr) {
                                            Logger.log("qrcode", "ScanQrResult data:" + qrUrlStr);
                                            if (!StringUtils.isEmpty(qrUrlStr)) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", qrUrlStr);
                                                bundle.putString("title", "");
                                                bundle.putBoolean("isShowShare", false);

                                                NavigationHelper.openWebPage(EpapaerNewsDetailActivity.this, bundle);
                                            }

                                        }
                                    });

                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String value) {
                                onSuccessText(value);
                            }
                        });
                    }
                    return true;
                }
            });


            // The three removed names are interfaces that some older Android WebView versions
            // inject on their own. Only "tts_text" stays reachable from page script.
            webSettings.setSavePassword(false);
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");
            Logger.debug("databasepath", mWebView.getSettings().getDatabasePath());
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  //设置布局方式
            webSettings.setUseWideViewPort(true);
            webSettings.setSaveFormData(true);
            // 设置setWebChromeClient对象
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        Logger.debug(TAG_LOG, TAG_LOG + "-onProgressChanged-");
                        applySavedFontSize();
                    }

                }
            });


            // 设置setWebViewClient对象(处理页面点击事件)
            mWebView.setWebViewClient(new WebViewCustomClient(!StringUtils.isEmpty(sharePicUrl) ? sharePicUrl : leftImageUrl, column, shareAbstract, newsId + "", columnId + "", newsTitle, ReaderApplication.getInstace().getApplicationContext(), this) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageFinished = true;
                    layoutBottom.setVisibility(View.VISIBLE);
                    setLoading(false);
                    showContentLayout(true);
                    Logger.debug(TAG_LOG, TAG_LOG + "-" + "onPageFinished-");

                    prepareTtsContent();

                    if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                        mWebView.getSettings().setLoadsImagesAutomatically(true);
                    }

                    if (!"1".equals(mCache.getString("1"))) {
                        hideTipsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                hideFirstTips();
                            }
                        };
                        handler.postDelayed(hideTipsRunnable, 2000);
                    }

                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    Logger.debug(TAG_LOG, TAG_LOG + "-onReceivedError-");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.log(TAG_LOG, TAG_LOG + "-" + "shouldOverrideUrlLoading-url-" + url);
                    if (url.contains("image") && url.contains("index")) {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }

                        // The image index is the text after the first "=": "...image?index=3"
                        // gives "3". It is also the start position passed to the viewer.
                        String[] strArr = url.split("=");
                        if (strArr != null && strArr.length >= 2) {
                            String index = strArr[1];
                            Intent intent = new Intent();
                            ArrayList detailImgBeanArray = new ArrayList();
                            detailImgBeanArray.clear();
                            if (newsDetail != null && newsDetail.images != null && newsDetail.images.size() > 0) {

                                for (int i = 0; i < newsDetail.images.size(); i++) {
                                    if (newsDetail.images.get(i) != null) {
                                        NewsDetailResponse.ImagesBean.ImagearrayBean detailImgBean = new NewsDetailResponse.ImagesBean.ImagearrayBean();
                                        detailImgBean.imageUrl = "" + newsDetail.images.get(i).imageUrl;
                                        detailImgBean.ref = "" + newsDetail.images.get(i).ref;
                                        detailImgBean.summary = "" + newsDetail.images.get(i).summary;
                                        detailImgBeanArray.add(detailImgBean);

                                    }
                                }

                            }

                            // The sticky event stays with EventBus after posting, so
                            // ImageViewActivity can still receive it when it registers after
                            // starting.
                            EventBus.getDefault().postSticky(new NewsDetailItem(newsId, 0, "from_epaper", newsTitle, Integer.parseInt(index), detailImgBeanArray));

                            intent.putExtra("columnFullName", columnFullName);
                            intent.putExtra("news_id", newsId);
                            intent.putExtra("articalStatCountBean", obraRexCount);
                            intent.putExtra("detailImgBeanArray", detailImgBeanArray);
                            intent.putExtra("isNewDetailStr", "from_epaper");

                            intent.setClass(mContext, ImageViewActivity.class);
                            mContext.startActivity(intent);
                        }

                        return true;
                    } else if (url.contains("video") && url.contains("url=")) {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        // The video address is the text between the first and second "=". An
                        // address that has its own query string is cut at its first "=".
                        String[] strArr = url.split("=");
                        if (strArr != null && strArr.length >= 2) {
                            String mUrl = strArr[1];
                            Logger.log("video", mUrl);
                            try {

                                // The TBS player is used when it can run. Otherwise, or if it
                                // throws, the built-in video activity plays the same address.
                                if (TbsVideo.canUseTbsPlayer(mContext)) {
                                    TbsVideo.openVideo(mContext, mUrl);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, VideoBraviZoViewActivity.class);
                                    intent.putExtra("url", mUrl);
                                    startActivity(intent);
                                }
                            } catch (Exception exception) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, VideoBraviZoViewActivity.class);
                                intent.putExtra("url", mUrl);
                                startActivity(intent);
                            }
                        }
                        return true;

                    } else if (url.contains("clientplayvoice")) {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }

                        // Playback needs the privacy agreement or an SDK that is already
                        // initialised. Only the agreed case creates and configures a synthesizer
                        // here. Without one, speakTtsText later shows its failure toast.
                        if (readApp.isAgreePrivacy || readApp.isInitedSDK) {
                            //开启语音播放，释放音频
                            if (readApp.isAgreePrivacy) {
                                AudioPlayer.release(false);
                                readApp.initXunfeiSDK();
                                if (ttsFeatureEnabled) {
                                    tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                    speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, initListener);
                                    configureTtsEngine();
                                }
                            }


                            //判断当前在播放哪个音频，并且给相应的动画，进行相应的停止操作，前端的语音播放按钮也要做相应的改变
                            ReaderApplication.getInstace().currentPlayingAudioType = 1;
                            AudioNotificationManager.release(false, false);
                            AudioPlayerManager.stopPlayback();


                            voiceArticleTitle.setText(newsTitle);

                            voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                            voiceIconAnimation.start();
                            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            if (iconVoice != null && themeData.themeGray == 1) {
                                GrayscaleUtils.applyGray(iconVoice);
                            }
                            layoutVoice.setVisibility(View.VISIBLE);
                            //tts没有暂停，继续
                            if (!ttsIsPlaying) {
                                ttsActive = false;
                                ttsPlayController();
                            }


                        } else {
                            // After the user agrees in the privacy dialog, the SDK and synthesizer
                            // are set up but playback is not started. The page link has to be
                            // tapped again to play.
                            showPrivacyDialog();
                            setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                                @Override
                                public void onPrivacyResult(boolean agreed) {
                                    materialPrivacyDialog = null;
                                    if (agreed) {
                                        //开启语音播放，释放音频
                                        AudioPlayer.release(false);
                                        initSDKMethod();
                                        checkReadPhoneStatusPermissions();
                                        if (ttsFeatureEnabled) {
                                            tvDetailTTSPlayPauseResume.setAlpha(0.8f);
                                            speechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext, initListener);
                                            configureTtsEngine();

                                        }
                                    }


                                }
                            });

                        }

                        return true;

                    } else if (url.toLowerCase().contains("checkuserlogin")) {
                        // With no account, the login helper opens in detail mode. With an account,
                        // "&uid=" is added to detailUrl only if absent, the server page is loaded
                        // in place, and postUserInfoToHtml runs.
                        if (getAccountInfo() == null) {
                            isLoginReturn = true;

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(EpapaerNewsDetailActivity.this, mContext, bundle);
                            return true;

                        } else {
                            isLoginReturn = true;
                            Account account = getAccountInfo();
                            if (!detailUrl.contains("&uid=")) {
                                detailUrl = detailUrl + "&uid=" + account.getUid();
                            }
                            mWebView.loadUrl(detailUrl, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                            postUserInfoToHtml();
                        }
                    } else {
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        // Ad and plain links all pass the fast-click guard first. Their query
                        // parameters are parsed once here for the adv_detail branches.
                        HashMap<String, String> urlParams = StringUtils.parseUrlParams(url);
                        if (url.contains("adv_detail")) {

                            int adLinkType = JsonHelper.getIntValue(urlParams, "adLinkType");

                            if (adLinkType == 1) {
                                newsId = JsonHelper.getIntValue(urlParams, "aid");
                                leftImageUrl = JsonHelper.getStringValue(urlParams, "imgUrl");
                                newsTitle = JsonHelper.getStringValue(urlParams, "title");
                                openLinkedNewsDetail();
                            } else if (adLinkType == 2) {
                                int adArticleType = JsonHelper.getIntValue(urlParams, "adArticleType");
                                int articleID = JsonHelper.getIntValue(urlParams, "articleID");
                                int articleLinkID = JsonHelper.getIntValue(urlParams, "articleLinkID");
                                Bundle bundle = new Bundle();
                                // For adLinkType 2, "id" takes articleLinkID when adArticleType is
                                // 6 or 3, and "aid" takes it when adArticleType is 20; otherwise
                                // both take articleID. Example: type 3, articleID 10,
                                // articleLinkID 20 gives id 20 and aid 10.
                                bundle.putInt("id", adArticleType == 6 || adArticleType == 3 ? articleLinkID : articleID);
                                bundle.putInt("aid", adArticleType == 20 ? articleLinkID : articleID);
                                bundle.putString("ti", JsonHelper.getStringValue(urlParams, "title"));
                                bundle.putInt("ty", adArticleType);
                                bundle.putString("link",url);
                                Intent intent = getActivityFromLinkType(bundle);
                                if (intent != null)
                                    startActivity(intent);
                            }
                        } else if (url.contains("xkyapp://appShare?")) {
                        } else if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                            // "xky_newpage=0" keeps the link in this WebView. Any other http(s)
                            // link opens in a separate web page titled with the article title.
                            if (url.contains("xky_newpage=0")) {

                                mWebView.loadUrl(url, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                                return true;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("url", url);
                            bundle.putString("columnName", newsTitle);
                            NavigationHelper.openWebPage(EpapaerNewsDetailActivity.this, bundle);

                        }
                    }
                    return true;
                }
            });

            // Uses the same cache test as onPageFinished, so the delayed hide is scheduled only
            // when the stub was inflated here. Tapping the tip hides it and marks it shown, like
            // hideFirstTips.
            if (!"1".equals(mCache.getString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) this.findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        // 向缓存写入已经弹出第一次提示的记录
                        mCache.put("1", "1");
                    }
                });

            }

            // TTS is enabled when either the global speech SDK switch or the detail-page switch is
            // "1". refreshView passes the same test to the page as showvoice.
            if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) ||
                    "1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.DetailsSetting.isShowSpeechTSS)
            ) {
                ttsFeatureEnabled = true;
            } else {
                ttsFeatureEnabled = false;
            }

            ttsPreferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
            // Sets the default voice name. configureTtsEngine replaces it with any voice saved in
            // the "tts_setting" preferences.
            ttsIsRole = getResources().getString(R.string.tts_voice_name);

            // The name must match the tts_text object used by the fetch script. A JavaScript
            // interface becomes visible to pages loaded after it is added, and refreshView loads
            // the template later.
            mWebView.addJavascriptInterface(new TtsJsBridge(), "tts_text");

            //设置各个按钮图片
            Bitmap bitmap2 = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
            Bitmap bitmap = BitmapUtils.tintBitmap(bitmap2, dialogColor);
            Drawable d = new BitmapDrawable(bitmap);
            Drawable cur = getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal);
            commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, cur, d, d, d));

            Bitmap bitmap4 = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
            Bitmap bitmap3 = BitmapUtils.tintBitmap(bitmap4, dialogColor);
            Drawable d2 = new BitmapDrawable(bitmap3);
            Drawable cur2 = getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal);
            shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, cur2, d2, d2, d2));

            Bitmap bitmap6 = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal));
            Bitmap bitmap5 = BitmapUtils.tintBitmap(bitmap6, dialogColor);
            Drawable d3 = new BitmapDrawable(bitmap5);
            Drawable cur3 = getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_nomal);
            collectBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, cur3, d3, d3, d3));

        }


        private Bitmap shareBitmap;
        private View shareRootView;

        /**
         * Frees the screenshot taken for sharing, and shows the event's message when it is not
         * empty. It acts only when both the view and the bitmap exist. shareShow also calls it
         * directly with an empty message to clear the previous capture.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(CommonHolder.FlagMessageHolder msgHolder) {
            if (msgHolder != null && shareRootView != null && shareBitmap != null) {
                shareRootView.destroyDrawingCache();
                shareRootView.setDrawingCacheEnabled(false);
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(msgHolder.message))
                    ToastUtils.show(msgHolder.message);
            }

        }

        /**
         * buildShareUrl runs first so the default abstract is filled in before the dialog uses it.
         * With mini-program sharing on, the method waits for pageFinished and captures the window
         * through the root view's drawing cache. The dialog is built only on the first call, with
         * a crop of that capture minus the status bar height. Later calls only show it again.
         */
        public void shareShow() {
            Logger.log("EpaperDetailShareShow", newsTitle + detailUrl);

            buildShareUrl();

            if (ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram) {
                if (!pageFinished)
                    return;
                distroyWxBitmap(new CommonHolder.FlagMessageHolder(false, ""));
                shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                shareRootView = getWindow().getDecorView().getRootView();
                shareRootView.setDrawingCacheEnabled(true);
                shareRootView.buildDrawingCache();
                shareBitmap = shareRootView.getDrawingCache();
            }

            if (shareAlertDialog == null) {
                Bitmap hh = BitmapUtils.cropBitmap(shareBitmap, (shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0), true);
                shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext, newsTitle, column != null ? column.columnId : -1, columnFullName, shareAbstract, "3",
                        "6", !StringUtils.isEmpty(sharePicUrl) ? sharePicUrl : leftImageUrl, buildShareUrl(), newsId + "", newsId + "", BitmapUtils.convertBitmap(hh), null
                );
                shareAlertDialog.showShareDialog(this, false, 4);

                if (shareClosedValue == 1 ) {
                    shareAlertDialog.hideRouteList();
                }

                shareAlertDialog.enableFontSizeChange(false, false, new NewShareAlertDialogRecyclerview.FontSizeListener() {
                    @Override
                    public void onFontSizeSelected(int fontSizeInt) {
                        Logger.log("init data ", fontSizeInt + "");
                        // An index of 4 or more is clamped to 3. The value is cached under the
                        // same key used by pinch and applySavedFontSize.
                        fontSizeInt = fontSizeInt >= fontSizeKeys.length ? (fontSizeKeys.length - 1) : fontSizeInt;
                        applyFontSizeKey(fontSizeKeys[fontSizeInt]);
                        mCache.put("detailFontSize", "" + fontSizeInt);
                    }

                });

                shareAlertDialog.setTargetType("99");
                if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                    shareAlertDialog.removePosterItem();
                }

                if (shareClosedValue == 1 ) {
                    shareAlertDialog.hideRouteList();
                }

                shareAlertDialog.showDialog();
            } else {
                shareAlertDialog.showDialog();
            }
            // analyticsTracker exists only when initData found use_news_analytics switched on, and
            // this call checks the same switch.
            if (analyticsTracker != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analyticsTracker.onShare();
            }

        }

        /**
         * Example: newsId 123 gives the base URL plus "/epaper_detail?newsid=123_hyrb". It also
         * fills an empty shareAbstract with the resource-based fallback.
         */
        private String buildShareUrl() {
            String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_hyrb";
            if (shareAbstract == null || shareAbstract.toString().equals("")) {
                shareAbstract = getResources().getString(R.string.share_left_text) + "示例" + getResources().getString(R.string.share_right_text);
            }
            return shareUrl;
        }

        public void getObraRexDy(ObraRexDyBean dto) {
        }


        /**
         * Reports the synthesizer's initialisation result. Code 0 is success; any other code is
         * shown in a toast.
         */
        private InitListener initListener = new InitListener() {

            @Override
            public void onInit(int code) {
                Logger.info(TAG_LOG, "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtils.show("初始化失败,错误码：" + code);
                }
            }
        };

        /**
         * Does nothing without a synthesizer. With the cloud engine, voice, speed, pitch and
         * volume come from the "tts_setting" preferences; speed, pitch and volume default to "50".
         * Audio focus is requested, and the synthesized audio is written as WAV to "msc/tts.wav"
         * on external storage.
         */
        private void configureTtsEngine() {

            if (speechSynthesizer == null) {
                return;
            }
            speechSynthesizer.setParameter("params", null);
            if (ttsConfig.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                ttsIsRole = ttsPreferences.getString("voice_name_preference", ttsIsRole);
                Logger.debug(TAG_LOG, TAG_LOG + "-voicer:" + ttsIsRole);
                speechSynthesizer.setParameter("voice_name", ttsIsRole);
                speechSynthesizer.setParameter("speed",
                        ttsPreferences.getString("speed_preference", "50"));
                speechSynthesizer.setParameter("pitch",
                        ttsPreferences.getString("pitch_preference", "50"));
                speechSynthesizer
                        .setParameter("volume", ttsPreferences
                                .getString("volume_preference", "50"));
            } else {
                speechSynthesizer.setParameter("engine_type", "local");
                speechSynthesizer.setParameter("voice_name", "");

            }

            speechSynthesizer.setParameter("stream_type", ttsPreferences
                    .getString("stream_preference", "3"));

            speechSynthesizer.setParameter("request_audio_focus", "true");

            speechSynthesizer
                    .setParameter("audio_format", "wav");
            speechSynthesizer.setParameter("tts_audio_path",
                    Environment.getExternalStorageDirectory()
                            + "/msc/tts.wav");

        }

        /**
         * Keeps ttsIsPlaying and the button label in step with the engine. It also drives
         * sentence-by-sentence reading: each successful completion starts the next sentence.
         */
        private SynthesizerListener synthesizerListener = new SynthesizerListener() {

            @Override
            public void onSpeakResumed() {
                Logger.debug(TAG_LOG, TAG_LOG + "--tts - start - resume-mTtsListener");
                ttsIsPlaying = true;
                setTtsLabel(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                ttsPlayPercent = percent;
                Logger.debug(TAG_LOG, TAG_LOG + "--tts -onSpeakProgress,percent:" + percent + ",beginPos:" + beginPos + ",endPos:" + endPos);
            }

            @Override
            public void onSpeakPaused() {
                Logger.debug(TAG_LOG, TAG_LOG + "--tts - start - pause-mTtsListener");
                ttsIsPlaying = false;
                setTtsLabel(getResources().getString(R.string.detail_going));
            }

            @Override
            public void onSpeakBegin() {
                Logger.debug(TAG_LOG, TAG_LOG + "--tts - start - play-mTtsListener");
                ttsActive = true;
                ttsIsPlaying = true;
                setTtsLabel(getResources().getString(R.string.detail_pause));
            }

            @Override
            public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

            }

            // On success the highlight is cleared and the index advances. Example: with 3
            // sentences, finishing index 2 makes it 3, which is past the end, so the bar hides and
            // playback stops. On error only a toast is shown. ttsActive is cleared at the end even
            // after the next sentence started, and becomes true again when that sentence's
            // onSpeakBegin fires.
            @Override
            public void onCompleted(SpeechError error) {

                if (error == null) {
                    Logger.debug(TAG_LOG, TAG_LOG + ",onCompleted-currentIndexP:" + currentIndexP + " ,sum: " + (ttsSingleParas.size() - 1));
                    clearTtsHighlight();//播放段落完成取消段落高亮
                    currentIndexP = currentIndexP + 1;
                    if (currentIndexP <= ttsContentList.size() - 1) {
                        speakNextTtsSentence();
                    } else {
                        ttsActive = false;
                        ttsIndexP = 0;
                        resumeTTs = 0;
                        setTtsLabel(getResources().getString(R.string.detail_playing));
                        layoutVoice.setVisibility(View.GONE);
                        stopTtsPlayback();
                    }
                } else {
                    ToastUtils.show(error.getPlainDescription(true));
                }
                ttsActive = false;
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos,
                                         String info) {
                ttsBufferPercent = percent;

            }
        };

        /**
         * Does nothing until an article exists and prepareTtsContent has run. An active session
         * toggles pause and resume. Otherwise reading starts at sentence 0, or the bar hides with
         * a "no content" toast when no sentences arrived. The TTS label tap in onClick repeats
         * this logic, so changes belong in both.
         */
        public void ttsPlayController() {

            if (newsDetail == null || !ttsIsExit) {

                return;
            }
            if (ttsActive) {
                if (ttsIsPlaying) {
                    Logger.debug(TAG_LOG, TAG_LOG + "--tts - pause");
                    pauseTtsPlayback();
                } else {
                    Logger.debug(TAG_LOG, TAG_LOG + "--tts - resume");
                    resumeTtsPlayback();
                }
            } else {
                Logger.debug(TAG_LOG, TAG_LOG + "--tts - start paly");
                currentIndexP = 0;
                if (ttsContentList.size() >= 0 && ttsContentList.size() > 0) {

                    Logger.debug(TAG_LOG, TAG_LOG + ",currentTTSContent:" + currentTTSContent);
                    speakNextTtsSentence();
                } else {
                    layoutVoice.setVisibility(View.GONE);
                    stopTtsPlayback();
                    ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                }
            }
        }

        /**
         * Blank sentences are skipped by recursing with the next index. Running past the end hides
         * the bar, stops, and shows the "no content" toast.
         */
        private void speakNextTtsSentence() {
            if (currentIndexP <= ttsContentList.size() - 1) {
                currentTTSContent = (String) ttsContentList.get(currentIndexP);

                if (currentTTSContent != null && StringUtils.isEmpty(currentTTSContent.trim())) {
                    currentIndexP = currentIndexP + 1;
                    speakNextTtsSentence();
                    return;
                }
                Logger.debug(TAG_LOG, TAG_LOG + "-TTS-Play-Text:" + currentTTSContent);
                speakTtsText(currentTTSContent);
            } else {

                layoutVoice.setVisibility(View.GONE);
                stopTtsPlayback();
                ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));

            }
        }

        private void speakTtsText(String currentTtsText) {
            if (speechSynthesizer != null) {


                // Html.fromHtml removes any markup and decodes entities, so the engine receives
                // plain text. The highlight search still uses the raw sentence.
                String fromHtmlSource = Html.fromHtml(currentTtsText).toString();
                int ret = speechSynthesizer.startSpeaking(fromHtmlSource, synthesizerListener);
                // A return of 0 means speaking started, and only then is the sentence highlighted.
                // Other codes show nothing here.
                if (ret == 0) {
                    highlightCurrentTtsSpeech();
                }

            } else {
                ToastUtils.show(getResources().getString(R.string.detail_notsuccess_playvoice));
            }
        }

        //收藏-取消收藏
        private void collectArticle(final String trueValue) {
            if (UserAccountManager.loggedIn) {
                EventReporter.getInstance().reportEvent(newsId + "", "3", trueValue, "0", new DataCallback<EventResponse>() {
                    @Override
                    public void onFail(EventResponse msg) {
                        onFailureResponse(msg);
                    }


                    public void onFailureResponse(EventResponse eventResponse) {
                        ToastUtils.show(getResources().getString(R.string.collect_fail));
                    }

                    public void onSuccessResponse(EventResponse eventResponse) {
                        boolean flag = eventResponse.isSuccess();
                        ArticleDetail detail = new ArticleDetail();
                        detail.setTitle(newsTitle);
                        detail.setColumnName(columnFullName);
                        detail.setUrl(buildShareUrl());
                        detail.setCategory(newsId + "");

                        if ("6".equalsIgnoreCase(trueValue)) {
                            //收藏成功
                            showCollectBtn(flag);
                            ToastUtils.show(flag ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                            detail.setFavorite(true);

                        } else if ("7".equalsIgnoreCase(trueValue)) {
                            showCollectBtn(!flag);
                            //取消收藏
                            ToastUtils.show(flag ? getResources().getString(R.string.collect_cancle) : getResources().getString(R.string.collect_fail));
                            detail.setFavorite(!flag);
                        }

                        if (ReaderApplication.getInstace().trackerManager != null) {
                            ReaderApplication.getInstace().trackerManager.notifyPageEnd(detail);
                        }


                    }

                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onSuccess(EventResponse value) {
                        onSuccessResponse(value);
                    }
                });

            } else {
                new OneKeyLoginHelper2(EpapaerNewsDetailActivity.this, mContext, null);
            }
        }


        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(NewsDetailItem msg) {

        }

        /**
         * The number appears when it is hidden, praise is not closed, and either the server count
         * was above 0 or the user just praised. The praised button always gets the pressed icon
         * tinted with dialogColor.
         */
        public void showPriseBtn(boolean istaken) {
            if (praiseNumTV.getVisibility() != View.VISIBLE && (initialPraiseCount > 0 || istaken) && praiseClosed != 1) {
                praiseNumTV.setVisibility(View.VISIBLE);
            }
            praiseBtn.setVisibility(istaken ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(istaken ? View.VISIBLE : View.GONE);


            Bitmap bitmap2 = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            Bitmap bitmap = BitmapUtils.tintBitmap(bitmap2, dialogColor);
            BitmapDrawable d = new BitmapDrawable(bitmap);
            praiseCancleBtn.setBackgroundDrawable(d);
        }

        /**
         * Marks the tip as shown in the cache and removes the pending hide, so a manual call and
         * the timed one do not both run.
         */
        public void hideFirstTips() {
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsRunnable);
        }

        /**
         * Swaps the collect and collected buttons, and gives the collected one the pressed icon
         * tinted with dialogColor.
         */
        public void showCollectBtn(boolean istake) {
            collectBtn.setVisibility(istake ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(istake ? View.VISIBLE : View.GONE);

            Bitmap bitmap2 = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
            Bitmap bitmap = BitmapUtils.tintBitmap(bitmap2, dialogColor);
            BitmapDrawable d = new BitmapDrawable(bitmap);
            collectCancleBtn.setBackgroundDrawable(d);
        }

        /**
         * Clears isLoginReturn. Only a logged-in user is passed to WechatAuthHelper together with
         * the WebView.
         */
        private void postUserInfoToHtml() {
            isLoginReturn = false;
            if (UserAccountManager.loggedIn) {
                WechatAuthHelper.getInstance().authorize(EpapaerNewsDetailActivity.this, mWebView, null, null, false);
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }

        @Override
        public void rightMoveEvent() {
            finish();
        }

        @Override
        public void leftMoveEvent() {
            gotoCommentActivity(false);
        }

        @Override
        public void onNetDisConnect() {

        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {
        }

        @Override
        protected boolean isHideNavigation() {
            return false;
        }

        ClientInfoUploader articlePresenter;

        /**
         * When forced reporting is on, it uploads the view start, end and duration in seconds.
         * Example: start 1000 and end 1075 give duration 75. It then releases the WebView,
         * detaches the presenter, stops and destroys the synthesizer, unregisters from EventBus
         * and stops the helper service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (articlePresenter == null) {
                    articlePresenter = new ClientInfoUploader();
                }
                long startTimeMM = System.currentTimeMillis() / 1000;
                long durationT = startTimeMM - startTimeSeconds;
                String data = "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + startTimeSeconds + "\",\"news_view_duration_end\":\"" + startTimeMM + "\",\"news_view_duration\":\"" + durationT + "\"}";
                articlePresenter.uploadIfAgreed("news_page_view", data);
            }

            // analyticsTracker was created in initData under this same switch.
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analyticsTracker.onPageEnd();
            }

            if (mWebView != null) {
                mWebView.release();
                onDestroyWebView(null, mWebView);
            }
            if (detailLoader != null) {
                detailLoader.detach();
            }
            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                speechSynthesizer.destroy();
            }

            EventBus.getDefault().unregister(this);

            Intent serviceIntent = new Intent(this, EpaperNewsDetailService.class);
            stopService(serviceIntent);
        }

        public void onItemClick(View view) {
        }

        /**
         * The error layout is also clickable: onClick reloads through loadData when it is tapped.
         */
        @Override
        public void showError(boolean isShow, Throwable throwable) {
            layoutError.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow && themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(errorIv);
            }
        }

        @Override
        public void setLoading(boolean isInLoading) {
            nfProgressBar.setIndicatorColor(dialogColor);
            nfProgressBar.setVisibility(isInLoading ? View.VISIBLE : View.GONE);
        }

        /**
         * Food ("65") and gift ("70") articles use fixed templates. Other articles use
         * news_detail.html with query parameters, including the uid and uname when an account
         * exists. The theme colour is added without its leading "#" ("#FF0000" becomes "FF0000")
         * only when gray mode is off, and the base URL has "/api/" removed before URL encoding.
         * closeEpaperShare is appended once the stats have arrived. The load is posted to the
         * WebView and skipped if the activity is already destroyed.
         */
        @Override
        public void refreshView(Object article) {

            newsDetail = (NewsDetailResponse) article;
            String localPage = "file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (articleType != null && articleType.equals("65")) {
                templateUrl = localPage + "food_template.html";
            } else if (articleType != null && articleType.equals("70")) {
                templateUrl = localPage + "content_template_gift.html";
            } else {
                Account account = getAccountInfo();
                String user = "";
                if (account != null) {
                    user = "&uid=" + account.getUid() + "&uname=" + URLEncoder.encode(String.valueOf(UserAccountManager.getInstance().nickName));
                }

                String connected = NetworkUtils.isWifi(mContext) ? "WIFI" : "no";
                String theme_color = "";

                if (themeData != null && themeData.themeGray == 0) {
                    theme_color = themeData.themeColor;
                    theme_color = theme_color.substring(1, theme_color.length());
                }

                String thirdType = "1" + "," + "1";

                String splitDomain = "https://web.example/api/";
                splitDomain = splitDomain.replace("/api/", "");

                String templateBaseUrl = URLEncoder.encode(splitDomain);
                //加入主题颜色信息
                templateUrl = localPage + "news_detail.html?type=" + 1 + "&" + "sid=hyrb" + "&showvoice=" + (("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) ||
                        "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) ? 1 : 0) + "&netStatus=" + connected + user + "&themeColor=" + theme_color + "&themeGray=" + themeData.themeGray + "&themeDark=" + (themeData.isDarkMode ? 1 : 0) + "&placeVoice=" + themeData.placeVoice + (StringUtils.isEmpty(readApp.configBean.OverallSetting.font_name) ? "" : "&fontName=" + readApp.configBean.OverallSetting.font_name) + "&baseUrl=" + templateBaseUrl + "&paperID=" + paperId + "&thirdType=" + thirdType;
            }
            Logger.debug(TAG_LOG, TAG_LOG + "-" + "TEMPLATE_URL-" + templateUrl);

            if (!templateUrl.contains("closeEpaperShare") && obraRexCount != null) {
                templateUrl = templateUrl + "&closeEpaperShare=" + obraRexCount.getCloseShare();
            }

            if (mWebView != null && !StringUtils.isEmpty(templateUrl)) {
                if (DeviceUtils.supportsIsDestroyed() && isDestroyed()) {
                    return;
                }
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(templateUrl, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                    }
                });
            }
        }

        @Override
        public void showToast(String msg) {
            ToastUtils.show(msg);
        }

        @Override
        public void showContentLayout(boolean isShow) {
            mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        /**
         * praisedByUser is true when the server count is exactly 1. A local praise record raises a
         * 0 count to 1, and adds one for anonymous users only: server 5 becomes 6 when logged out
         * and stays 5 when logged in. The server's collect state is shown only to logged-in users;
         * anonymous users got the local state in initData.
         */
        @Override
        public void getObraRexCount(ArticalStatCountBean dto) {

            if (dto != null) {
                obraRexCount = dto;


                praiseCount = dto.getCountPraise();
                initialPraiseCount = dto.getCountPraise();
                praisedByUser = dto.getCountPraise() == 1;
                if (PriseManager.getInstance().isPrised(newsId + "")) {
                    praisedByUser = true;
                    //增加点赞
                    if (praiseCount == 0) {
                        praiseCount = 1;
                    } else if (!UserAccountManager.loggedIn) {
                        praiseCount++;
                    }

                }

                if (UserAccountManager.loggedIn) {
                    //登录显示收藏和取消收藏
                    showCollectBtn(!(dto.getIsCollect() == 0));
                }
                DrawableUtils.applyTextStyle(praiseNumTV);
                DrawableUtils.applyTextStyle(commentNumTV);

                shareCount = dto.getCountShare();
                if (readApp.configBean.DetailsSetting.news_details_show_share_count) {
                    if (shareCount > 0) {
                        tv_detail_share_count_num.setVisibility(View.VISIBLE);
                        tv_detail_share_count_num.setText(StringUtils.formatCount(shareCount));
                        DrawableUtils.applyTextStyle(tv_detail_share_count_num);
                    }
                }
                refreshActionButtons();
            }
        }

        /**
         * Posted to the decor view, so it runs on the UI thread even when called from the
         * JavaScript bridge. Share hides when any of its flag, the stats' closeShare or the
         * parent's setting says so. Closed comments use INVISIBLE to keep their space, while a
         * zero count uses GONE. Closed praise hides the whole praise area.
         */
        private void refreshActionButtons() {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (shareClosedValue == 1 || ((obraRexCount != null && obraRexCount.getCloseShare() == 1) || parentCloseShare)) {
                        shareClosedValue = 1;
                        share_parent_layout.setVisibility(View.GONE);
                    }

                    if (discussClosedValue == 1) {
                        commontBtn.setVisibility(View.INVISIBLE);
                        commentNumTV.setVisibility(View.INVISIBLE);
                    } else {
                        boolean isShowCount = "1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount);

                        if (!isShowCount || obraRexCount == null || obraRexCount.getCountDiscuss() <= 0) {
                            commentNumTV.setVisibility(View.GONE);
                        } else {
                            commentNumTV.setVisibility(View.VISIBLE);
                            commentNumTV.setText(StringUtils.formatCount(obraRexCount.getCountDiscuss()));
                        }
                    }

                    if (shareClosedValue == 1 || parentCloseShare) {
                        share_parent_layout.setVisibility(View.GONE);
                    }


                    if (praiseClosed == 1) {
                        //关闭点赞功能
                        layout_praise.setVisibility(View.GONE);
                    } else {
                        showPriseBtn(praisedByUser);
                        praiseNumTV.setVisibility(praiseCount <= 0 || praiseClosed == 1 ? View.GONE : View.VISIBLE);
                        praiseNumTV.setText(StringUtils.formatCount(praiseCount));
                    }

                }
            });
        }

        /**
         * Only the praise direction is reported; false just shows the explanatory toast. A failed
         * or unsuccessful report still records the praise locally, adds one to the shown count and
         * shows the success toast. On success a server count of 0 is replaced by praiseCount + 1,
         * so 4 is shown as 5.
         */
        public void priseOperator(boolean isPrise) {
            if (isPrise) {
                EventReporter.getInstance().reportEvent(newsId + "", "3", "2", "0", new DataCallback<EventResponse>() {
                    @Override
                    public void onFail(EventResponse msg) {
                        onFailureResponse(msg);
                    }


                    public void onFailureResponse(EventResponse eventResponse) {
                        praisedByUser = PriseManager.getInstance().savePrise(mContext, newsId + "");
                        showPriseBtn(praisedByUser);
                        praiseNumTV.setText((++praiseCount) + "");
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    }


                    public void onSuccessResponse(EventResponse eventResponse) {
                        if (eventResponse == null || !eventResponse.isSuccess()) {
                            onFailureResponse(null);
                        } else {

                            praisedByUser = PriseManager.getInstance().savePrise(mContext, newsId + "");
                            ToastUtils.show(getResources().getString(R.string.prise_sucess));
                            try {
                                float countPraise = eventResponse.getCountPraise();
                                if (countPraise == 0) {
                                    countPraise = praiseCount + 1;
                                }

                                praiseNumTV.setText(StringUtils.formatCount(countPraise));
                                showPriseBtn(true);
                                ArticleDetail detail = new ArticleDetail();
                                detail.setTitle(newsTitle);
                                detail.setColumnName(columnFullName);
                                detail.setUrl(buildShareUrl());
                                detail.setCategory(newsId + "");
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    ReaderApplication.getInstace().trackerManager.notifyPageView(detail);
                                }

                                if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                                    analyticsTracker.onPraise();
                                }

                            } catch (Exception e) {
                                onFailureResponse(null);
                            }
                        }
                    }


                    @Override
                    public void onStart() {
                    }


                    @Override
                    public void onSuccess(EventResponse value) {
                        onSuccessResponse(value);
                    }
                });
            } else {
                ToastUtils.show(getString(R.string.comment_dianzan_des));
            }
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

        @OnClick({R.id.lldetail_back, R.id.icon_iv_voice, R.id.img_btn_detail_collect,
                R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise, R.id.img_detail_praise_cancle,
                R.id.img_btn_detail_share, R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause,
                R.id.layout_error, R.id.img_btn_commont_viewer, R.id.img_left_navagation_back,
                R.id.tv_detail_tts_play_pause_resume, R.id.img_right_share, R.id.img_btn_comment_publish})
        public void onClick(View view) {
            switch (view.getId()) {
                // This case and voice_layout_controller_play_pause switch the icon animation
                // before ttsPlayController toggles playback. If a sentence is playing, the
                // animation stops and the play icon shows; if paused, it restarts.
                case R.id.icon_iv_voice:
                    if (newsDetail != null && ttsIsExit) {
                        if (ttsActive) {
                            if (ttsIsPlaying) {
                                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceIconAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceIconAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                    }
                    ttsPlayController();
                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (newsDetail != null && ttsIsExit) {
                        if (ttsActive) {
                            if (ttsIsPlaying) {
                                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceIconAnimation.stop();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceIconAnimation.start();
                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);

                            }
                        }
                    }
                    ttsPlayController();
                    break;
                // Closes the voice bar and stops reading entirely, so the next play starts from
                // the first sentence.
                case R.id.voice_layout_controller:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    layoutVoice.setVisibility(View.GONE);
                    stopTtsPlayback();
                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(false);
                    break;
                case R.id.img_detail_praise:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // A tap on the praise button is ignored once the article is already praised.
                    if (!praisedByUser) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    priseOperator(false);
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(false);
                    break;
                case R.id.img_btn_comment_publish:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.layout_error:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    loadData();
                    break;
                case R.id.lldetail_back:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    finish();
                    break;

                case R.id.img_right_share://分享按钮
                    shareShow();
                    break;
                case R.id.img_btn_detail_share://分享按钮
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    shareShow();
                    break;
                case R.id.img_left_navagation_back:
                    finish();
                    break;
                // Same decisions as ttsPlayController, but without changing the voice bar icon or
                // animation.
                case R.id.tv_detail_tts_play_pause_resume:  //tts播放或暂停
                {
                    if (newsDetail == null || !ttsIsExit) {
                        return;
                    }
                    if (ttsActive) {
                        if (ttsIsPlaying) {
                            Logger.debug(TAG_LOG, TAG_LOG + "--tts - pause");
                            pauseTtsPlayback();
                        } else {
                            Logger.debug(TAG_LOG, TAG_LOG + "--tts - resume");
                            resumeTtsPlayback();
                        }
                    } else {
                        Logger.debug(TAG_LOG, TAG_LOG + "--tts - start paly");
                        currentIndexP = 0;
                        if (ttsContentList.size() >= 0 && ttsContentList.size() > 0) {

                            Logger.debug(TAG_LOG, TAG_LOG + ",currentTTSContent:" + currentTTSContent);
                            speakNextTtsSentence();
                        } else {
                            layoutVoice.setVisibility(View.GONE);
                            stopTtsPlayback();
                            ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                        }
                    }
                }
                break;
            }

        }

        @Override
        protected boolean toggleOverridePendingTransitionStart() {
            return true;
        }

        @Override
        protected boolean toggleOverridePendingTransitionFinish() {
            return true;
        }

        /**
         * Reads the article identity and share settings from the launch extras. A numeric
         * "magic_window_id" intent extra replaces newsId; a non-numeric one throws and is caught.
         * With null extras, the getSerializable call throws and the catch skips the
         * magic_window_id check as well.
         */
        @Override
        protected void getBundleExtras(Bundle extras) {
            if (null != extras) {
                parentCloseShare = extras.getBoolean("parent_close_share");
                paperId = extras.getString("paperID");
                newsTitle = extras.getString("news_title");
                columnId = extras.getInt("column_id");
                newsId = extras.getInt("news_id");
                leftImageUrl = extras.getString("leftImageUrl");
                shareAbstract = extras.getString("news_abstract");
                praiseCount = extras.getInt("countPraise");
                columnUrl = extras.getString("column_url");
                articleVersion = extras.getString("article_version");
                if (extras.containsKey("columnFullName")) {
                    columnFullName = extras.getString("columnFullName");
                }
                sharePicUrl = extras.getString("share_pic", "");
            }

            Intent intent = getIntent();
            try {
                column = (Column) extras.getSerializable("Column");

                String magic_window_id = intent.getStringExtra("magic_window_id");
                if (magic_window_id != null
                        && !magic_window_id.equalsIgnoreCase("null")
                        && (magic_window_id.length() > 0)) {
                    newsId = Integer.parseInt(magic_window_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String ActivityTitle() {
            return null;
        }

        @Override
        protected boolean ActivityIsBackUp() {
            return true;
        }

        /**
         * The theme is set before super.setContentView because a theme only affects views inflated
         * after it is applied. The toolbar is styled after inflation, when its views exist.
         */
        @Override
        public void setContentView(int layoutResID) {
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);
            ToolbarStyler.applyDetailToolbar(new ToolbarStyler.ToolbarViews(this, backBtn, toorbar_back_lay,tvHomeImg, tv_title, mLeftIv, mToolbar, mRightTv, mLineV, status_bar_view, vDigitalNewsDetailContent, img_right_share));
        }

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_digital_newdetail;
        }

        @Override
        protected int getContentViewLayoutOlderVersionID() {
            return R.layout.activity_digital_newdetail_older;
        }

        /**
         * Shows the spinner and hides the content until onPageFinished reverses both. Anonymous
         * users get the collect state from local storage. It reports the view event and starts
         * analytics when configured, builds detailUrl, and loads data last so every field it needs
         * is already set.
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            if (!UserAccountManager.loggedIn) {
                showCollectBtn(CollectStatusHelper.getInstance().isCollected(newsId + ""));
            }
            if (commentCountNum > 0)
                commentNumTV.setText(commentCountNum + "");

            commentNumTV.setVisibility(commentCountNum > 0 && ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) ? View.VISIBLE : View.GONE);

            markReadStatus(newsId);
            EventReporter.getInstance().reportEvent(newsId + "", "3", "0", "0", null);
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account account = getAccountInfo();
                String uid = "";
                if (UserAccountManager.loggedIn) {
                    if (account != null) {
                        uid = "" + account.getUid();
                    }
                }
                String url = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_hyrb";

                analyticsTracker = AnalyticsTracker.getInstance(mContext);
                analyticsTracker.setArticleInfo(uid, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(url) ? "" : url, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsTracker.onPageStart();
            }

            detailUrl = ServerConfig.getInstance().getBaseUrl() + "/epaper_detail?newsid=" + newsId + "_hyrb";
            Logger.log("newsUrl", "epaperNewsDetailService: " + detailUrl);

            loadData();

        }

        /**
         * Without a column URL it shows the error view and returns before any presenter exists.
         * Otherwise the presenter is created once, loads the template and detail, and then
         * requests the stat counts with the user's uid, or "0" when logged out.
         */
        public void loadData() {
            if (StringUtils.isEmpty(columnUrl)) {
                showError(true, null);
                return;
            } else {
                if (detailLoader == null) {
                    detailLoader = new NewsDetailPresenter(columnId, newsId, columnUrl, articleVersion);
                    detailLoader.attachView(this);
                }
                detailLoader.loadTemplateThenDetail();

            }

            String uid = getAccountInfo() != null ? (getAccountInfo().getUid() + "") : "0";
            //获取新闻数量
            detailLoader.loadObraRex(String.valueOf(newsId), uid);

        }

        @Override
        protected void onPause() {
            super.onPause();

            // Speech that is playing pauses when the screen leaves the foreground. onResume
            // restarts only sessions that are active and paused, and updates the voice icon to
            // match.
            if (ttsActive && ttsIsPlaying) {
                pauseTtsPlayback();
                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceIconAnimation.stop();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }

        }

        @Override
        protected void onResume() {
            super.onResume();
            if (ttsActive && !ttsIsPlaying) {
                resumeTtsPlayback();
                voiceIconAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceIconAnimation.start();
                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            }

            mWebView.onResume();
            // resumeTimers acts on all WebViews in the process, not only this one.
            mWebView.resumeTimers();
        }


    }
}
