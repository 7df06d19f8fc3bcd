/*
 * Shows one news article inside a WebView and builds the bottom toolbar, text-to-speech and audio
 * controls around it. The outer Service only logs start commands; its nested NewsDetailActivity
 * starts it in initView and stops it in onDestroy. The activity reads its intent extras, and
 * initData then asks NewsDetailPresenter for the template, article and counters. The activity
 * receives the results through its NewsDetailView callbacks (getArticle, getObraRexCount,
 * refreshView), which set the closed and count flags and load a local HTML template whose query
 * string carries the article id. The page calls back through the TtsJsBridge object named
 * tts_text, the activity drives the page by running javascript: URLs, and EventBus events plus the
 * bound AudioService keep the audio bar, login state and follow status in step.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseWebview;
import com.raltetix.news.yuanherb.base.CommentBaseActivity;
import com.raltetix.news.yuanherb.base.ToolbarStyler;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.bean.QRCodeBean;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.ObraRexDyBean;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsSimpleDetail;
import com.raltetix.news.yuanherb.newsdetail.bean.TtsSegment;
import com.raltetix.news.yuanherb.newsdetail.model.AudioDurationEvent;
import com.raltetix.news.yuanherb.newsdetail.model.CollectStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.socialHub.ReporterViewPagerDetailsActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.account.WechatAuthHelper;
import analytics.AnalyticsTracker;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.auth.OneKeyLoginHelper2;
import app.bean.ArticleDetail;
import database.CollectColumns;
import com.raltetix.news.yuanherb.provider.CollectProvider;
import callback.DataCallback;
import click.ClickUtils;
import app.comment.presenter.CommentActionPresenter;
import app.pay.view.CompressCallback;
import logging.DeviceUtils;
import logging.Logger;
import logging.WindowUtils;
import pay.popup.PayUserListPopup;
import app.presenter.NewsDetailPresenter;
import share.ServerConfig;
import norredor.NorreDorHelper;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import toast.ToastUtils;
import app.account2.UserAccountManager;
import audio.AudioListener;
import detailview.NewsDetailView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A started service with no binding. Because NewsDetailActivity starts it in initView and stops it
 * in onDestroy, it exists for as long as a detail page is open and does no work of its own.
 */
public class NewsDetailService extends Service {

    /**
     * Builds the article API address by appending the id as a plain decimal, so no escaping is
     * needed; for aid 42 the result ends in "&aid=42".
     */
    public static String getArticleUrl(int aid) {
        StringBuffer stringBuffer = new StringBuffer();
        String baseUrl = "https://h5.newscloud.example/api/getArticle?sid=hyrb";
        stringBuffer.append(baseUrl);
        stringBuffer.append("&aid=");
        stringBuffer.append(aid);
        return stringBuffer.toString();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bindService calls on this service never connect, so it can only be
        // used through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        // START_NOT_STICKY tells the system not to recreate the service after killing the process;
        // a new start only comes from the next detail page.
        return START_NOT_STICKY;
    }

    /**
     * The article screen: it implements NewsDetailView to receive presenter results, AudioListener
     * to receive callbacks from the bound AudioService, and CompressCallback and OnTouchListener
     * for the base class and the WebView. The lint suppression covers the setJavaScriptEnabled
     * call in initView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static class NewsDetailActivity extends CommentBaseActivity implements NewsDetailView, View.OnTouchListener, CompressCallback, AudioListener {
        private ArrayList relatedItems = new ArrayList<>();
        @BindView(R.id.status_bar_view)
        public View status_bar_view;
        @BindView(R.id.fl_newsdetail_webview_contaner)
        FrameLayout flNewsDetailWebViewContaner;
        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;
        @BindView(R.id.adv_layout)
        LinearLayout adv_layout;
        @BindView(R.id.blank_view1)
        View blank_view1;
        @BindView(R.id.blank_view2)
        View blank_view2;
        @BindView(R.id.blank_view)
        View blank_view;
        @BindView(R.id.v_news_detail_content)
        View vNewsDetailContent;
        /**
         * Column id from the "column_id" extra; setNewsSimpleDetail can replace it. It goes into
         * the template URL, the share URL, analytics and the presenter.
         */
        public int columnID;
        public static final int REQUEST_CODE = 1234;
        public String columnFullName;
        /**
         * Kept as a string but must hold an integer: getArticle overwrites it from the server's
         * Integer, refreshView picks the template by it ("65" and "70"), and gotoCommentActivity
         * parses it with Integer.valueOf.
         */
        public String articleType = "0";
        Column column;
        /**
         * From the "type" extra, default "0"; passed to every EventReporter call and turned into
         * an int for the comment screen only when it is numeric.
         */
        private String sourceType;
        boolean isLoadError = false;
        private boolean pendingReload = false;
        private String articleVersion = "";
        /**
         * Praise state: isPraised and countPraise are reset from the stat counters in
         * getObraRexCount and adjusted by the local record kept in PriseManager.
         */
        private boolean isPraised = false;
        private int countPraise = 0;
        private int countShare = 0;
        private int countComment = 0;
        /**
         * A value of 1 hides the share group (shareClosed) or the praise group (thumbsClosed);
         * getArticle sets both from the server, and a config switch can force thumbsClosed to 1.
         */
        private int shareClosed;
        private int thumbsClosed;
        private NewsSimpleDetail simpleDetail;
        /**
         * 1 means comments are closed. The extra sets it first; getArticle copies the server value
         * only while it is still 0, and checkCloseAllComment can force it to 1 in getArticle and
         * refreshView.
         */
        private int discussClosed = 0;
        /**
         * Static, so all NewsDetailActivity instances share it; refreshView rebuilds it on every
         * call before posting the load.
         */
        private static String templateUrl = "";
        private boolean detailFlag = false;
        private boolean pendingFlag = false;
        private String keywords;
        ArticalStatCountBean statCount;
        /**
         * Cleared while the page reports a scroll through androidTouch; leftMoveEvent opens the
         * comment list only while it is true.
         */
        public boolean touch = true;
        private double startTouchSpacing = 0.0; //触摸开始时两指间距
        private double endTouchSpacing = 0.0;  //触摸结束时两指间距
        private String[] fontSizeLabels = {"小", "中", "大", "超大"}; //字号显示的文字
        private String[] fontSizeKeys = {"sm", "md", "lg", "hg"}; //字号存入缓存对应的值
        /**
         * Index into both fontSizeLabels and fontSizeKeys (0 to 3); starts at 1 ("md") and is
         * moved by pinch gestures, the share dialog's font picker and the first page load in the
         * new editor version.
         */
        private int fontSizeIndex = 1;
        /**
         * Static flag reset to true in onDestroy; a pinch on a new-version article sets it to
         * false.
         */
        public static boolean firstInFontChangeDialog = true;

        /**
         * From the "audioRatio" extra, default 1; refreshView appends it as audioImageScale only
         * for audio articles.
         */
        private int audioRatio;

        public static int fontSizeZoomRange = 5;

        String coverImageUrl;
        String newsAbstract;
        private boolean isAudio;
        private String ipAddress = "";

        private int ipSwitch;
        /**
         * From the "isactive" extra and sent unchanged as the isactive template parameter.
         */
        private int isActive = 0;

        @BindView(R.id.layout_firstshow)
        public ViewStub firtshowTipsLayout;

        /**
         * Only non-null after initView inflates the ViewStub, which happens only while the cache
         * key "1" does not yet hold "1".
         */
        public RelativeLayout layout_firsttips;
        /**
         * Screen capture for mini-program sharing; shareShow fills it and distroyWxBitmap recycles
         * it.
         */
        private Bitmap shareBitmap;
        String sharePic; //分享图片
        @BindView(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        public BaseWebview mWebView;
        String logoUrl = "";
        String newsTitle;
        private Uri shareImageUri;

        /**
         * hideFirstTips removes hideTipsRunnable from this handler, so any delayed hide must be
         * posted through it.
         */
        Handler handler = new Handler();
        Runnable hideTipsRunnable;
        /**
         * From the "isUserSubscribe" extra, default "0"; sent as isUserSubscribe in both the
         * template URL and the share URL.
         */
        String subscribeFlag;
        private String columnUrl;
        /**
         * Parsed once from the page's JSON by parseDetailResponse; it decides isNewVersion,
         * supplies the praise amount and text, and marks activity articles for the comment screen.
         */
        NewsDetailResponse detailResponse;
        /**
         * Reading progress from the scroll listener, between 0 and 1 and cut to at most four
         * characters such as 0.33; maxScrollOffset holds the scrollable height it is measured
         * against.
         */
        float scrollProgress = 0.0F;
        float maxScrollOffset;
        /**
         * Set when the page asks to pause TTS; stopVoiceAnimation then pauses even if TTS is not
         * marked as playing, and clears the flag.
         */
        private boolean ttsPausedByPage = false;
        @BindView(R.id.comment_parent_layout)
        LinearLayout comment_parent_layout;
        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;
        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        @BindView(R.id.icon_iv_voice)
        ImageView iconVoice;
        @BindView(R.id.voice_btn_play_pause)
        ImageView voiceBtnPlayPause;
        @BindView(R.id.voice_tv_acticletitle)
        public TypefaceTextView voiceArticleTitle;
        @BindView(R.id.layout_voice)
        LinearLayout layoutVoice;
        @BindView(R.id.content_botom)
        LinearLayout content_botom;
        @BindView(R.id.layout_error)
        public LinearLayout layoutError;
        @BindView(R.id.view_error_iv)
        ImageView errorIv;
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @BindView(R.id.audioProgressBar)
        ProgressBar audioProgressBar;
        AnimationDrawable voiceAnimation;
        /**
         * True once the AudioService reports a current audio (showAudio, setPlayerPause, or a
         * current audio with a URL on connect) and false after stopandKillAudio. While true, the
         * voice controls drive the audio service; otherwise they drive TTS.
         */
        boolean isPlayingAudio;
        /**
         * Play or pause state written by setPlayerPause, separate from isPlayingAudio, which only
         * says whether the service has audio.
         */
        private boolean isAudioPlaying = true;
        /**
         * Parsed with Double.parseDouble in showPayDialog, so it must stay a decimal string;
         * parseDetailResponse and showPayDialog replace it from detailResponse.
         */
        private String praiseAmount = "0.66";
        private String praiseDescription = "觉得不错，赞赏一下~！";
        @BindView(R.id.avloadingprogressbar)
        AVLoadingIndicatorView nfProgressBar;
        /**
         * False while the popup from showFontSizePopup is on screen, set back to true by its
         * dismiss listener.
         */
        boolean isPopupDismissed = true;
        @BindView(R.id.tv_detail_tts_play_pause_resume)
        TextView tvDetailTTSPlayPauseResume;
        @BindView(R.id.ll_detail_tts)
        LinearLayout llDetailTTS;
        /**
         * From the "isFromGeTui" extra; when true, the back key, the back button and a right swipe
         * call fromGetuiFinish instead of finish.
         */
        private boolean fromGeTui;
        View fullScreenView;
        /**
         * True while a fullscreen video view from onShowCustomView is attached; onHideCustomView
         * restores the layout only when it is set.
         */
        boolean isFullScreen;
        @BindView(R.id.img_back)
        ImageView img_back;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.tv_detail_share_count_num)
        TextView tv_detail_share_count_num;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.tv_detail_comment_num2)
        public TypefaceTextView commentNumTV2;
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.comment_publish_layout1)
        RelativeLayout comment_publish_layout1;
        private String ip = "";
        /**
         * Article id from the "news_id" extra, replaced by "magic_window_id" when that is set, or
         * by setNewsSimpleDetail.
         */
        int newsId;
        int pendingId;
        private String pageName = "NewsDetailActivity";

        /**
         * Registered on the WebView as "tts_text". The WebView calls these methods on its own
         * background thread, so the methods that touch views or the TTS lists post their work with
         * runOnUiThread.
         */
        public class TtsJsBridge {
            @JavascriptInterface
            public void getJsonStr(String json) {
                if (!StringUtils.isNullOrEmpty(json)) {
                    parseDetailResponse(json);
                }
            }

            @JavascriptInterface
            public void androidTouch(boolean scroll) {
                // A scroll inside the page (true) disables the swipe-to-comments gesture until the
                // page reports false again.
                NewsDetailActivity.this.touch = !scroll;
            }

            @JavascriptInterface
            public void getJsTag(final String jsTag) {
                if (!StringUtils.isNullOrEmpty(jsTag)) {
                    // Overrides the selectors that loadTtsText strips from the article text; it
                    // only has an effect if it arrives before that script is built. Empty values
                    // keep the previous list.
                    NewsDetailActivity.this.jsTag = jsTag;
                }
            }

            @JavascriptInterface
            public void getTTSText(final String str) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG_LOG, TAG_LOG + "-get Js TTS Text-" + str);
                        // Sentence ends: Chinese and ASCII semicolon, full stop, question and
                        // exclamation marks.
                        final String regex = "[;。？！?!]";
                        Pattern p = Pattern.compile(regex);
                        // The page separates paragraphs with "&&". pendingTexts is replaced on
                        // each call, while texts, cachedTexts and paragraphs keep appending.
                        AudioContentManager.getInstance().pendingTexts = str.split("&&");    //拆分分段的tts内容
                        for (int i = 0; i < AudioContentManager.getInstance().pendingTexts.length; i++) {
                            String paragraph = AudioContentManager.getInstance().pendingTexts[i];
                            Logger.d(TAG_LOG, TAG_LOG + "-str---------tts:" + paragraph);
                            Matcher matcher = p.matcher(paragraph);
                            // Splitting drops the punctuation, so the loop below puts it back in
                            // order: "A。B！C" splits into "A", "B", "C", and the matcher finds "。"
                            // then "！", giving "A。", "B！", "C". A part after the last mark gets
                            // nothing because find() has run out.
                            String[] strs = p.split(paragraph);
                            if (strs.length > 0) {
                                for (int j = 0; j < strs.length; j++) {
                                    if (matcher.find()) {
                                        strs[j] = strs[j] + matcher.group();
                                    }
                                }
                            }

                            for (int j = 0; j < strs.length; j++) {
                                // Parts that are blank after trimming, such as the text between
                                // two adjacent marks, are skipped.
                                String item = strs[j] != null ? strs[j].trim() : null;
                                if (item == null || StringUtils.isEmpty(item.trim())) {
                                    continue;
                                }
                                Logger.d(TAG_LOG, TAG_LOG + "-strttsSingle------:" + item);
                                // The segment id is the paragraph index as a string, so every
                                // sentence of paragraph 2 gets id "2".
                                TtsSegment tts = new TtsSegment("" + i, item);
                                AudioContentManager.getInstance().texts.add(item);
                                AudioContentManager.getInstance().cachedTexts.add(tts);
                            }
                            // Besides the sentences, each non-empty paragraph is stored whole in
                            // paragraphs.
                            if (!StringUtils.isEmpty(paragraph)) {
                                Logger.d(TAG_LOG, TAG_LOG + "-strtts:" + paragraph);
                                AudioContentManager.getInstance().paragraphs.add(paragraph);
                            }
                        }
                        for (String strTest : (List<String>) AudioContentManager.getInstance().paragraphs) {
                            Logger.d(TAG_LOG, TAG_LOG + "-tts-content:" + strTest);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void getTTSTextNew(final String[] arr) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(TAG_LOG, TAG_LOG + "-get Js TTS Text-" + arr);
                        // A null or empty array adds nothing.
                        if (arr != null && arr.length > 0) {
                            for (int i = 0; i < arr.length; i++) {
                                // Each element is added to paragraphs unless the list's size
                                // already equals the array's length: with an empty list and three
                                // elements, sizes go 0, 1, 2 and all three are added, while a
                                // repeat call with the same three adds none. ttsTexts receives
                                // every element on every call.
                                if (AudioContentManager.getInstance().paragraphs.size() != arr.length) {
                                    AudioContentManager.getInstance().paragraphs.add(arr[i]);
                                }
                                ttsTexts.add(arr[i]);
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void jumpIndexOrReport(final String type, final String tempAccountJson) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The common request parameters supply the current user's uid as the
                            // fallback below.
                            HashMap map = ApiUrls.buildCommonParams();
                            org.json.JSONObject tAccountJsonObject = new org.json.JSONObject(tempAccountJson);
                            // If the JSON has no userID, the current user's uid is used, which
                            // makes the report branch below do nothing.
                            String uid = tAccountJsonObject.optString("userID", (String) map.get("uid"));
                            // Type "0" opens the user's social page; any other type opens the
                            // report screen, except when the target is the current user.
                            if ("0".equals(type)) {
                                NorreDorHelper.openSocialUser(mContext, uid, 4, 0);
                            } else if (!uid.equals(map.get("uid"))) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();

                                // The report screen gets target "1", targetType "0", columnID "0"
                                // and an empty title, with the user id as targetID.
                                bundle.putString("target", "1");
                                bundle.putString("targetID", uid);
                                bundle.putString("targetType", "0");
                                bundle.putString("columnID", "0");
                                bundle.putString("reportTitle", "");

                                intent.putExtras(bundle);
                                intent.setClass(mContext, ReportActivity.class);
                                mContext.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void jumpReportDetail(String json) {
                if (StringUtils.isNullOrEmpty(json)) {
                    return;
                }
                try {
                    // Unlike the methods around it, this starts the activity directly from the
                    // bridge call without posting to the UI thread.
                    BaoLiaoReporterBean bean = BaoLiaoReporterBean.objectFromData(json);
                    Intent intent = new Intent();
                    intent.putExtra("currentReporterBean", bean);
                    intent.setClass(mContext, ReporterViewPagerDetailsActivity.class);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void pauseTtsPlay() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The in-page player is released first; the flag set next makes
                        // stopVoiceAnimation pause TTS even if it is not marked as playing.
                        AudioPlayerManager.release(false);

                        ttsPausedByPage = true;
                        // With service audio, it is paused through the binder; without it, TTS is
                        // paused and the voice icons reset.
                        if (isPlayingAudio) {
                            if (audioBinder != null) {
                                audioBinder.getService().pauseIfPlaying(true);
                            }
                        } else {
                            stopVoiceAnimation();
                        }
                    }
                });
            }
        }

        /**
         * Every sentence handed over by getTTSTextNew, across all calls.
         */
        List ttsTexts = new ArrayList<>();
        Handler delayHandler = new Handler();
        ArrayList dataList = new ArrayList<>();
        boolean audioListState = false;
        private String audioUrl;
        /**
         * Starts with a comma so that loadTtsText can append it straight after
         * ".new-detail-video-box" and form one selector list.
         */
        public String jsTag = ",link,mate,style,script,.article-tag__list";

        /**
         * Only the first JSON is used: once detailResponse is set, later calls do nothing. It
         * fills columnFullName and the commitBundle entry only where they are empty, and copies
         * the praise amount, praise text and title. A parse failure is caught, which leaves
         * detailResponse null so a later call can try again.
         */
        private void parseDetailResponse(final String json) {
            try {
                if (json != null) {
                    if (detailResponse == null) {
                        detailResponse = NewsDetailResponse.objectFromData(json);
                        if (StringUtils.isNullOrEmpty(columnFullName)) {
                            columnFullName = detailResponse.columnName;
                        }
                        if (StringUtils.isNullOrEmpty(commitBundle.getString("columnFullName"))) {
                            commitBundle.putString("columnFullName", columnFullName);
                        }
                        if (detailResponse != null) {
                            praiseAmount = detailResponse.praiseAmount;
                            praiseDescription = detailResponse.praiseDescription;
                            if (detailResponse != null) {
                                newsTitle = detailResponse.title;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private HashMap tempMap;

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected int getContentViewLayoutOlderVersionID() {
            return R.layout.activity_newdetail_older;
        }

        @Override
        protected String ActivityTitle() {
            return null;
        }

        @Override
        protected boolean ActivityIsBackUp() {
            return true;
        }

        @Override
        protected boolean isHideNavigation() {
            return false;
        }

        /**
         * The theme is set before super.setContentView so the inflated views pick it up. With the
         * publish dialog enabled, the comment box gets weight 2.5, no left margin when the back
         * button shows (8dp otherwise) and a 4dp right margin, and the back icon shrinks to 24dp
         * with 5dp left padding.
         */
        @Override
        public void setContentView(int layoutResID) {
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);

            // Falls back to the application object as the theme source when the base class has not
            // set one.
            if (themeData == null)
                themeData = (ThemeData) ReaderApplication.applicationContext;
            initToolbarLayout();

            if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                final ViewGroup.LayoutParams layoutParams = comment_publish_layout1.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).leftMargin = backBtn.getVisibility() == View.VISIBLE ? 0 : DensityUtils.dpToPx(mContext, 8.0F);
                    ((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dpToPx(mContext, 4.0F);
                    ((LinearLayout.LayoutParams) layoutParams).weight = 2.5f;
                    comment_publish_layout1.setLayoutParams(layoutParams);
                }
                final ViewGroup.LayoutParams backParams = img_back.getLayoutParams();
                backParams.height = backParams.width = DensityUtils.dpToPx(mContext, 24.0F);
                img_back.setPadding(DensityUtils.dpToPx(mContext, 5.0F), 0, 0, 0);
                img_back.setLayoutParams(backParams);
            }
        }

        @Override
        protected int setDarkModeTheme() {
            return R.style.TopicDetailTheme_Dark;
        }

        @Override
        protected int setNormalModeTheme() {
            return R.style.TopicDetailTheme;
        }

        private void initToolbarLayout() {
            ToolbarStyler.applyDetailToolbar(new ToolbarStyler.ToolbarViews(NewsDetailActivity.this, backBtn, toorbar_back_lay, tvHomeImg, tv_title, mLeftIv, mToolbar, mRightTv, mLineV, status_bar_view, vNewsDetailContent, img_right_share));
        }

        /**
         * Copies the launch extras into fields, with defaults "0" for type and isUserSubscribe, 1
         * for audioRatio and an empty share picture. The block below then lets "magic_window_id"
         * override the id.
         */
        @Override
        protected void getBundleExtras(Bundle extras) {
            if (extras != null) {
                column = (Column) extras.getSerializable("Column");
                columnID = extras.getInt("column_id");
                columnUrl = extras.getString("column_url");
                sourceType = extras.getString("type", "0");
                newsId = extras.getInt("news_id");
                newsTitle = extras.getString("news_title");
                newsAbstract = extras.getString("news_abstract");
                coverImageUrl = extras.getString("leftImageUrl");
                countPraise = extras.getInt("countPraise");
                countComment = extras.getInt("countComment");
                discussClosed = extras.getInt("discussClosed");
                articleVersion = extras.getString("article_version");
                isActive = extras.getInt("isactive");
                audioUrl = extras.getString("article_audiourl");
                columnFullName = extras.getString("columnFullName");
                logoUrl = extras.getString("logourl");
                subscribeFlag = extras.getString("isUserSubscribe", "0");
                fromGeTui = extras.getBoolean("isFromGeTui", false);
                audioListState = extras.getBoolean("audioListState");
                dataList = (ArrayList) extras.getSerializable("dataList");
                sharePic = extras.getString("share_pic", "");

                isAudio = extras.getBoolean("isAudio");
                audioRatio = extras.getInt("audioRatio", 1);
                audioDetailsInto = extras.getBoolean("isAudioDetailsInto", false);
            }
            try {
                // An id from "magic_window_id" wins over "news_id" unless it is missing, empty or
                // the text "null"; a non-numeric value throws inside the try, and news_id is kept.
                String news_any_data = getIntent().getStringExtra("magic_window_id");
                if (news_any_data != null && !news_any_data.equalsIgnoreCase("null") && news_any_data.length() > 0) {
                    newsId = Integer.parseInt(news_any_data);
                }
                // commitBundle is the extras bundle itself, now also carrying "newsid".
                commitBundle = extras;
                commitBundle.putInt("newsid", newsId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private boolean audioDetailsInto;

        /**
         * Builds the screen: toolbar layout for publish-dialog mode, TTS switch, EventBus
         * registration, a new WebView with its settings and clients, the first-use tips, the JS
         * bridge, theme defaults, tinted icons and finally the share URL.
         */
        @Override
        protected void initView() {
            setupNavigationBarBehavior(findViewById(R.id.newsdetail_rl));

            if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                blank_view.setVisibility(View.GONE);
                if (discussClosed == 0) {
                    comment_publish_layout1.setVisibility(View.VISIBLE);
                    if (readApp.configBean.FenceSetting.detail_bottom_large_comment_count) {
                        commentNumTV2.setVisibility(View.VISIBLE);
                    }
                }
                commitCommentPresenterIml = new CommentActionPresenter(this);
                // mutate() gives this view its own drawable state, so removing the stroke and
                // changing the fill does not alter other views that share the same background
                // resource.
                final Drawable childAt = comment_publish_layout1.getBackground().mutate();
                if (childAt != null && childAt instanceof GradientDrawable) {
                    ((GradientDrawable) childAt).setStroke(0, 0);
                    ((GradientDrawable) childAt).setColor(readApp.isDarkMode ? Color.TRANSPARENT : Color.WHITE);
                }
                comment_parent_layout.setGravity(Gravity.LEFT);
                layout_praise.setGravity(Gravity.LEFT);
                share_parent_layout.setGravity(Gravity.LEFT);

                final ViewGroup.LayoutParams collectParams = collectBtn.getLayoutParams();
                if (collectParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) collectParams).gravity = Gravity.LEFT;
                    collectBtn.setLayoutParams(collectParams);
                }
                final ViewGroup.LayoutParams cancelCollectParams = collectCancleBtn.getLayoutParams();
                if (cancelCollectParams instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) cancelCollectParams).gravity = Gravity.LEFT;
                    collectCancleBtn.setLayoutParams(cancelCollectParams);
                }
                // Sets the comment box's right margin to 15dp in publish-dialog mode.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) comment_publish_layout1.getLayoutParams();
                marginLayoutParams.rightMargin = DensityUtils.dpToPx(mContext, 15.0F);
                comment_publish_layout1.setLayoutParams(marginLayoutParams);
            }

            // Hides the comment group entirely when the config turns off the publish button.
            if (!readApp.configBean.DetailsSetting.news_details_show_publish_button) {
                comment_parent_layout.setVisibility(View.GONE);
            }
            // Start time in seconds; onDestroy subtracts it from the end time to report the
            // viewing duration.
            viewStartTime = System.currentTimeMillis() / 1000;
            viewStartTime = System.currentTimeMillis() / 1000;
            // Starts the outer NewsDetailService, which onDestroy stops again.
            startService(new Intent(NewsDetailActivity.this, NewsDetailService.class));
            // TTS is enabled when either config flag is "1"; refreshTtsState reads this to show
            // the TTS bar and fetch the text.
            if ("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) {
                AudioContentManager.getInstance().enabled = true;
            } else {
                AudioContentManager.getInstance().enabled = false;
            }
            layoutVoice.setVisibility(View.GONE);

            // Guarded because EventBus throws if the same subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The WebView is created with the application context rather than the activity.
            mWebView = new BaseWebview(ReaderApplication.applicationContext);
            // A QR code scanned from the page is resolved by ScanQrUrlData; if the result lists
            // addresses, the user picks one in a dialog and it opens in a web page with the share
            // button hidden. A failure is only logged.
            mWebView.setReturnScanQrCodeData(new BaseWebview.ScanResultListener() {
                @Override
                public void onScanResult(String str, String str2) {
                    ScanQrUrlData("hyrb", str, str2, new DataCallback<String>() {
                        @Override
                        public void onFail(String message) {
                            Logger.i("qrcode", "onFail：" + message);
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String jsonString) {
                            List<QRCodeBean.ListBean> list = getScanQrJson2Str(jsonString);
                            if (list != null && list.size() > 0) {
                                showScanDialog(mContext, list, new BaseActivity.QrUrlSelectListener() {
                                    @Override
                                    public void onQrUrlSelected(String qrUrl) {
                                        Logger.i("qrcode", "ScanQrResult data:" + qrUrl);
                                        if (!StringUtils.isEmpty(qrUrl)) {
                                            Bundle extras = new Bundle();
                                            extras.putString("url", qrUrl);
                                            extras.putString("title", "");
                                            extras.putBoolean("isShowShare", false);
                                            NavigationHelper.openWebPage(mContext, extras);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            });
            mWebView.removeAllViews();
            if (mWebView != null) {
                // A view can have only one parent, so the WebView is detached from any old parent
                // before the container adds it.
                ViewGroup parent = (ViewGroup) mWebView.getParent();
                if (parent != null) {
                    parent.removeView(mWebView);
                }
            }
            flNewsDetailWebViewContaner.removeAllViews();
            flNewsDetailWebViewContaner.addView(mWebView);
            mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mWebView.setScrollbarFadingEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setOnTouchListener(this);
            if (DeviceUtils.isScrollListenerSupported()) {
                // The listener is only installed on devices where DeviceUtils reports scroll
                // listeners as supported.
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Scrollable height is content height times scale minus the view height:
                        // 3000 × 1.0 − 1000 gives 2000. scrollY 500 gives 0.25, and scrollY 1950
                        // counts as finished because 1950 + 100 exceeds 2000.
                        maxScrollOffset = (mWebView.getContentHeight() * mWebView.getScale()) - mWebView.getHeight();
                        if (scrollY + 100 > maxScrollOffset) {
                            scrollProgress = 1;
                        } else {
                            scrollProgress = (float) scrollY / maxScrollOffset;
                        }
                        // Cuts the float's text to four characters: 0.33333334 becomes 0.33, while
                        // 1.0 is left alone. BigDecimal avoids scientific notation, so 1.0E-5
                        // becomes "0.000010" and then 0.00.
                        if ((String.valueOf(scrollProgress).length()) > 4) {
                            String subScroll = new BigDecimal(String.valueOf(scrollProgress)).toPlainString().substring(0, 4);
                            scrollProgress = Float.valueOf(subScroll);
                        }
                    }
                });
            }

            WebSettings.ZoomDensity zoom;
            // High-density screens get FAR, medium MEDIUM, low CLOSE, and any other density
            // MEDIUM.
            switch (getResources().getDisplayMetrics().densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    zoom = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoom = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    zoom = WebSettings.ZoomDensity.CLOSE;
                    break;
                default:
                    zoom = WebSettings.ZoomDensity.MEDIUM;
            }
            final WebSettings settings = mWebView.getSettings();
            // JavaScript must be on for the tts_text bridge and for every javascript: call the
            // activity makes into the template.
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDefaultZoom(zoom);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);//是否可访问内容提供器的内容
            // With both switches off, scripts in pages loaded from file URLs, such as the local
            // template, cannot read other file URLs or other origins.
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            // The cache is bypassed, so every load fetches fresh content.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);
            mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
            mWebView.getSettings().setDatabaseEnabled(true);
            // Web databases are stored under the app's files directory in "webcache".
            String cachePath = getFilesDir().getAbsolutePath() + "/webcache";
            Logger.d("cachePath", cachePath);
            mWebView.getSettings().setDatabasePath(cachePath);
            mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(WebViewUtils.buildUserAgent());

            Logger.d(TAG_LOG, TAG_LOG + ",UserAgen:" + mWebView.getSettings().getUserAgentString());
            Logger.d("databasepath", mWebView.getSettings().getDatabasePath());
            WebView.setWebContentsDebuggingEnabled(false);
            if (DeviceUtils.needsMixedContentMode()) {
                // On devices that need it, HTTPS pages may load HTTP resources.
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            mWebView.getSettings().setSavePassword(false);
            // These three names are removed from the WebView's script interfaces, leaving
            // tts_text, added later, as the bridge.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
            mWebView.removeJavascriptInterface("accessibility");
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setUseWideViewPort(true);
            settings.setSaveFormData(true);
            if (readApp.isDarkMode) {
                mWebView.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            // Download links are not handled in the app; the URL is handed to whichever app
            // handles ACTION_VIEW for it.
            mWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

            // Handles fullscreen video (onShowCustomView and onHideCustomView) and finishes page
            // setup once loading reaches 100%.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public View getVideoLoadingProgressView() {
                    return super.getVideoLoadingProgressView();
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();

                    // Only undoes fullscreen state set by onShowCustomView: swipe-back returns,
                    // the video view is removed, the bottom bar shows again and the fullscreen
                    // window flag is cleared.
                    if (isFullScreen) {
                        setSwipeBackEnable(true);

                        if (fullScreenView == null) {
                            return;
                        }
                        fullScreenView.setVisibility(View.GONE);
                        fullVieoLayout.removeView(fullScreenView);
                        fullScreenView = null;
                        fullVieoLayout.setVisibility(View.GONE);
                        content_botom.setVisibility(View.VISIBLE);
                        vNewsDetailContent.setVisibility(View.GONE);
                        isFullScreen = false;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        CommonUtils.setStatusBarLightMode(NewsDetailActivity.this, true);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);

                    // 100 means the page finished loading; images are unblocked at that point.
                    if (newProgress == 100) {
                        mWebView.getSettings().setBlockNetworkImage(false);
                        Logger.d(TAG_LOG, TAG_LOG + "-onProgressChanged-");
                        // Font size is only applied while pendingPageInit is false.
                        if (!pendingPageInit) {
                            if (isNewVersion()) {
                                // New-version articles take the default size from config; a
                                // negative value skips the step and values past the end clamp, so
                                // 7 becomes 3 ("hg").
                                final int sizeIdx = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;
                                if (sizeIdx >= 0) {
                                    final int idx = sizeIdx >= fontSizeKeys.length ? fontSizeKeys.length - 1 : sizeIdx;
                                    applyFontSize(fontSizeKeys[idx]);
                                    fontSizeIndex = idx;
                                }
                            } else {
                                // Older articles use the cached index: "2" gives "lg" (zoom 125).
                                // A missing or non-numeric value applies "sm" and stores "0".
                                final String index = mCache.getAsString("detailFontSize");
                                Logger.i("init data ", "" + index);
                                if (StringUtils.isNumeric(index)) {
                                    final int idx = Integer.parseInt(index);
                                    applyFontSize(fontSizeKeys[idx >= fontSizeKeys.length ? fontSizeKeys.length - 1 : idx]);
                                } else {
                                    applyFontSize("sm");
                                    mCache.put("detailFontSize", "0");
                                }
                            }
                        }

                        if (mWebView != null) {
                            // Sends the IP data from getArticle to the page's sendTerritoryIP,
                            // escaped to fit inside single quotes. Before getArticle has run, the
                            // values are their initial "" and 0, or null if the server omitted
                            // them.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("ipAddress", ipAddress);
                            jsonObject.put("ip", ip);
                            jsonObject.put("ipSwitch", ipSwitch);
                            String data = jsonObject.toString();
                            mWebView.loadUrl("javascript:sendTerritoryIP('" + escapeJsString(data) + "')");
                        }
                    }
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // Service audio is paused by toggling, or TTS is paused, and the in-page
                    // player is released before the video takes the screen.
                    super.onShowCustomView(view, callback);
                    if (isPlayingAudio) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        stopVoiceAnimation();
                    }
                    AudioPlayerManager.release(false);

                    // A second custom view while one is showing is refused by telling its callback
                    // it is already hidden.
                    if (fullScreenView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }
                    setSwipeBackEnable(false);
                    if (fullVieoLayout.getVisibility() == View.GONE) {
                        fullVieoLayout.setVisibility(View.VISIBLE);
                    }
                    fullVieoLayout.addView(view);
                    fullScreenView = view;
                    fullVieoLayout.setVisibility(View.VISIBLE);
                    content_botom.setVisibility(View.GONE);
                    // The content spacer shows during fullscreen unless the config pins the
                    // toolbar to the top.
                    if (!readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                        vNewsDetailContent.setVisibility(View.VISIBLE);
                    }
                    isFullScreen = true;
                    // Where fullscreen is allowed, the fullscreen flag is set and, on supported
                    // devices, the status bar turns black 500 ms later if the device is in
                    // landscape; otherwise the layout extends under a light status bar.
                    if (WindowUtils.isFullscreenAllowed(NewsDetailActivity.this)) {
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        if (DeviceUtils.isFullScreenSupported()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        ScreenUtils.setStatusBarColor(NewsDetailActivity.this, 0xFF000000);
                                    }
                                }
                            }, 500);
                        }
                    } else {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            });
            // The client receives the share picture, falling back to the cover image when none was
            // passed, plus the column, abstract, ids and title for use in the page.
            mWebView.setWebViewClient(new WebViewClientHandler(NewsDetailActivity.this, StringUtils.isEmpty(sharePic) ? coverImageUrl : sharePic, column, newsAbstract, "" + newsId, "" + columnID, newsTitle, ReaderApplication.getInstace().getApplicationContext(), this));
            // The first-use tips show until the cache key "1" holds "1"; a tap hides them and
            // stores that value.
            if (!"1".equals(mCache.getAsString("1"))) {
                firtshowTipsLayout.inflate();
                layout_firsttips = (RelativeLayout) findViewById(R.id.layout_firsttips);
                layout_firsttips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout_firsttips.setVisibility(View.GONE);
                        mCache.put("1", "1");
                    }
                });
            }

            // TTS settings come from the "tts_setting" preferences and the voice name from
            // resources.
            AudioContentManager.getInstance().preferences = getSharedPreferences("tts_setting", MODE_PRIVATE);
            AudioContentManager.getInstance().voiceName = getResources().getString(R.string.tts_voice_name);

            // The name must match the tts_text calls in the script built by loadTtsText.
            mWebView.addJavascriptInterface(new TtsJsBridge(), "tts_text");
            // Makes sure a config response and a theme exist and that the theme color falls back
            // to the overall config color when missing.
            if (ReaderApplication.getInstace().configresponse == null) {
                ReaderApplication.getInstace().configresponse = new ConfigResponse();
                ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
            }
            if (ReaderApplication.getInstace().configresponse.theme == null || ReaderApplication.getInstace().configresponse.theme.themeColor == null) {
                if (ReaderApplication.getInstace().configresponse.theme == null) {
                    ReaderApplication.getInstace().configresponse.theme = new ConfigResponse.ThemeBean();
                    ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                } else {
                    if (ReaderApplication.getInstace().configresponse.theme.themeColor == null)
                        ReaderApplication.getInstace().configresponse.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                }
            }

            // The comment and share icons keep the plain image for the normal state and a copy
            // tinted with dialogColor for the other three states.
            final Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal)), dialogColor);
            BitmapDrawable mDrawable = new BitmapDrawable(bitmap);
            commontBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), mDrawable, mDrawable, mDrawable));

            final Bitmap bitmap1 = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)), dialogColor);
            BitmapDrawable mDrawable1 = new BitmapDrawable(bitmap1);
            shareBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), mDrawable1, mDrawable1, mDrawable1));

            // Called here for its side effect: it fills shareUrl, which collectArticle and
            // gotoCommentActivity read later.
            buildShareUrl();
        }

        /**
         * ready is false while the script is queued and true right after; the sentences themselves
         * arrive later through getTTSTextNew. When TTS is disabled, the bar is hidden and no text
         * is fetched.
         */
        final void refreshTtsState() {
            AudioContentManager.getInstance().ready = false;
            if (AudioContentManager.getInstance().enabled) {
                llDetailTTS.setVisibility(View.VISIBLE);

                loadTtsText();
            } else {
                llDetailTTS.setVisibility(View.GONE);
            }
            AudioContentManager.getInstance().ready = true;
        }

        private void loadTtsText() {
            // The script clones the article body, strips the video box plus every jsTag selector,
            // splits the text on "。" and hands the array to getTTSTextNew after 150 ms; on an
            // error it sends null. With the default jsTag, the selector list starts
            // ".new-detail-video-box,link,mate,style,script".
            final String ttsJs = "function doGetTTSTextNew() {\n" +
                    "    try {\n" +
                    "        setTimeout(function () {\n" +
                    "            var wer = $('#doc-content-div').clone().find('.new-detail-video-box" + jsTag + "').remove().end().text().split('。');\n" +
                    "            tts_text.getTTSTextNew(wer || null);\n" +
                    "        }, 150)\n" +
                    "    } catch (e) {\n" +
                    "        tts_text.getTTSTextNew(null)\n" +
                    "    }\n" +
                    "}\n" +
                    "doGetTTSTextNew();";

            // evaluateJavascript is used where supported; otherwise the script runs as a
            // javascript: URL with a referer header.
            if (DeviceUtils.isEvaluateJavascriptSupported()) {
                mWebView.evaluateJavascript(ttsJs, null);
            } else {
                pendingPageInit = false;
                mWebView.loadUrl("javascript:" + ttsJs, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        // 转义后可安全放入单引号包裹的 js 字符串
        private static String escapeJsString(String value) {
            return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
        }

        /**
         * With no account, nothing is sent. Otherwise the name (empty if missing), mobile and uid
         * go to the page's clientCallHtml on the UI thread, and the WebView is then passed to the
         * authorization helper.
         */
        final void loadAccountToWeb() {
            Account account = getAccountInfo();
            if (account != null) {
                String fullName = account.getFullName();
                fullName = StringUtils.isEmpty(fullName) ? "" : fullName;

                String mobile = account.getMobile();
                int uid = account.getUid();
                final String finalFullName = fullName;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingPageInit = false;
                        Logger.i("newsdetail runOnUiThread:", finalFullName + " : " + mobile + " : " + uid);
                        mWebView.loadUrl("javascript: clientCallHtml('" + escapeJsString(finalFullName) + "','" + escapeJsString(mobile) + "','" + uid + "')", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                    }
                });
                pendingPageInit = false;
                WechatAuthHelper.getInstance().authorize(NewsDetailActivity.this, mWebView, null, null, false);
            }
        }

        /**
         * Shows the spinner, records points (not for audio), marks the article read, starts page
         * analytics when enabled and reports a view event before loading data.
         */
        @Override
        protected void initData() {
            setLoading(true);
            showContentLayout(false);
            if (!isAudio)
                commitJifenUserBehavior(newsId);
            markReadStatus(newsId);
            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account account = getAccountInfo();
                String accountId = "";
                if (UserAccountManager.loggedIn && account != null) {
                    accountId = String.valueOf(account.getUid());
                }
                // The analytics target is the share-style page address with "_hyrb" after the id.
                String target = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_hyrb";
                analyticsHelper = AnalyticsTracker.getInstance(mContext);
                analyticsHelper.init(accountId, "", "", "", String.valueOf(newsId), StringUtils.isEmpty(target) ? "" : target, readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analyticsHelper.onPageStart();
            }

            // A view event (flag "0") is sent the first time an article is read, or on every visit
            // when the config counts each one.
            if (!ReadStatusHelper.isNewsRead(mContext, newsId) || readApp.configBean.DetailsSetting.news_details_every_add_count) {
                EventReporter.getInstance().reportEvent(newsId + "", sourceType, "0", "0", null);
            }
            loadData();
        }

        /**
         * The presenter is created once with the ids known at that moment and reused on retries;
         * each call then requests the template, the article for the current ids and the stat
         * counters.
         */
        public void loadData() {
            if (detailPresenter == null) {
                detailPresenter = new NewsDetailPresenter(columnID, newsId, columnUrl, articleVersion);
                detailPresenter.attachView(this);
            }
            detailPresenter.loadTemplate();
            detailPresenter.loadArticle(columnID, newsId);
            detailPresenter.loadStatCount(String.valueOf(newsId), "0");
        }

        long viewStartTime;

        /**
         * Most buttons are guarded by ClickUtils.isFastClick so a double tap runs only once; the
         * navigation back and right share buttons have no guard.
         */
        @OnClick({R.id.layout_error, R.id.lldetail_back, R.id.img_btn_comment_publish,
                R.id.img_btn_commont_viewer, R.id.img_btn_detail_collect, R.id.icon_iv_voice,
                R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise, R.id.img_detail_praise_cancle,
                R.id.comment_publish_layout1, R.id.tv_detail_tts_play_pause_resume, R.id.img_btn_detail_share,
                R.id.voice_layout_controller, R.id.voice_layout_controller_play_pause,
                R.id.voice_tv_acticletitle, R.id.img_left_navagation_back, R.id.img_right_share})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.comment_publish_layout1:
                    // 未配置跳转评论列表时弹出评论框，否则与发布按钮相同处理
                    if (!readApp.configBean.DetailsSetting.news_details_publish_dialog_goto_comment_list) {
                        showCommitDialog();
                        break;
                    }
                case R.id.img_btn_comment_publish:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.icon_iv_voice:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (isPlayingAudio) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        // The icon is flipped before ttsPlayController runs: while TTS plays, it
                        // shows the play icon because the next call pauses; while paused, the
                        // animation starts and the pause icon shows.
                        if (detailResponse != null && AudioContentManager.getInstance().ready && AudioContentManager.getInstance().active) {
                            if (AudioContentManager.getInstance().playing) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();

                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();

                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }

                        //播放tts内容
                        ttsPlayController();
                    }
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    gotoCommentActivity(false);
                    break;
                case R.id.img_btn_detail_collect: {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(true);
                }
                break;
                case R.id.img_btn_detail_collect_cancle: {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    collectOperator(false);
                }
                break;
                case R.id.img_btn_detail_share:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    shareShow();
                    break;
                case R.id.img_detail_praise:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // The praise button only acts when not yet praised; the cancel button calls
                    // priseOperator(false), which only shows the already-praised toast.
                    if (!isPraised) {
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    priseOperator(false);
                    break;
                case R.id.img_left_navagation_back: {
                    finish();
                }
                break;
                case R.id.img_right_share: {
                    shareShow();
                }
                break;
                case R.id.layout_error:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Retry after an error: hide the error view, show the spinner and request
                    // everything again.
                    setLoading(true);
                    isLoadError = false;
                    layoutError.setVisibility(View.GONE);
                    loadData();
                    break;
                case R.id.lldetail_back:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (fromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }
                    break;
                case R.id.tv_detail_tts_play_pause_resume:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    ttsPlayController();
                    break;
                case R.id.voice_layout_controller:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Closing the voice bar kills service audio if present; otherwise it hides the
                    // bar and stops TTS.
                    if (isPlayingAudio) {
                        if (audioBinder != null) {
                            audioBinder.getService().killAudio(true);
                        }
                    } else {
                        layoutVoice.setVisibility(View.GONE);
                        AudioContentManager.getInstance().stop();
                    }
                    break;
                case R.id.voice_layout_controller_play_pause:
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // First asks the page to start its own audio with videoAudioPlayOne(1), then
                    // toggles service audio or TTS as the voice icon does.
                    playVideoAudio();
                    if (isPlayingAudio) {
                        if (audioBinder != null) {
                            audioBinder.getService().togglePlayPause();
                        }
                    } else {
                        if (detailResponse != null && AudioContentManager.getInstance().ready && AudioContentManager.getInstance().active) {
                            if (AudioContentManager.getInstance().playing) {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.stop();

                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                            } else {
                                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                                voiceAnimation.start();

                                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                            }
                        }
                        ttsPlayController();
                    }
                    break;
                case R.id.voice_tv_acticletitle: {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // Tapping the title of the audio that belongs to this article does nothing.
                    if (audioBinder != null && audioBinder.getService().getCurrentAudio() != null && audioBinder.getService().getCurrentAudio() != null
                            && audioBinder.getService().getCurrentAudio().getArticleId().equals("" + newsId)) {
                        return;
                    }
                    Logger.i("voiceArticleClick ", "" + newsId);
                    // The map is built only on the first tap, from the static response held by
                    // AudioService, and reused for later taps; it is marked as type "0" only when
                    // that response has related items.
                    if (tempMap == null && AudioService.detailResponse != null) {
                        tempMap = new HashMap<>();
                        tempMap.put("fileID", "" + AudioService.detailResponse.fileId);
                        tempMap.put("title", "" + AudioService.detailResponse.title);
                        tempMap.put("abstract", "" + AudioService.detailResponse.attAbstract);
                        tempMap.put("version", "" + AudioService.detailResponse.version);
                        tempMap.put("countPraise", "" + AudioService.detailResponse.countPraise);
                        tempMap.put("音频文件", "" + AudioService.detailResponse.音频文件);
                        tempMap.put("voiceTitle", "" + AudioService.detailResponse.音频标题);
                        if (AudioService.detailResponse.getRelated() != null) {
                            tempMap.put("articleType", "0");
                        }
                    }
                    onClickArticleTitle(tempMap);
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Opens a linked article in the link detail screen as type "8" with comments open.
         */
        final void openLinkNewsDetail(int newsid, String imageurl, String topic) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            bundle.putString("news_title", topic);
            bundle.putString("article_type", String.valueOf(8));
            bundle.putInt("news_id", newsid);
            bundle.putString("leftImageUrl", imageurl);
            bundle.putInt("discussClosed", 0);

            intent.putExtras(bundle);
            intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            mContext.startActivity(intent);
        }

        private AnalyticsTracker analyticsHelper;

        /**
         * Routes by the map's articleType: "0" and "7" open a news detail, "1" images, "2" video,
         * "3" a special topic, "6" live, "8" a link. A "4" with a non-empty, non-"null" value
         * under askStartTimeKey opens a question item; any other "4" opens as a link. Other types
         * do nothing.
         */
        public void onClickArticleTitle(HashMap<String, String> tempMaps) {
            if (tempMaps == null) {
                return;
            }
            String articleType = JsonHelper.getStringValue(tempMaps, "articleType");
            int columnId = columnID;
            String answerStartTime = tempMaps.get(askStartTimeKey);
            if (articleType.equalsIgnoreCase("4") && answerStartTime != null && !"null".equalsIgnoreCase(answerStartTime) && answerStartTime.length() > 0) {
                NavigationHelper.openAskItem(mContext, tempMaps);
            } else if (articleType.equalsIgnoreCase("0")) {
                NavigationHelper.openNewsDetail(mContext, tempMaps, columnId);
            } else if (articleType.equalsIgnoreCase("2")) {
                NavigationHelper.openVideoItem(mContext, tempMaps, column);
            } else if (articleType.equalsIgnoreCase("1")) {
                NavigationHelper.openImageView(mContext, tempMaps, columnId);
            } else if (articleType.equalsIgnoreCase("3")) {
                NavigationHelper.openSpecialNews(mContext, tempMaps);
            } else if (articleType.equalsIgnoreCase("4")) {
                NavigationHelper.openNewsLink(mContext, tempMaps, articleType, column);
            } else if (articleType.equalsIgnoreCase("6")) {
                NavigationHelper.openLivingItem(mContext, tempMaps, column);
            } else if (articleType.equals("7")) {
                NavigationHelper.openNewsDetail(mContext, tempMaps, columnId);
            } else if (articleType.equals("8")) {
                NavigationHelper.openNewsLink(mContext, tempMaps, articleType, column);
            }
        }

        /**
         * Recompiled on every keystroke by the amount filter in showPayDialog.
         */
        Pattern amountPattern;

        /**
         * Forwards only the result text, escaped for single quotes, to the page's
         * appreciateResult.
         */
        public void payCallback(boolean success, String result) {
            Logger.i(TAG_LOG, "payCallback:" + result);
            if (mWebView != null) {
                pendingPageInit = false;
                mWebView.loadUrl("javascript: appreciateResult('" + escapeJsString(result) + "')", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * Pauses TTS and resets the voice icons when TTS is active and playing, or when the page
         * asked for a pause; any exception is only logged.
         */
        private void stopVoiceAnimation() {
            try {
                if ((AudioContentManager.getInstance().active && AudioContentManager.getInstance().playing) || ttsPausedByPage) {
                    ttsPausedByPage = false;
                    AudioContentManager.getInstance().pause();

                    voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                    voiceAnimation.stop();

                    voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Distance between the first two pointers: fingers at (0,0) and (300,400) are 500 pixels
         * apart.
         */
        private double calcTouchSpacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            double sqrt = Math.sqrt((x * x) + (y * y));
            return sqrt;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    // At POINTER_DOWN a count of 2 means the second finger just landed, so this
                    // records the pinch's starting spread.
                    if (ev.getPointerCount() == 2) {
                        startTouchSpacing = calcTouchSpacing(ev);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // At POINTER_UP the lifting finger is still counted, so 2 means one of two
                    // fingers is leaving and the spread can be compared.
                    if (ev.getPointerCount() == 2) {
                        endTouchSpacing = calcTouchSpacing(ev);
                        Logger.i("ACTION_POINTER_UP", startTouchSpacing + " : " + endTouchSpacing + " :" + (endTouchSpacing - startTouchSpacing));
                        String index = mCache.getAsString("detailFontSize");
                        // New-version articles step from fontSizeIndex; older ones from the cached
                        // index, with "1" when it is missing or non-numeric.
                        if (isNewVersion()) {
                            firstInFontChangeDialog = false;
                            index = "" + fontSizeIndex;
                        } else {
                            if (!StringUtils.isNumeric(index)) {
                                index = "1";
                            }
                        }
                        int idx = Integer.parseInt(index);
                        // Spreading by more than 100 px steps up: start 200, end 350 gives +150,
                        // so index 1 becomes 2 ("lg", zoom 125). A drop of more than 100 px steps
                        // down. At either end a toast says the limit was reached, and smaller
                        // moves change nothing.
                        if (endTouchSpacing - startTouchSpacing > 100) {
                            if (idx < fontSizeLabels.length - 1) {
                                applyFontSize(fontSizeKeys[idx + 1]);
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[idx + 1]);
                                mCache.put("detailFontSize", "" + (idx + 1));
                                fontSizeIndex++;
                            } else if (idx == fontSizeLabels.length - 1) {
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_big));
                            }
                            // After any pinch past the threshold, the page's swiperUpdateTranslate
                            // runs so it can adjust to the new text size.
                            mWebView.loadUrl("javascript: swiperUpdateTranslate()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        } else if (endTouchSpacing - startTouchSpacing < -100) {
                            if (idx > 0) {
                                applyFontSize(fontSizeKeys[idx - 1]);
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize) + fontSizeLabels[idx - 1]);
                                mCache.put("detailFontSize", "" + (idx - 1));
                                fontSizeIndex--;
                            } else if (idx == 0) {
                                ToastUtils.show(getResources().getString(R.string.detail_cur_fontsize_smaill));
                            }
                            mWebView.loadUrl("javascript: swiperUpdateTranslate()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        }
                    }
                    break;
                default:
                    break;
            }
            // Always passes the event on, so the WebView still scrolls and zooms.
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Maps a size key to a WebView text zoom percent: "sm" 90 (100 for new-version articles),
         * "md" 110, "lg" 125, "hg" 150; any other key gives 110.
         */
        private void applyFontSize(String size) {
            int zoomSize = 110;
            if ("sm".equals(size)) {
                zoomSize = isNewVersion() ? 100 : 90;
            } else if ("md".equals(size)) {
                zoomSize = 110;
            } else if ("lg".equals(size)) {
                zoomSize = 125;
            } else if ("hg".equals(size)) {
                zoomSize = 150;
            }
            mWebView.getSettings().setTextZoom(zoomSize);
        }

        ClientInfoUploader clientInfoUploader;
        // Set when the page's audio starts playing, cleared when a new page loads in place.
        boolean isVoiceMode;
        // Id of the article a link in the page points to.
        int articleId;

        static String getLogTag() {
            return TAG_LOG;
        }

        /**
         * False until detailResponse is parsed; editor version "2" marks the new layout.
         */
        public boolean isNewVersion() {
            return detailResponse != null && "2".equals(detailResponse.editorVersion);
        }

        /**
         * Applies the article metadata: records two page-exit tracks, fills a missing abstract,
         * sends show analytics, stores the IP fields, then uses the closed flags and the comment
         * count to hide or label the bottom buttons. Nothing happens once the activity is
         * finishing.
         */
        @Override
        public void getArticle(HashMap colum) {
            if (colum != null && !isFinishing() && mContext != null) {
                Object shareClosedVal = colum.get("shareClosed");
                Object thumbsClosedVal = colum.get("thumbsClosed");
                Object articleTypeObj = colum.get("articleType");
                Object discussClosedObj = colum.get("discussClosed");
                Object countDiscussObj = colum.get("countDiscuss");
                ipAddress = (String) colum.get("ipAddress");
                keywords = (String) colum.get("keywords");
                ip = (String) colum.get("ip");
                Object ipSwitchObj = colum.get("ipSwitch");
                // The tracker is told about page counts 2 and 1, each carrying the full metadata
                // map.
                ArticleDetail articleDetail = new ArticleDetail();
                articleDetail.setPageCount(2);
                articleDetail.setExtras(colum);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.notifyPageExit(articleDetail);

                ArticleDetail articleDetail1 = new ArticleDetail();
                articleDetail1.setPageCount(1);
                articleDetail1.setExtras(colum);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager.notifyPageExit(articleDetail1);

                // A missing abstract takes the server's; if that is empty too, it becomes the
                // default share phrase built from two string resources. Nothing is filled before
                // detailResponse exists.
                if (StringUtils.isEmpty(newsAbstract)) {
                    if (detailResponse != null) {
                        detailResponse.attAbstract = (String) colum.get("abstract");
                        newsAbstract = detailResponse.attAbstract;
                        if (StringUtils.isNullOrEmpty(newsAbstract))
                            newsAbstract = getResources().getString(R.string.share_left_text) + "示例新闻" + getResources().getString(R.string.share_right_text);
                    }
                }
                // Reports show analytics with the closing flag false; onDestroy sends the same
                // call with true.
                commitDataShowAnalysis(columnFullName, keywords, columnID + "", newsId + "", false, newsTitle, 4);
                // ipSwitch is only read when the value is an integer string.
                if (ipSwitchObj != null && !StringUtils.isNullOrEmpty(ipSwitchObj.toString()) && StringUtils.isInteger(ipSwitchObj.toString())) {
                    ipSwitch = (int) colum.get("ipSwitch");
                }

                if (shareClosedVal != null && !"".equalsIgnoreCase(shareClosedVal.toString())) {
                    shareClosed = (int) colum.get("shareClosed");
                }

                if (thumbsClosedVal != null && !"".equalsIgnoreCase(thumbsClosedVal.toString())) {
                    thumbsClosed = (int) colum.get("thumbsClosed");
                }

                int countDiscuss = 0;
                // The server value is only taken while discussClosed is still 0, so a 1 from the
                // extras stays.
                if (discussClosedObj != null && !"".equalsIgnoreCase(discussClosedObj.toString()) && discussClosed == 0) {
                    discussClosed = (int) colum.get("discussClosed");
                }

                if (countDiscussObj != null && !"".equalsIgnoreCase(countDiscussObj.toString())) {
                    countDiscuss = (int) colum.get("countDiscuss");
                }
                //判断是否是关闭评论
                if (checkCloseAllComment()) {
                    discussClosed = 1;
                }

                ConfigBean.DetailsSettingBean detailsSettingBean = readApp.configBean.DetailsSetting;
                // A config switch hides all like buttons by forcing thumbsClosed.
                if (detailsSettingBean.news_details_hide_all_like_button) {
                    thumbsClosed = 1;
                }

                // Closed comments hide the comment button and both counters and, in publish-dialog
                // mode, swap the comment box for the blank spacer.
                if (discussClosed == 1) {
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.GONE);
                    commentNumTV2.setVisibility(View.GONE);
                    if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                        comment_publish_layout1.setVisibility(View.GONE);
                        blank_view.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The counter shows only when the config value is "1" and there is at least
                    // one comment; the text is set even when hidden.
                    if ("1".equals(detailsSettingBean.isShowDiscussCount) && countDiscuss > 0) {
                        commentNumTV.setVisibility(View.VISIBLE);
                        if (readApp.configBean.FenceSetting.detail_bottom_large_comment_count) {
                            commentNumTV2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                        commentNumTV2.setVisibility(View.GONE);
                    }
                    commentNumTV.setText(StringUtils.formatCount((float) countDiscuss));
                    commentNumTV2.setText(StringUtils.formatCount((float) countDiscuss));
                    DrawableUtils.setFontStyle(commentNumTV);
                    DrawableUtils.setFontStyle(commentNumTV2);
                }

                if (articleTypeObj != null && !"".equalsIgnoreCase(articleTypeObj.toString())) {
                    articleType = "" + ((Integer) articleTypeObj).intValue();
                }

                // One spacer shows for each hidden share or praise group, up to two.
                int needCloseCount = 0;

                if (shareClosed == 1) {
                    needCloseCount++;
                    share_parent_layout.setVisibility(View.GONE);
                }
                if (thumbsClosed == 1) {
                    needCloseCount++;
                    layout_praise.setVisibility(View.GONE);
                }

                if (needCloseCount == 1) {
                    blank_view1.setVisibility(View.VISIBLE);
                } else if (needCloseCount == 2) {
                    blank_view1.setVisibility(View.VISIBLE);
                    blank_view2.setVisibility(View.VISIBLE);
                }
            }
        }

        public void getObraRexDy(ObraRexDyBean colum) {

        }

        /**
         * Stores the server counters, then lets the local praise record win: a locally praised
         * article with 0 server praises shows 1, and for a logged-out user the server count goes
         * up by one. Logged-out users also get collect state from the local store.
         */
        @Override
        public void getObraRexCount(ArticalStatCountBean colum) {
            if (colum != null) {
                statCount = colum;
                //点赞 分享数
                countPraise = statCount.getCountPraise();
                countShare = statCount.getCountShare();

                //状态
                isPraised = statCount.getIsPraise() == 1;
                showCollectBtn(statCount.getIsCollect() == 1);

                if (PriseManager.getInstance().isPrised(newsId + "")) {
                    isPraised = true;
                    if (countPraise == 0) {
                        countPraise = 1;
                    } else if (!UserAccountManager.loggedIn) {
                        countPraise++;
                    }
                }
                showPriseBtn(isPraised);
                praiseNumTV.setVisibility(countPraise > 0 && thumbsClosed != 1 ? View.VISIBLE : View.GONE);
                praiseNumTV.setText(StringUtils.formatCount(countPraise));
                DrawableUtils.setFontStyle(praiseNumTV);
                if (!UserAccountManager.loggedIn) {
                    showCollectBtn(CollectStatusHelper.getInstance().isCollected(newsId + ""));
                }

                // An unpraised article with praises gets the praise button re-skinned with a
                // tinted pressed image.
                if (!isPraised && countPraise > 0) {
                    final Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)), dialogColor);
                    BitmapDrawable mDrawable1 = new BitmapDrawable(bitmap);
                    praiseBtn.setImageDrawable(null);
                    praiseBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal), mDrawable1, mDrawable1, mDrawable1));
                }

                // The share count shows only when the config enables it and the count is above 0.
                if (readApp.configBean.DetailsSetting.news_details_show_share_count && countShare > 0) {
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount(countShare));
                    DrawableUtils.setFontStyle(tv_detail_share_count_num);
                }
            }
        }

        /**
         * Logged-in users send collect ("6") or uncollect ("7"); anyone else gets the login flow
         * instead.
         */
        public void collectOperator(boolean isCollect) {
            if (UserAccountManager.loggedIn) {
                if (isCollect) {
                    collectArticle("6");
                } else {
                    collectArticle("7");
                }
            } else {
                new OneKeyLoginHelper2(NewsDetailActivity.this, mContext, null);
            }
        }

        /**
         * Sends the collect flag and updates the UI from the response. A successful collect also
         * stores a row with the article's title, abstract, icon, URL, ids and type in the local
         * collect provider; a successful uncollect deletes the rows matching this news id. A
         * network failure only shows the fail toast.
         */
        private void collectArticle(final String flag) {
            EventReporter.getInstance().reportEvent(newsId + "", sourceType, flag, "0", new DataCallback<EventResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(EventResponse bean) {
                    boolean isSuccess = bean.isSuccess();
                    ArticleDetail articleDetail = new ArticleDetail();
                    articleDetail.setSubtitle(newsTitle);
                    articleDetail.setColumnName(columnFullName);
                    articleDetail.setUrl(buildShareUrl());
                    articleDetail.setCategory(newsId + "");
                    if ("6".equalsIgnoreCase(flag)) {
                        // The collected icon shows only if the server reported success.
                        showCollectBtn(isSuccess);
                        ToastUtils.show(isSuccess ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                        articleDetail.setFavorite(true);
                        if (isSuccess) {
                            // kept on the device too, where CollectStatusHelper looks it up
                            ContentValues values = new ContentValues();
                            values.put(CollectColumns.TITLE, newsTitle);
                            values.put(CollectColumns.ABSTRACT, newsAbstract);
                            values.put(CollectColumns.ICON, coverImageUrl);
                            values.put(CollectColumns.URL, shareUrl);
                            values.put(CollectColumns.NEWS_ID, newsId + "");
                            values.put(CollectColumns.COLUMN_ID, columnID + "");
                            values.put(CollectColumns.DATA_TYPE, articleType);
                            getContentResolver().insert(CollectProvider.CONTENT_URI, values);
                        }
                    } else if ("7".equalsIgnoreCase(flag)) {
                        if (isSuccess) {
                            getContentResolver().delete(CollectProvider.CONTENT_URI, CollectColumns.NEWS_ID + " = ?", new String[]{newsId + ""});
                        }
                        // On a failed uncollect the article still counts as collected.
                        articleDetail.setFavorite(!isSuccess);
                        showCollectBtn(!isSuccess);
                        ToastUtils.show(isSuccess ? getResources().getString(R.string.collect_cancle) : getResources().getString(R.string.collect_fail));
                    }

                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifyPageEnd(articleDetail);
                    }
                }

                @Override
                public void onFail(EventResponse message) {
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }
            });
        }

        /**
         * Asks the page to start its first audio or video element.
         */
        final void playVideoAudio() {
            if (mWebView != null) {
                mWebView.loadUrl("javascript: videoAudioPlayOne(1)", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * Sends a praise event (flag "2"); passing false only shows the already-praised toast.
         */
        public void priseOperator(boolean isPraise) {
            if (isPraise) {
                EventReporter.getInstance().reportEvent(newsId + "", sourceType, "2", "0", new DataCallback<EventResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final EventResponse praiseResult) {
                        if (praiseResult != null) {
                            // A failure whose message contains "重复互动" is handled like success, so
                            // an already-praised article is recorded locally; any other failure
                            // shows the server message.
                            if (!praiseResult.isSuccess() && (StringUtils.isNullOrEmpty(praiseResult.getMsg()) || !praiseResult.getMsg().contains("重复互动"))) {
                                ToastUtils.show(praiseResult.getMsg());
                            } else {
                                isPraised = PriseManager.getInstance().savePrise(mContext, newsId + "");
                                ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                // The server count is shown when above 0; otherwise the local
                                // count plus one, so 4 becomes 5.
                                praiseNumTV.setText(StringUtils.formatCount(praiseResult.getCountPraise() > 0 ? praiseResult.getCountPraise() : (countPraise + 1)));
                                showPriseBtn(true);
                                if (praiseNumTV.getVisibility() != View.VISIBLE && thumbsClosed != 1) {
                                    praiseNumTV.setVisibility(View.VISIBLE);
                                }
                                final ArticleDetail articleDetail = new ArticleDetail();
                                articleDetail.setSubtitle(newsTitle);
                                articleDetail.setColumnName(columnFullName);
                                articleDetail.setUrl(buildShareUrl());
                                articleDetail.setCategory(newsId + "");
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    ReaderApplication.getInstace().trackerManager.notifyPageView(articleDetail);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(EventResponse message) {

                    }
                });
                // The analytics praise is recorded when the request is sent, whatever its outcome.
                if (analyticsHelper != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analyticsHelper.onPraise();
                }
            } else {
                ToastUtils.show(getResources().getString(R.string.had_prise));
            }
        }

        /**
         * Opens the share dialog. Nothing happens without a title, or when mini-program sharing is
         * configured but canShareMiniProgram is false.
         */
        public void shareShow() {
            if (newsTitle == null || newsTitle.equals("")) {
                return;
            }
            if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
                if (!canShareMiniProgram) {
                    return;
                }
                // Any earlier capture is recycled before a new screenshot of the root view is
                // taken from its drawing cache.
                distroyWxBitmap(new CommonHolder.FlagMessageHolder(false, ""));
                shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
                shareRootView = getWindow().getDecorView().getRootView();
                shareRootView.setDrawingCacheEnabled(true);
                shareRootView.buildDrawingCache();
                shareBitmap = shareRootView.getDrawingCache();
            }

            String url = buildShareUrl();
            // The capture is cropped by the status bar height and compressed; with no capture the
            // height passed is 0.
            final NewShareAlertDialogRecyclerview recyclerview = new
                    NewShareAlertDialogRecyclerview(mContext, newsTitle, columnID, columnFullName,
                    newsAbstract, sourceType, "0",
                    StringUtils.isEmpty(sharePic) ? coverImageUrl : sharePic,
                    url, newsId + "", newsId + "", BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap, shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)), null);

            recyclerview.showShareDialog(this, false, 4);
            // A size picked in the dialog is clamped to the last key, applied, and cached under
            // "detailFontSize".
            recyclerview.enableFontSizeChange(true, isNewVersion(), new NewShareAlertDialogRecyclerview.FontSizeListener() {
                @Override
                public void onFontSizeSelected(int sizeIndex) {
                    Logger.i("init data ", "" + sizeIndex);
                    final int idx = sizeIndex >= fontSizeKeys.length ? fontSizeKeys.length - 1 : sizeIndex;
                    applyFontSize(fontSizeKeys[idx]);
                    fontSizeIndex = idx;
                    mCache.put("detailFontSize", "" + idx);
                }
            });
            // Audio articles share as type "22"; others use articleType.
            recyclerview.setTargetType(isAudio ? "22" : articleType);
            if (shareClosed == 1) {
                recyclerview.hideRouteList();
            }
            recyclerview.showDialog();

            if (analyticsHelper != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analyticsHelper.onShare();
            }
        }

        /**
         * Builds and stores shareUrl. Audio articles use an audioInfo page named from the id,
         * column and an image ratio (1 when the list ratio contains "1.3", else 2), such as
         * 123_45_1_hyrb.html; other articles use the base news_detail page with the subscribe
         * flag.
         */
        private String buildShareUrl() {
            if (isAudio) {
                int ratio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3") ? 1 : 2;
                shareUrl = "https://h5.newscloud.example/api/".replace("api/", "") + "audioInfo/" + newsId + "_" + columnID + "_" + ratio + "_hyrb.html";
            } else {
                shareUrl = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsId + "_hyrb&isUserSubscribe=" + subscribeFlag;
            }
            return shareUrl;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
            // Pages opened with fromGeTui close through fromGetuiFinish on back.
            if (fromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
            return super.onKeyDown(keyCode, keyEvent);
        }

        @Override
        public void onBackPressed() {
            // After the normal back handling, the cached article.js under
            // localClientTemplate/android is deleted; the result is only logged and errors are
            // ignored.
            super.onBackPressed();
            String filesDir = String.valueOf(ReaderApplication.getInstace().getFilesDir());
            String separator = File.separator;
            String folderName = filesDir + separator + "FounderReader" + separator + "localClientTemplate/android";
            Logger.i("folderName: ", folderName + "/article.js");
            try {
                Logger.i("delete", "" + new File(folderName + "/article.js").delete());
            } catch (Exception e) {
            }
            finish();
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Request 10001 installs the APK whose path is cached under
            // "download_new_version_path", if any.
            if (requestCode == 10001) {
                if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path")))
                    installApk(mCache.getAsString("download_new_version_path"));
            } else if (resultCode == RESULT_OK) {
                // With RESULT_OK, any request code other than 10001 or REQUEST_CODE throws.
                if (requestCode != REQUEST_CODE) {
                    throw new IllegalStateException("Unexpected value: " + requestCode);
                }
                // The single-URI callback is served before the array one; with neither set, an
                // error toast shows.
                if (filePathCallbackSingle != null) {
                    onFileChooserResultSingle(resultCode, data);
                } else if (filePathCallback != null) {
                    onFileChooserResult(resultCode, data);
                } else {
                    Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode != RESULT_OK) {
                // A cancelled chooser must still answer the WebView, so both callbacks get null
                // and are cleared.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }

                if (filePathCallbackSingle != null) {
                    filePathCallbackSingle.onReceiveValue(null);
                    filePathCallbackSingle = null;
                }
            }
        }

        private ValueCallback filePathCallback;
        private ValueCallback filePathCallbackSingle;

        /**
         * Delivers the chosen file to the array callback: the intent's URI, null when it has none,
         * or shareImageUri when there is no intent. The callback is cleared afterwards so it is
         * answered once.
         */
        private void onFileChooserResult(int resultCode, Intent intent) {
            if (RESULT_OK == resultCode) {
                scanMediaFile();
                if (intent != null) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        Uri[] results = new Uri[]{uri};
                        new StringBuilder().append("系统返回URI：").append(results[0].toString());
                        filePathCallback.onReceiveValue(results);
                    } else {
                        filePathCallback.onReceiveValue(null);
                    }
                } else {
                    new StringBuilder().append("自定义结果：").append(shareImageUri.toString());
                    filePathCallback.onReceiveValue(new Uri[]{shareImageUri});
                }
            } else {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }

        /**
         * The same as onFileChooserResult, for the callback that takes a single URI.
         */
        private void onFileChooserResultSingle(int resultCode, Intent intent) {
            if (RESULT_OK == resultCode) {
                scanMediaFile();
                if (intent != null) {
                    Uri result = intent.getData();
                    if (result != null) {
                        new StringBuilder().append("系统返回URI：").append(result.toString());
                        filePathCallbackSingle.onReceiveValue(result);
                    } else {
                        filePathCallbackSingle.onReceiveValue(null);
                    }
                } else {
                    new StringBuilder().append("自定义结果：").append(shareImageUri.toString());
                    filePathCallbackSingle.onReceiveValue(shareImageUri);
                }
            } else {
                filePathCallbackSingle.onReceiveValue(null);
            }
            filePathCallbackSingle = null;
        }

        @Override
        public void rightMoveEvent() {
            if (fromGeTui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        }

        @Override
        public void leftMoveEvent() {
            // A left swipe opens the comment list unless comments are closed or the page is
            // scrolling.
            if (discussClosed == 1 || !touch) {

            } else {

                gotoCommentActivity(false);

            }
        }

        /**
         * Shows a PayUserListPopup for this article at the bottom centre, tracking its visibility
         * in isPopupDismissed.
         */
        final void showFontSizePopup() {
            isPopupDismissed = false;
            PopupWindow popup = new PayUserListPopup(this, readApp.screenHeight, newsId + "");
            popup.showAtLocation((View) findViewById(R.id.newsdetail_rl), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isPopupDismissed = true;
                }
            });
        }

        private void scanMediaFile() {
            //发送广播通知更新相册
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(shareImageUri);
            this.sendBroadcast(intent);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the WebView still handles every touch.
            return false;
        }

        /**
         * An event whose checked flag is set pushes the account to the page. Otherwise a logged-in
         * account with uType above 0 and no mobile is sent to bind a phone when the config
         * requires one.
         */
        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(NewsDetailItem newsDetailItem) {

            if (newsDetailItem != null && newsDetailItem.checked) {

                loadAccountToWeb();

            } else {
                Account account = getAccountInfo();
                if (account != null && account.getuType() > 0) {
                    if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        if (StringUtils.isEmpty(account.getMobile())) {
                            Bundle extras = new Bundle();
                            extras.putBoolean("isBingPhone", true);
                            extras.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper2(NewsDetailActivity.this, mContext, extras, true);
                        }
                    }
                }
            }
        }

        public void hideFirstTips() {
            // Assumes the tips layout was inflated in initView; the stored value keeps it from
            // showing again.
            layout_firsttips.setVisibility(View.GONE);
            mCache.put("1", "1");
            handler.removeCallbacks(hideTipsRunnable);
        }

        @Override
        public void showAudio(String articleTitle, String url) {
            isPlayingAudio = true;
            voiceArticleTitle.setText(articleTitle);
        }

        @OnTouch(2131300265)
        public boolean onTouchEvent(View v) {
            // Consumes every touch on the bound view so it does not reach the views below.
            return true;
        }

        /**
         * Stays false unless set elsewhere; while false, shareShow does nothing when mini-program
         * sharing is configured.
         */
        boolean canShareMiniProgram = false;

        /**
         * Sends the serialized event to the page's audioContrl on the UI thread, but only once the
         * page has a URL; on legacy devices it also skips an activity that is already destroyed.
         */
        private void sendAudioDuration(final AudioDurationEvent audioDurationEvent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.i("loadHtmlAudioTime", "load start");
                    if (mWebView != null && mWebView.getUrl() != null) {
                        if (DeviceUtils.isLegacyDevice()) {
                            if (!isDestroyed()) {
                                pendingPageInit = false;
                                mWebView.loadUrl("javascript: audioContrl('" + escapeJsString(AudioDurationEvent.objectToString(audioDurationEvent)) + "')", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                                Logger.i("loadHtmlAudioTime", "load end");
                            }
                        } else {
                            pendingPageInit = false;
                            mWebView.loadUrl("javascript: audioContrl('" + escapeJsString(AudioDurationEvent.objectToString(audioDurationEvent)) + "')", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                            Logger.i("loadHtmlAudioTime", "load end");
                        }
                    }
                }
            });
        }

        /**
         * Not logged in (and anonymous comments off) leads to login; an account with uType above 0
         * and no mobile is sent to bind a phone when the config requires one; otherwise
         * CommentActivity opens with the article data.
         */
        public void gotoCommentActivity(boolean isInput) {
            Intent intent = new Intent();
            if (!UserAccountManager.loggedIn && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                new OneKeyLoginHelper2(NewsDetailActivity.this, mContext, null);
            } else {
                Account account = getAccountInfo();
                if (account != null && getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle extras = new Bundle();
                    extras.putBoolean("isBingPhone", true);
                    extras.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(NewsDetailActivity.this, mContext, extras, true);
                } else {
                    intent.setClass(mContext, CommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isInput", isInput);
                    bundle.putInt("newsid", newsId);
                    bundle.putString("topic", newsTitle);
                    bundle.putSerializable("Column", column);
                    bundle.putInt("sourceType", StringUtils.isNumeric(sourceType) ? Integer.valueOf(sourceType) : 0);
                    if (detailResponse != null) {
                        // Articles with both activity start and end times open the comment screen
                        // as type 7; others use articleType.
                        if (!StringUtils.isNullOrEmpty(detailResponse.活动开始时间) && !StringUtils.isNullOrEmpty(detailResponse.活动结束时间)) {
                            bundle.putInt("articleType", 7);
                        } else {
                            bundle.putInt("articleType", Integer.valueOf(articleType));
                        }
                    }
                    bundle.putString("columnFullName", columnFullName);
                    bundle.putString("shareUrl", shareUrl);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }

        /**
         * Does nothing until ready. An active session toggles pause and resume; otherwise playback
         * restarts from the first sentence, or, with no text, the bar is hidden and a toast
         * explains there is nothing to play.
         */
        public void ttsPlayController() {
            if (AudioContentManager.getInstance().ready) {
                if (AudioContentManager.getInstance().active) {
                    if (AudioContentManager.getInstance().playing) {
                        // 播放中点击，暂停播放
                        Logger.d(TAG_LOG, TAG_LOG + "--tts - pause");
                        AudioContentManager.getInstance().pause();

                    } else {
                        // 暂停中点击，恢复播放
                        Logger.d(TAG_LOG, TAG_LOG + "--tts - resume");
                        AudioContentManager.getInstance().resume();
                    }
                } else {
                    Logger.d(TAG_LOG, TAG_LOG + "--tts - start paly");

                    AudioContentManager.getInstance().queueIndex = 0;

                    if (AudioContentManager.getInstance().queueIndex <= AudioContentManager.getInstance().texts.size() && AudioContentManager.getInstance().texts.size() > 0) {
                        Logger.d(TAG_LOG, TAG_LOG + ",currentTTSContent:" + AudioContentManager.getInstance().currentText);
                        AudioContentManager.getInstance().playCurrent();
                    } else {
                        layoutVoice.setVisibility(View.GONE);
                        AudioContentManager.getInstance().stop();
                        ToastUtils.show(getResources().getString(R.string.detail_nothave_playcontent));
                    }
                }
            }
        }

        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void subFreshH5(CommonHolder.TextFlagHolder flag) {
            if (flag.flag) {
                if (mWebView != null) {
                    pendingPageInit = false;
                    mWebView.loadUrl("javascript: subChangeTog()", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                }
            }
        }

        @Override
        protected void handleBundle(Bundle savedInstanceState) {

        }

        @Override
        protected boolean toggleOverridePendingTransitionFinish() {
            return true;
        }

        @Override
        protected boolean toggleOverridePendingTransitionStart() {
            return true;
        }

        private View shareRootView;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void distroyWxBitmap(CommonHolder.FlagMessageHolder messageHolder) {
            if (messageHolder != null && shareRootView != null && shareBitmap != null) {
                shareRootView.destroyDrawingCache();
                shareRootView.setDrawingCacheEnabled(false);
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(messageHolder.message)) {
                    ToastUtils.show(messageHolder.message);
                }
            }
        }

        @Override
        public void setLoading(boolean isVisible) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nfProgressBar.setIndicatorColor(dialogColor);
                    nfProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            });
        }

        /**
         * Replaces title, cover, article id and column id; the presenter keeps the ids it was
         * built with, but the next loadData passes these ids to loadArticle.
         */
        public void setNewsSimpleDetail(NewsSimpleDetail detail) {
            simpleDetail = detail;
            if (detail != null) {
                newsTitle = detail.title;
                coverImageUrl = detail.pic1;
                newsId = detail.fileID;
                columnID = detail.columnID;
            }
        }

        @Override
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showContentLayout(boolean isError) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutNewDetal.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public void showException(String msg) {
        }

        public void onItemClick(View v) {
        }

        @Override
        public void showNetError() {

        }

        /**
         * Builds the template address: articleType "65" uses the food template, "70" the gift
         * template, and anything else news_detail.html with the column, active flag, voice switch,
         * network, user, device, theme, font, base URL, article id, comment state and subscribe
         * parameters. Audio articles add audioImageScale, and every URL gets videoPlayBtnLocation.
         */
        @Override
        public void refreshView(Object view) {
            String baseUrl = "file://" + ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
            if (!StringUtils.isEmpty(articleType) && articleType.equals("65")) {
                templateUrl = baseUrl + "food_template.html";
            } else if (!StringUtils.isEmpty(articleType) && articleType.equals("70")) {
                templateUrl = baseUrl + "content_template_gift.html";
            } else {
                String postfix = "";
                Account account = getAccountInfo();
                if (account != null) {
                    postfix = "&uid=" + account.getUid() + "&uname=" + (StringUtils.isEmpty(account.getFullName()) ? "" : URLEncoder.encode(account.getFullName()));
                }
                // The page learns only whether Wi-Fi is connected: "WIFI" or "no".
                String netStatus = NetworkUtils.isWifiConnected(mContext) ? "WIFI" : "no";
                String themeColor = "";
                if (themeData.themeColor != null && !themeData.themeColor.equals("")) {
                    // Drops the first character of the theme color, so "#FF0000" is sent as
                    // "FF0000".
                    themeColor = themeData.themeColor.substring(1, themeData.themeColor.length());
                }

                String thirdType = "1" + "," + 1;
                // The API address minus "/api/" gives the site root, URL-encoded so it fits inside
                // one query parameter.
                String base = "https://h5.newscloud.example/api/".replace("/api/", "");
                base = URLEncoder.encode(base);
                // Comment closure is checked again here so both the buttons and the discussClosed
                // parameter agree.
                if (checkCloseAllComment()) {
                    discussClosed = 1;
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.GONE);
                    commentNumTV2.setVisibility(View.GONE);
                    if (readApp.configBean.DetailsSetting.news_details_show_publish_dialog) {
                        comment_publish_layout1.setVisibility(View.GONE);
                    }
                }
                templateUrl = baseUrl + "news_detail.html?" + "sid=hyrb" + "&cid=" + columnID + "&isactive=" + isActive + "&showvoice=" + (("1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) || "1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS))
                        ? 1 : 0) + "&netStatus=" + netStatus + postfix + "&deviceID=" + ApiUrls.getDeviceId() + "&themeColor=" + themeColor + "&themeGray=" + themeData.themeGray + "&themeDark=" + (themeData.isDarkMode ? 1 : 0) + "&placeVoice=" + themeData.placeVoice + (StringUtils.isEmpty(readApp.configBean.OverallSetting.font_name) ? "" : ("&fontName=" + readApp.configBean.OverallSetting.font_name)) + "&thirdType=" + thirdType + "&baseUrl=" + base + "&aid=" + newsId + "&rememberAppShareLocation=" + themeData.rememberAppShareLocation + "&discussClosed=" + discussClosed + "&relPicRatio=" + StringUtils.getRelPicRatio() + "&isUserSubscribe=" + subscribeFlag;
            }
            if (isAudio) {
                templateUrl += "&audioImageScale=" + audioRatio;
            }
            templateUrl += "&videoPlayBtnLocation=" + readApp.configBean.FenceSetting.video_icon_position;
            Logger.i("TEMPLATE_URL", "" + templateUrl);
            // Posted to the WebView so the load runs on the UI thread after pending layout work.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = mWebView.getUrl();
                        // Food, gift and audio templates always load. Other articles load only
                        // when there is no app-wide WebView or this one is blank ("about:blank" or
                        // empty).
                        if (articleType.equals("65") || articleType.equals("70") || isAudio) {
                            mWebView.loadUrl(templateUrl, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        } else {
                            if (readApp.mWebView == null || url.equals("about:blank") || url.equals(""))
                                mWebView.loadUrl(templateUrl, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                        }
                    } catch (Exception e) {
                        // Any exception, including a null current URL in the check above, ends
                        // with the template being loaded anyway.
                        e.printStackTrace();
                        mWebView.loadUrl(templateUrl, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                    }
                }
            });
        }

        @Override
        public void showError(String msg) {
        }

        @Override
        public void showToast(final String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });
        }

        @Override
        public void stopandKillAudio() {
            // Clears audio mode so the voice controls go back to driving TTS.
            isPlayingAudio = false;
            layoutVoice.setVisibility(View.GONE);
        }

        @Override
        public void setPlayerPause(boolean playnext) {
            // playnext true means audio is now playing. The page receives flag 1 with isCurPlaying
            // true and the service duration when this article is the current audio, and false with
            // "0" otherwise.
            isPlayingAudio = true;
            if (playnext) {
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.start();
                isAudioPlaying = true;
                AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                audioDurationEvent.flag = 1;
                if (audioBinder != null && !audioBinder.getService().getCurrentAudio().getArticleId().equals("" + newsId)) {
                    audioDurationEvent.isCurPlaying = false;
                    audioDurationEvent.duration = "0";
                } else {
                    audioDurationEvent.isCurPlaying = true;
                    audioDurationEvent.duration = AudioService.duration;
                }
                sendAudioDuration(audioDurationEvent);

                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            } else {
                // Paused: the page receives isCurPlaying false, with duration "0" when this
                // article is the current audio and the service duration otherwise.
                voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
                voiceAnimation.stop();
                isAudioPlaying = false;
                AudioDurationEvent audioDurationEvent = new AudioDurationEvent();
                audioDurationEvent.flag = 1;
                audioDurationEvent.isCurPlaying = false;
                if (audioBinder != null && audioBinder.getService().getCurrentAudio().getArticleId().equals("" + newsId)) {
                    audioDurationEvent.duration = "0";
                } else {
                    audioDurationEvent.duration = AudioService.duration;
                }
                sendAudioDuration(audioDurationEvent);

                voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
            }
        }

        @Override
        public void setAudioProgressBarMax(int max) {
            audioProgressBar.setMax(max);
        }

        @Override
        public void setAudioProgressBar(int progress) {
            // Progress updates are ignored unless the service has audio for this screen.
            if (isPlayingAudio) {
                audioProgressBar.setProgress(progress);
            }
        }

        @Override
        public void showError(boolean error, Throwable t) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(error ? View.VISIBLE : View.GONE);
                    // When the gray theme is on, the error image is fully desaturated.
                    if (error && themeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(cm);
                        errorIv.setColorFilter(grayColorFilter);
                    }
                }
            });
        }

        @Override
        public void initAudioList(boolean isPost, ArrayList map) {

        }

        @Override
        public void onNetDisConnect() {

        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        /**
         * Tears down in order: clears the shared article ids, ends analytics, reports the closing
         * show analytics, destroys the app-wide WebView, uploads the viewing duration when
         * enabled, releases the presenter, then this WebView, the audio binding, EventBus and the
         * outer service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            AudioNotificationManager.getInstance().newsId = "";
            AudioContentManager.getInstance().previousNewsId = "";

            if (analyticsHelper != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analyticsHelper.onPageEnd();
            }

            commitDataShowAnalysis(columnFullName, keywords, columnID + "", newsId + "", true, newsTitle, 4);

            if (ReaderApplication.getInstace().mWebView != null) {
                ReaderApplication.getInstace().mWebView.removeAllViews();
                ReaderApplication.getInstace().mWebView.destroy();
                ReaderApplication.getInstace().mWebView = null;
            }

            firstInFontChangeDialog = true;
            Logger.i("newsDetailService", "newsDetailService:" + detailFlag);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (clientInfoUploader == null) {
                    clientInfoUploader = new ClientInfoUploader();
                }
                long viewEndTime = System.currentTimeMillis() / 1000;
                // Viewing time goes out as JSON strings: a start of 1000 and an end of 1090 give
                // news_view_duration "90".
                final String parm = "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}";
                clientInfoUploader.uploadIfAgreed("news_page_view", parm);
            }
            if (detailPresenter != null) {
                detailPresenter.release();
            }
            // The shared audio data is kept only while audio is still playing.
            if (!isPlayingAudio) {
                readApp.audioMapData = null;
            }

            if (mWebView != null) {
                mWebView.release();
                onDestroyWebView(flNewsDetailWebViewContaner, mWebView);
            }

            if (audioConnection != null) {
                // The listener is removed before unbinding so the service stops calling into this
                // destroyed activity.
                if (audioBinder != null) {
                    audioBinder.getService().removeListener(this);
                }
                audioBinder = null;
                unbindService(audioConnection);
            }
            EventBus.getDefault().unregister(NewsDetailActivity.this);
            stopService(new Intent(NewsDetailActivity.this, NewsDetailService.class));
        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        AudioService.LocalBinder audioBinder;
        ServiceConnection audioConnection;
        NewsDetailPresenter detailPresenter;

        @Override
        protected void onResume() {
            super.onResume();
            // Marks this article as current for the audio notification and for TTS.
            AudioNotificationManager.getInstance().newsId = "" + newsId;
            AudioContentManager.getInstance().previousNewsId = "" + newsId;

            // While TTS is inactive, the audio service is started and bound once; on connect the
            // activity registers as listener and, if an audio with a URL is current, switches to
            // audio mode and asks the service to refresh the UI. Later resumes only refresh.
            if (!AudioContentManager.getInstance().active) {
                if (audioConnection == null) {
                    Intent intent = new Intent(mContext, AudioService.class);
                    AudioService.start(mContext, intent);
                    audioConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            audioBinder = (AudioService.LocalBinder) service;
                            audioBinder.getService().addListener(NewsDetailActivity.this);
                            if (audioBinder.getService().getCurrentAudio() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentAudio().getAudioUrl())) {
                                Logger.i("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentAudio().getAudioUrl() + "A");
                                isPlayingAudio = true;
                                audioBinder.getService().refreshUi();
                            }
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {

                        }
                    };
                    bindService(intent, audioConnection, BIND_AUTO_CREATE);
                } else if (audioBinder != null && audioBinder.getService().getCurrentAudio() != null && !"".equalsIgnoreCase(audioBinder.getService().getCurrentAudio().getAudioUrl())) {
                    Logger.i("layoutVoice visible", "onPageFinished" + audioBinder.getService().getCurrentAudio().getAudioUrl() + "A");
                    isPlayingAudio = true;
                    audioBinder.getService().refreshUi();
                }
            }

            // Resumes the WebView and its timers, which the base class or the WebView may have
            // paused.
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void updateH5FollowStatus(CommonHolder.TitleHolder holder) {
            if (holder != null) {
                // The holder's title is inserted into the call as written, without quotes or
                // escaping.
                mWebView.loadUrl("javascript: userReportChangeFollow(" + holder.title + ")", WebViewUtils.buildRefererHeader(mWebView.getUrl()));
            }
        }

        /**
         * Same login and phone-binding checks as gotoCommentActivity; when they pass, the comment
         * bottom sheet opens.
         */
        public void showCommitDialog() {
            if (!UserAccountManager.loggedIn && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                new OneKeyLoginHelper2(NewsDetailActivity.this, mContext, null);
            } else if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                    && StringUtils.isEmpty(getAccountInfo().getMobile())
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle extras = new Bundle();
                extras.putBoolean("isBingPhone", true);
                extras.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(NewsDetailActivity.this, mContext, extras, true);
            } else {
                showCommentComit(false);
                if (mMyBottomSheetDialog != null) {
                    mMyBottomSheetDialog.showDialog();
                }
            }
        }

        /**
         * Opens the tip dialog. The amount field starts with the article's praise amount rounded
         * half up to two places ("0.66" shows 0.66) and accepts only decimals up to 10000 with two
         * fraction digits. Confirm accepts an amount above 0 and up to 9999.99, closes the dialog
         * and, without an account, starts login.
         */
        public void showPayDialog() {
            final MaterialDialog payDialog = new MaterialDialog.MaterialDialogBuilder(mContext)
                    .customView(R.layout.home_pay_view2, false).cancelable(false)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
            // The amount comes from detailResponse; with none it is empty, and the parse below
            // throws.
            praiseAmount = detailResponse != null ? detailResponse.praiseAmount : "";
            if (payDialog.getWindow() != null) {
                payDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            }
            View customView = payDialog.getCustomView();
            if (customView != null) {
                ImageView payIv = (ImageView) customView.findViewById(R.id.pay_view_iv);
                TextView amountTv2 = (EditText) customView.findViewById(R.id.pay_view_amount_tv2);
                final EditText amountEt = (EditText) customView.findViewById(R.id.pay_view_amount_tv);
                double amount = Double.parseDouble(praiseAmount);
                amountEt.setText("" + new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP));
                amountTv2.setText(praiseDescription);
                // 限制只能输入金额：最多两位小数且不超过10000
                amountEt.setFilters(new InputFilter[]{new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Example: with "12.3" in the field, typing "4" at the end passes every
                        // check and returns "4", giving 12.34; typing another digit is refused
                        // because the part after the point already has two digits. An empty
                        // source, as in deletions, returns "" so nothing is inserted.
                        String sourceText = source.toString();
                        String destText = dest.toString();
                        if (TextUtils.isEmpty(sourceText)) {
                            return "";
                        }
                        amountPattern = Pattern.compile("([0-9]|\\.)*");
                        Matcher matcher = amountPattern.matcher(source);
                        if (destText.contains(".")) {
                            if (!matcher.matches()) {
                                return "";
                            }
                            if (".".equals(source)) {
                                return "";
                            }
                            // With a point already present, a digit that would push the text past
                            // 10000 keeps the replaced text instead of inserting.
                            if (Double.parseDouble(destText + sourceText) > 10000.0) {
                                return dest.subSequence(dstart, dend);
                            }
                            int decimalLength = dend - destText.indexOf(".");
                            if (dest.toString() != null && dest.toString().length() > 0
                                    && dest.toString().contains(".")) {
                                String[] parts = dest.toString().split("\\.");
                                // When the edit lands before the point, the integer part with the
                                // new character spliced in must stay at or below 10000.
                                if (dstart <= dest.toString().indexOf(".")) {
                                    if (dend > 0) {
                                        String intPart = parts[0];
                                        int cut = dend - 1;
                                        String head = intPart.substring(0, cut);
                                        String intPart2 = parts[0];
                                        if (Double.parseDouble(head + sourceText + intPart2.substring(cut, intPart2.length())) > 10000.0) {
                                            return "";
                                        }
                                    }
                                } else if (parts.length > 1 && parts[parts.length - 1].length() >= 2) {
                                    return "";
                                }
                            }
                            if (decimalLength > 10) {
                                return dest.subSequence(dstart, dend);
                            }
                        } else {
                            // Typing "." into an empty field inserts "0.".
                            if (source.equals(".") && dest.toString().length() == 0) {
                                return "0.";
                            }
                            if (dest.toString() != null && dest.toString().length() > 0
                                    && Double.parseDouble(dest.toString()) > 10000.0) {
                                return "";
                            }
                            String[] parts = dest.toString().split("\\.");
                            if (dstart <= dest.toString().indexOf(".")) {
                                if (dest.toString() != null && dest.toString().length() > 0
                                        && Double.parseDouble(dest.toString()) > 10000.0) {
                                    return dest.subSequence(dstart, dend);
                                }
                            } else {
                                // After the point, a third fraction digit is refused, and a point
                                // is refused if more than two characters would follow it.
                                if (parts.length > 1 && parts[parts.length - 1].length() >= 2) {
                                    return "";
                                }
                                if (source.equals(".") && dest.toString().length() - dstart > 2) {
                                    return "";
                                }
                            }
                        }
                        // The final checks limit the combined text to 10 characters and 10000;
                        // otherwise the source is inserted in place of the selection.
                        if ((destText + sourceText).length() > 10) {
                            return dest.subSequence(dstart, dend);
                        }
                        if (Double.parseDouble(destText + sourceText) > 10000.0) {
                            return dest.subSequence(dstart, dend);
                        }
                        return dest.subSequence(dstart, dend) + sourceText;
                    }
                }});
                ((ImageView) customView.findViewById(R.id.pay_view_close_iv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog.dismiss();
                    }
                });
                TextView sureTv = (TextView) customView.findViewById(R.id.pay_view_sure_tv);
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        praiseAmount = amountEt.getText().toString().trim();
                        if (!StringUtils.isEmpty(praiseAmount)) {
                            // Grouping commas are removed by splitting and joining, so "1,000.5"
                            // becomes "1000.5".
                            if (praiseAmount.contains(",")) {
                                String amountText = praiseAmount;
                                String joined = "";
                                amountText.replaceAll("\\,", "");
                                String[] parts = praiseAmount.split("\\,");
                                int length = parts.length;
                                for (int i = 0; i < length; i++) {
                                    joined = joined + parts[i];
                                }
                                praiseAmount = joined;
                            }
                            double doubleValue = Double.valueOf(praiseAmount);
                            // Zero or negative shows the no-amount tip; values above 9999.99 leave
                            // the dialog open with no message.
                            if (doubleValue <= 0.0) {
                                ToastUtils.show(mContext.getResources().getString(R.string.pay_no_amount_tip));
                            } else if (doubleValue > 0.0 && doubleValue <= 9999.99) {
                                payDialog.dismiss();
                                if (getAccountInfo() == null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    bundle.putBoolean("isRedirectLogin", true);
                                    new OneKeyLoginHelper2(NewsDetailActivity.this, mContext, bundle);
                                }
                            }
                        } else {
                            ToastUtils.show(mContext.getResources().getString(R.string.pay_no_amount_tip));
                        }
                    }
                });
                TextView cancelTv = (TextView) customView.findViewById(R.id.pay_view_cancel_tv);
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog.dismiss();
                    }
                });
                // The gray theme desaturates the icon and turns both texts gray.
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0.0F);
                    payIv.setColorFilter(new ColorMatrixColorFilter(cm));
                    amountEt.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                    amountTv2.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                }
                cancelTv.setTextColor(dialogColor);
                sureTv.setTextColor(dialogColor);
            }
            payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning false leaves the back key to the dialog's default handling.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        event.getRepeatCount();
                    }
                    return false;
                }
            });
        }

        /**
         * Shows exactly one of the praise and praised buttons, and skins the praised one with the
         * pressed image tinted in dialogColor.
         */
        public void showPriseBtn(boolean isPraise) {
            praiseBtn.setVisibility(!isPraise ? View.VISIBLE : View.GONE);
            praiseCancleBtn.setVisibility(isPraise ? View.VISIBLE : View.GONE);
            final Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press)), dialogColor);
            BitmapDrawable mDrawable1 = new BitmapDrawable(bitmap);
            praiseCancleBtn.setBackgroundDrawable(mDrawable1);
        }

        /**
         * Shows exactly one of the collect and collected buttons, and skins the collected one with
         * the tinted pressed image.
         */
        public void showCollectBtn(boolean isCollect) {
            collectBtn.setVisibility(!isCollect ? View.VISIBLE : View.GONE);
            collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);
            final Bitmap bitmap = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press)), dialogColor);
            BitmapDrawable mDrawable1 = new BitmapDrawable(bitmap);
            collectCancleBtn.setBackgroundDrawable(mDrawable1);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            int mOrientation = newConfig.orientation;
        }

        /**
         * Map key checked by onClickArticleTitle to tell question items from link items of type
         * "4".
         */
        private String askStartTimeKey = "提问开始时间";
        private String ipAddressDefault = "";

        /**
         * While false, the font size is applied when the page finishes loading; every javascript
         * call in this class sets it to false first.
         */
        boolean pendingPageInit = false;
    }
}
