/*
 * Shows one political item as a web page inside a Tencent X5 WebView, with a native bottom bar for
 * praise, favourites, share and comments. initView builds or extends newsUrl and installs the
 * chrome and page clients. initData then calls loadData, which starts a PoliticalPresenter for
 * stats and details and loads the URL; the presenter answers through getPoliticalStat and
 * getPoliticalDetailsData, which fill the counters and the title. Links the page tries to open are
 * routed in shouldOverrideUrlLoading to image viewers, an AudioService bound on demand, a video
 * screen, login prompts, downloads, comments or other article screens, all sharing fields such as
 * newsId, newsTitle and the counts. onDestroy tears down the WebView, the audio binding and the
 * EventBus registration and uploads view timing.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.base.ToolbarStyler;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.NewsDetailResponse;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.newsdetail.model.AudioItem;
import com.raltetix.news.yuanherb.newsdetail.model.CollectStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.political.model.PoliticalBean;
import com.raltetix.news.yuanherb.political.model.PoliticalCatalogResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalColumnsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalDetailsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalStatResponse;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.alibaba.fastjson.JSON;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import app.view.PoliticalView;
import app.view.ObraRexView;
import app.political.PoliticalPresenter;
import app.request.ApiClient;
import app.bean.ArticleDetail;
import app.comment.CommentHelper;
import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import callback.DataCallback;
import logging.Logger;
import logging.GrayscaleUtils;
import click.ClickUtils;
import audio.AudioListener;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for PoliticalPresenter and as the listener for the audio service. Many of the
 * view callbacks below are empty; only stats, details and audio state change the screen.
 */
public class LinkPoliticalDetailActivity extends WebViewBaseActivity implements View.OnTouchListener, PoliticalView, AudioListener, ObraRexView {
    /**
     * Fixed to "16" by getBundleExtras and left null if there were no extras; it is compared with
     * "8" in initView and parsed with Integer.valueOf when comments are opened, so it must stay
     * numeric.
     */
    public String articleType;
    public String columnFullName;
    /**
     * Becomes -1 when the launching extras have no column_id; it is passed to analytics and to
     * article screens opened from links.
     */
    public int columnID;
    /**
     * Checked in onResume: when true, account info goes to the page through postUserInfoToHtml and
     * the flag is cleared, so the push happens once per return.
     */
    public boolean isLoginReturn = false;
    /**
     * Created lazily in onDestroy, and only when the forced analytics setting is on.
     */
    ClientInfoUploader analyticsPresenter;
    /**
     * Read again from iconVoice's drawable on every play-state change; the cast requires that
     * drawable to be an AnimationDrawable.
     */
    AnimationDrawable voiceAnimation;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    @BindView(R.id.img_btn_commont_viewer)
    ImageButton imgBtnCommontViewer;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView nfProgressBar;
    @BindView(R.id.icon_iv_voice)
    ImageView iconVoice;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView voiceArticleTitle;
    @BindView(R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.lldetail_back)
    public LinearLayout backBtn;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @BindView(R.id.collect_parent_layout)
    public FrameLayout collectParentLayout;
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @BindView(R.id.share_parent_layout)
    public LinearLayout share_parent_layout;
    @BindView(R.id.tv_detail_share_count_num)
    public TextView tv_detail_share_count_num;
    public static int fontSizeZoomRange = 5;
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    @BindView(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;
    @BindView(R.id.layout_error)
    public LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.layout_praise)
    public LinearLayout layoutPraise;
    /**
     * Seconds since the epoch when initView ran; onDestroy subtracts it from the end time, so a
     * start of 1000 and an end of 1045 report a duration of 45.
     */
    long pageStartTime;
    /**
     * Tracks which praise button is showing; while it is true, a tap on the un-praised button is
     * ignored in onClick.
     */
    private boolean isPraised;
    /**
     * Set by the first audio link and cleared by a video link or onDestroy; whether it is null,
     * not audioBinder, decides if a new service bind is started.
     */
    private ServiceConnection audioConnection;
    /**
     * Stays null until onServiceConnected runs, so audio controls and audio links used before the
     * bind completes do nothing.
     */
    private AudioService.LocalBinder audioBinder;
    /**
     * Id parsed from an in-page article link and read later by the asynchronous article-type
     * callback, which sees the value from the most recently parsed link.
     */
    private int resolvedNewsId;
    private PoliticalPresenter newsDetailPresenter;
    private String newsTitle;
    private int currentStatus;
    private String newsAbstract;
    private String imageUrl;
    private String newsUrl;
    /**
     * Kept as a string: "0" by default and "-1" when the extras carry no news_id. Several paths
     * parse it back to int, and an adv_detail link replaces it.
     */
    private String newsId;
    /**
     * A value of 1 hides the comment button and count; it comes from the extras or is forced by
     * checkCloseAllComment in initView.
     */
    private int discussClosed;
    /**
     * Set by showError and cleared when the error layout is tapped for a retry.
     */
    private boolean isError;
    /**
     * Set to true before the first load and cleared by the first touch-down seen in onTouch.
     */
    private boolean isFirstLoadUrl;
    private String createTime;
    /**
     * pageLoaded and loadFailed together decide what onPageFinished shows. pageLoaded becomes true
     * only if no connection-type error set loadFailed first, and a retry resets both.
     */
    private boolean pageLoaded;
    private boolean loadFailed;
    private boolean isMyPolitical;
    /**
     * Used as the share image instead of imageUrl when non-empty; it defaults to "" when absent
     * from the extras.
     */
    private String sharePic;
    /**
     * Container the WebView is added to at the end of initView; it is hidden in dark mode until a
     * page loads, and hidden again on error.
     */
    @BindView(R.id.fl_web_view)
    FrameLayout mLayoutNewDetal;
    @BindView(R.id.v_link_and_adv_detail_content)
    public View vLinkAndAdvDetailContent;

    /**
     * Sets defaults that getBundleExtras may override: newsId "0", discussion open, isFirstLoadUrl
     * true and both load flags false.
     */
    public LinkPoliticalDetailActivity() {
        isPraised = false;
        newsId = "0";
        discussClosed = 0;
        isError = false;
        isFirstLoadUrl = true;
        pageLoaded = false;
        loadFailed = false;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    /**
     * Maps isAdd to the event code sent by collectNews, "6" to add and "7" to remove. A signed-out
     * user sends nothing and gets the one-key login helper instead.
     */
    public void collectOperator(boolean isAdd) {
        if (UserAccountManager.loggedIn) {
            if (isAdd) {
                collectNews("6");
            } else {
                collectNews("7");
            }
        } else {
            new OneKeyLoginHelper2(this, mContext, null);
        }
    }

    /**
     * When a second pointer goes down, stores the distance between the first two fingers in
     * pinchDistance. The event is always handed to the superclass, so the WebView still receives
     * it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int maskedAction = action & MotionEvent.ACTION_MASK;
        switch (maskedAction) {
            case MotionEvent.ACTION_POINTER_DOWN: //多点触摸
                if (event.getPointerCount() == 2) {
                    pinchDistance = getPinchDistance(event);
                }
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    public void evaluatePolitical(boolean isPraised) {

    }

    @Override
    public void getObraRexCount(ArticalStatCountBean bean) {
    }

    /**
     * Copies the launching extras into fields; with null extras the constructor defaults stay.
     * news_id is read as an int and turned into a string, so a missing id becomes "-1".
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        columnID = extras.getInt("column_id", -1);
        // Launch-time counts from the list screen are shown until getPoliticalStat replaces them
        // with server values.
        countPraise = extras.getInt("countPraise");
        commentCount = extras.getInt("countComment");
        newsTitle = extras.getString("news_title");
        newsAbstract = extras.getString("news_abstract");
        newsId = extras.getInt("news_id", -1) + "";
        imageUrl = extras.getString("leftImageUrl");
        discussClosed = extras.getInt("discussClosed");
        // The type is fixed here and not read from the extras.
        articleType = "16";
        columnFullName = extras.getString("columnFullName");
        isMyPolitical = extras.getBoolean("isMyPolitical",false);
        newsUrl = extras.getString("newsUrl");
        sharePic = extras.getString("share_pic","");

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_political;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_political_older;
    }

    /**
     * EventBus subscriber on the main thread that fires for every posted NewsDetailItem. If the
     * signed-in account has a positive uType and no mobile number, and the config requires phone
     * binding, it opens the login helper in phone-binding mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    public void getData(NewsDetailItem event) {
        if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
            if (StringUtils.isEmpty(getAccountInfo().getMobile())) {
                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    // 请求登陆 绑定手机号
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this, mContext, bundle, true);
                }
            }
        }
    }

    @Override
    public void getMyPoliticalList(boolean success, int code, int totalPagesInt, ArrayList mImageSideBeanList) {

    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {

    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse data) {

    }

    /**
     * Takes title, creation time and status from the presenter; a null response keeps the values
     * from the extras.
     */
    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse data) {
        if (data != null) {
            createTime = data.getCreateTime();
            newsTitle = data.getTitle();
            currentStatus = data.getCurrentStatus();
        }

    }

    @Override
    public void getPoliticalList(boolean success, int mColumnId, int totalPagesInt, ArrayList mImageSideBeanList) {

    }

    /**
     * Replaces the launch-time praise, comment and share counts with the server's values and
     * refreshes every counter and button on the bottom bar.
     */
    @Override
    public void getPoliticalStat(PoliticalStatResponse data) {
        PoliticalStatResponse item = data;
        if (item != null) {
            this.countPraise = item.getCountPraise();
            commentCount = item.getCountDiscuss();
            this.shareCount = item.getCountShareClick();

            // Closed discussion uses INVISIBLE rather than GONE, so the hidden button still keeps
            // its space in the layout.
            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                // The comment count appears only when the config flag is "1" and the count is
                // positive, and it is shortened through formatCount.
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                    if (item.getCountDiscuss() > 0) {
                        commentNumTV.setText(StringUtils.formatCount(item.getCountDiscuss()));
                        commentNumTV.setVisibility(View.VISIBLE);
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }

            // A locally stored praise overrides the server flag. A zero count becomes 1, and for a
            // signed-out user a non-zero count is raised by one, so a server count of 4 shows as
            // 5.
            isPraised = item.getIsPraise() == 0 ? false : true;
            if (PriseManager.getInstance().isPrised(newsId + "") == true) {
                isPraised = true;
                if (this.countPraise == 0) {
                    this.countPraise = 1;
                } else {
                    //未登陆时缓存本地计算
                    if (!UserAccountManager.loggedIn) {
                        this.countPraise += 1;
                    }
                }
            }
            showPriseBtn(isPraised);
            if (this.countPraise > 0) {
                praiseNumTV.setText(StringUtils.formatCount(this.countPraise));
                praiseNumTV.setVisibility(View.VISIBLE);
                DrawableUtils.applyTextStyle(praiseNumTV);
            } else {
                praiseNumTV.setVisibility(View.GONE);
            }
            // Server favourite state is applied only when signed in; signed-out users keep the
            // locally cached state set in initData.
            if (UserAccountManager.loggedIn) {
                showCollectBtn(item.getIsCollect() != 1 ? false : true);
            }
            DrawableUtils.applyTextStyle(commentNumTV);
            // A zero share count leaves the share number in whatever visibility the layout gave
            // it.
            if (readApp.configBean.DetailsSetting.news_details_show_share_count) {
                if (shareCount > 0) {
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount(shareCount));
                    DrawableUtils.applyTextStyle(tv_detail_share_count_num);
                }
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initAudioList(boolean success, ArrayList items) {

    }

    /**
     * Order: show the spinner, apply cached favourite state for signed-out users, report points
     * behaviour and read status for the id, call loadData, then show the launch comment count.
     */
    @Override
    protected void initData() {
        setLoading(true);
        if (!UserAccountManager.loggedIn) {
            showCollectBtn(CollectStatusHelper.getInstance().isCollected(newsId + ""));
        }
        // The points report is skipped for an empty or "null" id, and any exception it raises is
        // swallowed.
        if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
            try {
                commitJifenUserBehavior(Integer.parseInt(newsId));
            } catch (Exception e) {

            }
        }
        markReadStatus(Integer.parseInt(newsId));
        loadData();

        // Shows the raw launch count without formatCount and without the config flag;
        // getPoliticalStat later overwrites it.
        if (commentCount > 0) {
            commentNumTV.setText(commentCount + "");
            commentNumTV.setVisibility(View.VISIBLE);
        } else {
            commentNumTV.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the final page URL and configures the WebView; it runs before initData, which
     * performs the actual load.
     */
    @Override
    protected void initView() {
        super.initView();
        setupNavigationBarBehavior(findViewById(R.id.linkandadvdetail_ll));
        // A global comment switch closes discussion even when the extras said it was open.
        if (checkCloseAllComment()) {
            discussClosed = 1;
        }
        pageStartTime = System.currentTimeMillis() / 1000;
        setSwipeBackEnable(false);
        // These common request parameters supply the deviceID placed in a generated page URL.
        HashMap<String, String> paramsCommon = ApiUrls.buildCommonParams();
        ToolbarStyler.applyDetailToolbar(new ToolbarStyler.ToolbarViews(this, backBtn, toorbar_back_lay, tvHomeImg, tv_title, mLeftIv, mToolbar, mRightTv, mLineV, status_bar_view,
                vLinkAndAdvDetailContent, null));
        final String newType = "1" + "," + "1";
        // When no newsUrl came with the extras, a page URL is built from the news id, device id
        // and theme. themeColor loses its first character, so "#1A2B3C" is sent as "1A2B3C", and
        // themeDark is 1 in dark mode and 0 otherwise.
        if (newsUrl == null || newsUrl.equals("")) {
            // The base host string has its trailing "api/" segment removed before the page path is
            // appended.
            final String politicalDetailURL = "https://h5.news-portal.example/api/".replace("api/", "");
            newsUrl = politicalDetailURL + "politicsDetail" + "/" + newsId + "_news.html?deviceID=" + paramsCommon.get("deviceID") + "&thirdType=" + newType + "&themeColor=" + themeData.themeColor.substring(1,themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray+ "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        }
        // A signed-in user's uid is appended with "?" or "&", depending on whether the URL already
        // has a query.
        if (UserAccountManager.loggedIn && readApp.getAccountInfo() != null) {
            newsUrl = newsUrl + (newsUrl.contains("?") ? "&" : "?") + "uid=" + readApp.getAccountInfo().getUid();
        }

        // Vote topic pages also get the device id and uid under their own parameter names, joined
        // in the same "?" or "&" way.
        if (newsUrl != null && newsUrl.contains("voteTopicDetail")) {
            HashMap<String, String> commParams = ApiUrls.buildCommonParams();
            if (newsUrl.contains("?")) {
                newsUrl = newsUrl + "&xky_deviceid=" + commParams.get("deviceID") + "&uid=" + commParams.get("uid");
            } else {
                newsUrl = newsUrl + "?xky_deviceid=" + commParams.get("deviceID") + "&uid=" + commParams.get("uid");
            }
        }
        isFirstLoadUrl = true;
        Logger.info("newsUrl", "" + newsUrl);
        // In dark mode the container starts hidden; showContentLayout makes it visible again once
        // a page finishes without a connection failure.
        if (readApp.isDarkMode) {
            mLayoutNewDetal.setVisibility(View.GONE);
        } else {
            // Scrollbars are turned off on the view and on the X5 extension; the extension can be
            // null, hence the check.
            webView.setScrollbarFadingEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            if (webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            }
        }

        if (discussClosed == 1) {
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            commontBtn.setVisibility(View.VISIBLE);
            if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                commentNumTV.setVisibility(View.VISIBLE);
            } else {
                commentNumTV.setVisibility(View.GONE);
            }
        }
        // articleType is "16" or null at this point, so the else branch runs and the praise layout
        // stays visible.
        if ("8".equalsIgnoreCase(articleType)) {
            layoutPraise.setVisibility(View.GONE);
            commontBtn.setVisibility(View.INVISIBLE);
            commentNumTV.setVisibility(View.INVISIBLE);
        } else {
            layoutPraise.setVisibility(View.VISIBLE);
        }
        // Guarded registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

        // LOAD_NO_CACHE makes every load, retries included, go to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Drives the spinner from load progress, visible below 100 and hidden at 100.
        // setLoading(int) is empty, so only the boolean overload has any effect.
        webView.setWebChromeClient(new BaseWebChromeClient(this) {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                setLoading(newProgress);
                if (newProgress == 100) {
                    setLoading(false);
                } else {
                    setLoading(true);
                }
            }
        });
        // Handles load completion, load errors and every link the page tries to open.
        webView.setWebViewClient(new AppWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            private Intent audioIntent;

            // Runs for every finished load, failed ones included. The page counts as loaded only
            // if no connection-type error came first; a loaded page shows the bottom bar, WebView
            // and container, otherwise the error layout. The show-analytics call runs either way.
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageLoaded && !loadFailed) {
                    pageLoaded = true;
                }
                try {

                    if (pageLoaded) {
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutError.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        showContentLayout(true);
                    } else {
                        showError();
                    }
                } catch (Exception e) {

                }
                commitDataShowAnalysis(columnFullName, "", columnID + "", newsId + "", false, newsTitle, 7);
            }

            // Any error shows the error layout at once, but only the listed codes mark the load as
            // failed. For other codes, the following onPageFinished can still mark the page loaded
            // and show it again.
            public void onReceivedError(com.tencent.smtt.sdk.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showError();
                // connect, timeout and host lookup failures
                if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                    loadFailed = true;
                }
                Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            // Routes each link by substring checks tried in order: image viewer, audio, video,
            // login check, file download, comment page, then article links, ad links and other web
            // pages. It returns true on every path, so the WebView only moves when loadUrl is
            // called explicitly.
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading", "political : " + url);
                // Splits on "=": the second piece, cut at its first "&", is the start index, and
                // the third piece is the attachment data. A URL ending "index=2&data=X" gives
                // ["...index", "2&data", "X"], so index 2 and data "X". With fewer than three
                // pieces nothing opens.
                if (url.contains("image") && url.contains("index")) {
                    if (ClickUtils.isFastClick())
                        return true;
                    String arry[] = url.split("=");
                    if (arry != null && arry.length >= 3) {
                        String image_index = arry[1];
                        String[] indexSplit = image_index.split("&");
                        if (indexSplit.length > 0) {
                            image_index = indexSplit[0];
                        }

                        // Each attachment's url is wrapped in an ImagearrayBean only to read back
                        // imageUrl, so the list keeps attachment order.
                        ArrayList<PoliticalDetailsResponse.AttachmentBean> listAttachment = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(arry[2]);
                        ArrayList<String> listImages = new ArrayList<>();
                        for (int i = 0; i < listAttachment.size(); i++) {
                            PoliticalDetailsResponse.AttachmentBean child = listAttachment.get(i);
                            NewsDetailResponse.ImagesBean.ImagearrayBean imagearray = new NewsDetailResponse.ImagesBean.ImagearrayBean(
                                    "",
                                    "",
                                    "",
                                    "",
                                    child.getUrl(), listImages.size() + 1);
                            listImages.add(imagearray.imageUrl);
                        }
                        Intent viewpage = new Intent(LinkPoliticalDetailActivity.this.mContext, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", listImages);
                        // Integer.valueOf throws NumberFormatException if the index piece is not
                        // numeric.
                        bundle.putInt("current_image_positon", Integer.valueOf(image_index));
                        viewpage.putExtras(bundle);
                        LinkPoliticalDetailActivity.this.mContext.startActivity(viewpage);
                    }
                } else if (url.contains("clientplayaudio") && url.contains("url=")) {
                    // Any player held by AudioPlayerManager is released first. The URL is split on
                    // every "=", so the audio address is only the text between the first and the
                    // second "=".
                    AudioPlayerManager.release(false);
                    String arry[] = url.split("=");
                    if (arry != null && arry.length >= 2) {
                        String audioUrl = arry[1];
                        // On the first audio link the service is started and bound; on connect,
                        // this activity becomes a listener and the item is queued and played under
                        // the news id. Later links toggle play or pause when the same article is
                        // current, otherwise they queue and play it. While the bind is pending,
                        // links do nothing.
                        if (audioConnection == null) {
                            audioIntent = new Intent(LinkPoliticalDetailActivity.this.mContext, AudioService.class);
                            startService(audioIntent);
                            audioConnection = new ServiceConnection() {
                                @Override
                                public void onServiceConnected(ComponentName name,
                                                               IBinder service) {
                                    audioBinder = (AudioService.LocalBinder) service;
                                    audioBinder.getService().addListener(LinkPoliticalDetailActivity.this);
                                    AudioItem audioItem = new AudioItem(String.valueOf(newsId),
                                            newsTitle, audioUrl, imageUrl);
                                    audioBinder.getService().addAudio(audioItem);
                                    audioBinder.getService().playById(String.valueOf(newsId));
                                }

                                @Override
                                public void onServiceDisconnected(ComponentName name) {
                                }
                            };
                            bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);
                        } else if (audioBinder != null) {
                            if (audioBinder.getService().getCurrentAudio() != null && audioBinder.getService().getCurrentAudio().getArticleId().equals(String.valueOf(newsId))) {
                                audioBinder.getService().togglePlayPause();
                            } else {
                                AudioItem audioItem = new AudioItem(String.valueOf(newsId),
                                        newsTitle, audioUrl, imageUrl);
                                audioBinder.getService().addAudio(audioItem);
                                audioBinder.getService().playById(String.valueOf(newsId));
                            }
                        }
                    }
                } else if (url.contains("video") && url.contains("url=")) {
                    // Releases AudioPlayerManager even when the fast-click check then drops the
                    // tap. A live audio service is stopped, unbound and cleared before the video
                    // screen opens; split with limit 2 keeps any "=" inside the video URL.
                    AudioPlayerManager.release(false);
                    if (ClickUtils.isFastClick())
                        return true;
                    if (audioConnection != null) {
                        if (audioBinder != null && audioBinder.getService() != null) {
                            audioBinder.getService().killAudio(true);
                            audioBinder.getService().removeListener(LinkPoliticalDetailActivity.this);
                            audioBinder.getService().resetPlayer();
                            audioBinder = null;
                            if (audioIntent != null) {
                                stopService(audioIntent);
                            }
                            // Unbinding happens only when audioBinder is set, so a bind that is
                            // still pending keeps audioConnection.
                            unbindService(audioConnection);
                            audioConnection = null;
                        }
                    }
                    String arry[] = url.split("=", 2);
                    if (arry != null && arry.length >= 2) {
                        String videoUrl = arry[1];
                        Logger.info("video", videoUrl);
                        Logger.info("video", videoUrl.indexOf("http") >= 0 ? videoUrl.substring(videoUrl.indexOf("http")) : videoUrl);
                        Intent intent = new Intent();
                        intent.setClass(LinkPoliticalDetailActivity.this.mContext, VideoBraviZoViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        startActivity(intent);
                    }
                } else if (url.contains("checkUserLogin") && url.contains("url=")) {
                    // A signed-out user gets the login helper with isdetail set; a signed-in user
                    // without a phone may be asked to bind one. Either way, the current account,
                    // if any, is then sent to the page.
                    if (!UserAccountManager.loggedIn) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(LinkPoliticalDetailActivity.this, LinkPoliticalDetailActivity.this.mContext, bundle);
                    } else {
                        // 登陆 返回
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0) {
                            if (StringUtils.isEmpty(getAccountInfo().getMobile())) {
                                if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                    // 请求登陆 绑定手机号
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isBingPhone", true);
                                    bundle.putBoolean("isChangePhone", false);
                                    new OneKeyLoginHelper2(LinkPoliticalDetailActivity.this, LinkPoliticalDetailActivity.this.mContext, bundle, true);
                                }
                            }
                        }
                    }
                    syncUserInfoToHtml();
                } else if (url.contains("downfile")) {

                    // The file address is rebuilt from the piece after the first "http:" and, only
                    // when there is none, after the first "https:", then handed to ACTION_VIEW. A
                    // failure to start the viewer is logged and the link is still consumed.
                    if (ClickUtils.isFastClick())
                        return true;

                    String[] arr = url.split("http:");
                    if (arr != null && arr.length >= 2) {

                        Logger.info("downfile", "downfile：" + arr[1]);
                        try {
                            Uri uri = Uri.parse("http:" + arr[1]);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Logger.info("downfile", "downfile error：" + e);
                        }

                    } else {
                        arr = url.split("https:");
                        if (arr != null && arr.length >= 2) {

                            Logger.info("downfile", "downfile：" + arr[1]);
                            try {

                                Uri uri = Uri.parse("https:" + arr[1]);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                Logger.info("downfile", "downfile error：" + e);
                            }

                        }
                    }
                    return true;

                } else if (url.contains("showCommentPage")) {
                    // Same call as the comment viewer button, opening the comment list rather than
                    // the publish screen.
                    CommentHelper.startCommentActivity(LinkPoliticalDetailActivity.this, false, readApp, LinkPoliticalDetailActivity.this.mContext, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                } else {
                    if (ClickUtils.isFastClick())
                        return true;
                    // The link's query parameters feed the id lookups below.
                    HashMap<String, String> mapNews = StringUtils.parseUrlParams(url);
                    Logger.debug(TAG_LOG, TAG_LOG + "-0000000-");
                    // The article id comes from aid, or from the part of newsid before "_", so
                    // newsid=1234_5 gives 1234; a zero or unparsable id stops here. The article is
                    // then fetched to learn its articleType, which picks the screen to open.
                    if (url.contains("news_detail") || url.contains("special_detail") || url.contains("live_detail") || url.contains("link_detail")) {
                        resolvedNewsId = 0;
                        if (!StringUtils.isEmpty(mapNews.get("aid"))) {
                            resolvedNewsId = JsonHelper.getIntValue(mapNews, "aid");
                        } else if (!StringUtils.isEmpty(mapNews.get("newsid"))) {
                            try {
                                String aids = JsonHelper.getStringValue(mapNews, "newsid");
                                String[] input = aids.split("_");
                                resolvedNewsId = Integer.valueOf(input[0]);
                            } catch (Exception ex) {
                                resolvedNewsId = 0;
                            }
                        }
                        if (resolvedNewsId == 0) {
                            return true;
                        }
                        ApiClient.getInstance().getRequest(NewsDetailService.getArticleUrl(resolvedNewsId), new DataCallback<String>() {

                            @Override
                            public void onFail(String failure) {
                                Logger.debug("NewsLink", "获取文章类型onFail");
                            }

                            @Override
                            public void onStart() {
                                Logger.debug("NewsLink", "获取文章类型Start");
                            }

                            @Override
                            public void onSuccess(String content) {
                                Logger.debug("NewsLink", "-newsID-" + newsId);
                                HashMap<String, String> mapNewsT = JSON.parseObject(content, HashMap.class);
                                if (mapNewsT != null && mapNewsT.containsKey("articleType")) {
                                    String articleType = JsonHelper.getStringValue(mapNewsT, "articleType");
                                    if (url.contains("news_detail")) {
                                        // For news_detail links, type "2" goes to openVideoItem,
                                        // "1" to openImageView, and any other type to a standard
                                        // article screen that carries this page's column id.
                                        if (articleType.equalsIgnoreCase("2")) {
                                            NavigationHelper.openVideoItem(LinkPoliticalDetailActivity.this.mContext, mapNewsT, null);
                                        } else if (articleType.equalsIgnoreCase("1")) {
                                            NavigationHelper.openImageView(LinkPoliticalDetailActivity.this.mContext, mapNewsT, 0);
                                        } else {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            intent.setClass(LinkPoliticalDetailActivity.this, NewsDetailService.NewsDetailActivity.class);
                                            bundle.putInt("news_id", resolvedNewsId);
                                            bundle.putInt("column_id", columnID);
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    } else if (url.contains("special_detail")) {
                                        NavigationHelper.openSpecialNews(LinkPoliticalDetailActivity.this.mContext, mapNewsT);
                                    } else if (url.contains("link_detail")) {
                                        NavigationHelper.openNewsLink(LinkPoliticalDetailActivity.this.mContext, mapNewsT, articleType, null);
                                    } else if (url.contains("live_detail")) {
                                        NavigationHelper.openLivingItem(LinkPoliticalDetailActivity.this.mContext, mapNewsT, null);
                                    }
                                }
                            }
                        });
                    } else if (url.contains("adv_detail")) {
                        // Ad links overwrite this page's newsId, imageUrl and newsTitle before
                        // opening the link detail screen, so later shares and analytics from this
                        // page use the ad's values.
                        newsId = String.valueOf(JsonHelper.getIntValue(mapNews, "aid"));
                        imageUrl = JsonHelper.getStringValue(mapNews, "imgUrl");
                        newsTitle = JsonHelper.getStringValue(mapNews, "title");
                        openLinkNewsDetail();
                    } else if (url.contains("xkyapp://appShare?")) {
                        // share links are not handled on this page
                    } else {
                        Logger.debug(TAG_LOG, TAG_LOG + "-2222222-");
                        // Only http and https links go further. With xky_newpage=0 the link loads
                        // in this WebView with a Referer from the current page; any other link
                        // opens a new web page screen with title, id, image and abstract for
                        // sharing, where Integer.valueOf(newsId) needs a numeric id.
                        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                            if (url.contains("xky_newpage=0")) {
                                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                                return true;
                            } else {
                                Logger.debug(TAG_LOG, TAG_LOG + "-3333333-");
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("columnName", newsTitle);
                                bundle.putInt("fileId", Integer.valueOf(newsId));
                                bundle.putBoolean("isShowShare", true);
                                bundle.putString("imageUrl", imageUrl);
                                bundle.putString("newsAbstract", newsAbstract);

                                NavigationHelper.openWebPage(LinkPoliticalDetailActivity.this.mContext, bundle);
                            }

                        }

                    }
                }
                return true;
            }

        });
        // The WebView is attached to its container only after both clients are set.
        mLayoutNewDetal.addView(webView);
        // Comment and share buttons get state drawables with the plain icon first and a copy
        // tinted with dialogColor for the other three states.
        Bitmap praiseBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        Bitmap commentPraise = BitmapUtils.tintBitmap(praiseBitmap, dialogColor);
        BitmapDrawable praiseDrawable = new BitmapDrawable(commentPraise);
        commontBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), praiseDrawable, praiseDrawable, praiseDrawable));

        Bitmap share = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        Bitmap commentShare = BitmapUtils.tintBitmap(share, dialogColor);
        BitmapDrawable shareDrawable = new BitmapDrawable(commentShare);

        shareBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), shareDrawable, shareDrawable, shareDrawable));
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Creates a new presenter on every call, retries included, requests stats and details for
     * newsId, and loads newsUrl with a Referer taken from whatever the WebView currently shows.
     */
    public void loadData() {
        newsDetailPresenter = new PoliticalPresenter(mContext, this);
        newsDetailPresenter.setListener(this);
        newsDetailPresenter.loadStat(newsId);
        newsDetailPresenter.loadDetails(newsId );

        webView.loadUrl(newsUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Every handled button except the three audio controls is debounced with
     * ClickUtils.isFastClick.
     */
    @OnClick({R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_comment_publish, R.id.img_btn_detail_share, R.id.layout_error, R.id.voice_layout_controller_play_pause, R.id.voice_layout_controller, R.id.lldetail_back, R.id.img_left_navagation_back, R.id.icon_iv_voice, R.id.img_btn_commont_viewer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lldetail_back:
            case R.id.img_left_navagation_back:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                finish();
                break;
            case R.id.img_btn_detail_collect:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                collectOperator(true);
                break;
            // The un-praised button only sends a praise while isPraised is false.
            case R.id.img_detail_praise:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!isPraised) {
                    priseOperator(true);
                }
                break;
            case R.id.img_btn_detail_collect_cancle:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                collectOperator(false);
                break;

            // priseOperator(false) only shows a notice, so a praise cannot be withdrawn from this
            // screen.
            case R.id.img_detail_praise_cancle:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                priseOperator(false);
                break;
            case R.id.img_btn_detail_share:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                shareShow();
                break;
            case R.id.img_btn_comment_publish:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                CommentHelper.startCommentActivity(this, true, readApp, mContext, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                CommentHelper.startCommentActivity(this, false, readApp, mContext, getAccountInfo(), newsId, newsTitle, columnFullName, Integer.valueOf(articleType), 9);
                break;
            // Resets both load flags so the next onPageFinished can mark the page loaded again,
            // then reruns loadData, which also reloads stats and details.
            case R.id.layout_error:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                loadFailed = false;
                pageLoaded = false;

                setLoading(true);
                isError = false;
                layoutError.setVisibility(View.GONE);

                loadData();
                break;
            // The audio controls do nothing until the audio service has bound.
            case R.id.icon_iv_voice:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;
            case R.id.voice_layout_controller:
                if (audioBinder != null) {
                    audioBinder.getService().killAudio(true);
                }
                break;
            case R.id.voice_layout_controller_play_pause:
                if (audioBinder != null) {
                    audioBinder.getService().togglePlayPause();
                }
                break;
        }
    }

    /**
     * Destroys the WebView before super.onDestroy. After that come the closing analytics call, the
     * optional page-view upload, audio teardown and the EventBus unregister that pairs with
     * initView.
     */
    @Override
    protected void onDestroy() {
        onDestroyWebViewX5(mLayoutNewDetal, webView);
        super.onDestroy();

        commitDataShowAnalysis(columnFullName, "", columnID + "", newsId + "", true, newsTitle, 7);
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (analyticsPresenter == null) {
                analyticsPresenter = new ClientInfoUploader();
            }
            long pageEndTime = System.currentTimeMillis() / 1000;
            // The JSON is built by string concatenation with every value quoted; a start of 1000
            // and an end of 1045 give "news_view_duration":"45".
            analyticsPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":" + "\"" + newsId + "\"" + "," + "\"news_view_start\":" + "\"" + pageStartTime + "\"" + "," + "\"news_view_duration_end\":" + "\"" + pageEndTime + "\"" + "," + "\"news_view_duration\":" + "\"" + (pageEndTime - pageStartTime) + "\"" + "}");
        }
        // Audio teardown runs only if a connection was made. The service is stopped explicitly
        // because it was started as well as bound, and unbinding alone does not stop a started
        // service.
        if (audioConnection != null) {
            if (audioBinder != null && audioBinder.getService() != null) {
                audioBinder.getService().killAudio(true);
                audioBinder.getService().removeListener(LinkPoliticalDetailActivity.this);
            }
            audioBinder = null;
            unbindService(audioConnection);
            audioConnection = null;
            stopService(new Intent(this, AudioService.class));
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * After a login round trip, account info goes to the page once; then the WebView and its
     * JavaScript timers resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }

        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * Clears isFirstLoadUrl on a press and returns false, so the touch is not consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (webView != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isFirstLoadUrl = false;
                Logger.info("onTouch", "isFirstLoadUrl: " + isFirstLoadUrl);
            }
        }
        return false;
    }

    /**
     * Sends a praise event. Success and failure both save the praise locally through PriseManager
     * and switch to the praised button, so the screen shows praised even when the server rejects
     * it.
     */
    public void priseOperator(boolean isAdd) {
        if (isAdd) {
            EventReporter.getInstance().reportEvent(newsId + "", "9", "2", "0", new DataCallback<EventResponse>() {
                @Override
                public void onFail(EventResponse failure) {
                    //提交失败的时候，本地提价一条点赞记录
                    isPraised = PriseManager.getInstance().savePrise(mContext, newsId + "");
                    showPriseBtn(isPraised);
                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                    // On failure the stored counter itself goes up by one and is shown without
                    // formatCount.
                    countPraise++;
                    praiseNumTV.setText(countPraise + "");
                    DrawableUtils.applyTextStyle(praiseNumTV);
                    if (praiseNumTV.getVisibility() != View.VISIBLE) {
                        praiseNumTV.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(EventResponse content) {
                    if (content != null && content.isSuccess()) {
                        isPraised = PriseManager.getInstance().savePrise(mContext, newsId + "");
                        showPriseBtn(isPraised);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            int praiseCount = content.getCountPraise();
                            // A zero server count falls back to the local count plus one, so 7
                            // becomes 8; unlike the failure path, countPraise itself is left
                            // unchanged.
                            if (praiseCount == 0) {
                                praiseCount = countPraise + 1;
                            }
                            praiseNumTV.setText(StringUtils.formatCount(praiseCount));
                            if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                praiseNumTV.setVisibility(View.VISIBLE);
                            }
                            DrawableUtils.applyTextStyle(praiseNumTV);
                            ArticleDetail articleDetail = new ArticleDetail();
                            articleDetail.setTitle(newsTitle);
                            articleDetail.setColumnName(columnFullName);
                            articleDetail.setUrl("");
                            articleDetail.setCategory(newsId + "");
                            if (ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.notifyPageView(articleDetail);
                            }
                        } catch (Exception ex) {
                            // Any exception while updating the view falls back to the failure
                            // handling, which saves the praise and raises the local count again.
                            onFail(null);
                        }
                    } else {
                        onFail(null);
                    }
                }
            });
        } else {
            ToastUtils.show("您已经点过赞了");
        }
    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void setAudioProgressBar(int progress) {
        audioProgressBar.setProgress(progress);
    }

    @Override
    public void setAudioProgressBarMax(int seekMax) {
        audioProgressBar.setMax(seekMax);
    }

    /**
     * The edge-effect theme is applied before inflating, because a theme must be set before the
     * views are created.
     */
    @Override
    public void setContentView(int layoutResID) {

        setTheme(R.style.EdgeEffectTheme);
        super.setContentView(layoutResID);

    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    public void setLoading(int newProgress) {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    /**
     * isPlaying true starts the voice icon animation and shows the pause image; false stops it and
     * shows the play image.
     */
    @Override
    public void setPlayerPause(boolean isPlaying) {
        if (isPlaying) {
            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
            voiceAnimation.start();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
        } else {
            voiceAnimation = (AnimationDrawable) iconVoice.getDrawable();
            voiceAnimation.stop();
            voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_play);
        }
    }

    /**
     * Falls back to the WebView's page title when no title is known, and returns silently if the
     * title or URL is still empty. sharePic is preferred over imageUrl, and the dialog uses target
     * type "16" with the poster option removed.
     */
    public void shareShow() {

        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();

        }

        if (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(newsUrl) || (StringUtils.isEmpty(newsTitle) || StringUtils.isEmpty(newsUrl))) {
            return;
        }
        String tmpImageUrl = "";
        if (!StringUtils.isEmpty(sharePic)){
            tmpImageUrl = sharePic;
        }else {
            tmpImageUrl = imageUrl;
        }
        NewShareAlertDialogRecyclerview dialog;
        dialog = new NewShareAlertDialogRecyclerview(mContext, newsTitle, -1, columnFullName, newsAbstract, "9", "-1", tmpImageUrl, newsUrl, newsId + "", newsId + "", null,null);
        dialog.showShareDialog(this, false, 7);
        dialog.setTargetType("16");
        dialog.removePosterItem();
        dialog.showDialog();
    }

    /**
     * Shows the mini player bar with the audio title and, in the gray theme, desaturates the voice
     * icon.
     */
    @Override
    public void showAudio(String audioTitle, String audioNewsTitle) {
        //设置标题
        voiceArticleTitle.setText(audioTitle);
        if (iconVoice != null ) {
            if (themeData.themeGray == 1){
                GrayscaleUtils.applyGray(iconVoice);
            }
        }
        layoutVoice.setVisibility(View.VISIBLE);
    }

    /**
     * isAdd true means collected, so the cancel button shows. Its pressed icon is retinted with
     * dialogColor on every call.
     */
    public void showCollectBtn(boolean isAdd) {
        collectBtn.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        Bitmap praiseBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        Bitmap commentPraise = BitmapUtils.tintBitmap(praiseBitmap, dialogColor);
        BitmapDrawable praiseDrawable = new BitmapDrawable(commentPraise);
        collectCancleBtn.setBackgroundDrawable(praiseDrawable);
    }

    /**
     * runOnUiThread runs the change at once when already on the main thread and posts it
     * otherwise.
     */
    public void showContentLayout(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLayoutNewDetal.setVisibility(isShow ? View.VISIBLE : View.GONE);

            }
        });
    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String exceptionMsg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * isAdd true means praised, so the cancel button shows with its icon retinted with dialogColor
     * on every call.
     */
    public void showPriseBtn(boolean isAdd) {
        praiseBtn.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        Bitmap praiseBitmap = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
        Bitmap commentPraise = BitmapUtils.tintBitmap(praiseBitmap, dialogColor);
        BitmapDrawable praiseDrawable = new BitmapDrawable(commentPraise);
        praiseCancleBtn.setBackgroundDrawable(praiseDrawable);
    }

    /**
     * Only hides the player bar; the service itself is left alone.
     */
    @Override
    public void stopandKillAudio() {
        layoutVoice.setVisibility(View.GONE);
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;

    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    //加载动画
    public void setLoading(final boolean isShow) {
        // Recolours the spinner with dialogColor before every visibility change, and can be called
        // from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nfProgressBar.setIndicatorColor(dialogColor);
                nfProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        });

    }

    /**
     * Marks the error state and shows the retry layout, desaturating its image in the gray theme
     * with a zero-saturation color matrix. It hides both the WebView and its container until
     * onPageFinished or a retry brings them back.
     */
    public void showError() {
        isError = true;
        layoutError.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(colorFilter);
        }
        webView.setVisibility(View.GONE);

        mLayoutNewDetal.setVisibility(View.GONE);
    }

    /**
     * cancel carries the event code, "6" or "7", and the handlers below read it again to tell
     * adding from removing.
     */
    private void collectNews(final String cancel) {
        EventReporter.getInstance().reportEvent(newsId + "", "9", cancel, "0", new DataCallback<EventResponse>() {
            @Override
            public void onFail(EventResponse failure) {
                handleFailure(failure);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(EventResponse content) {
                handleSuccess(content);

            }

            public void handleFailure(EventResponse content) {

                ToastUtils.show(getResources().getString(R.string.collect_fail));

            }

            // When adding, success shows the collected button. When removing, success shows the
            // uncollected button and failure keeps it collected; a response with isSuccess false
            // shows the fail toast.
            public void handleSuccess(EventResponse content) {
                boolean isSuccess = content.isSuccess();

                ArticleDetail articleDetail = new ArticleDetail();
                articleDetail.setTitle(newsTitle);
                articleDetail.setColumnName(columnFullName);
                articleDetail.setUrl(newsUrl);
                articleDetail.setCategory(newsId + "");
                if ("6".equalsIgnoreCase(cancel)) {
                    showCollectBtn(isSuccess);
                    ToastUtils.show(isSuccess == true ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                    articleDetail.setFavorite(true);
                } else if ("7".equalsIgnoreCase(cancel)) {
                    showCollectBtn(!isSuccess);
                    ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_cancle : R.string.collect_fail));
                    articleDetail.setFavorite(!isSuccess);
                }
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.notifyPageEnd(articleDetail);
                }
            }
        });


    }

    /**
     * Distance in pixels between the first two pointers at the last two-finger press.
     */
    private double pinchDistance = 0;
    private double previousPinchDistance = 0;
    private String[] fontSizeNames = new String[]{"小", "中", "大", "超大"};
    private String[] fontSizeCodes = new String[]{"sm", "md", "lg", "hg"};
    private ArrayList items = new ArrayList();
    private int shareCount = 0;
    private int countPraise = 0;
    private int commentCount = 0;

    /**
     * Straight-line distance between pointers 0 and 1, so (0,0) and (3,4) give 5. It needs two
     * pointers, which dispatchTouchEvent checks.
     */
    private double getPinchDistance(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Calls the page's clientCallHtml with name, phone and uid as quoted JavaScript strings, then
     * runs WechatAuthHelper's authorize against the WebView. Only the name is escaped, and a null
     * phone becomes the text "null" through string concatenation; without an account nothing is
     * sent.
     */
    private void syncUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            final String tmpName = StringUtils.isEmpty(account.getFullName()) ? "" : account.getFullName();
            final String tmpPhone = account.getMobile();
            final int tmpUid = account.getUid();
            // escape the name so it stays inside the quoted script argument
            final String finalName = tmpName.replace("\\", "\\\\").replace("'", "\\'");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.info("newsdetail runOnUiThread:", finalName + " : " + tmpPhone + " : " + tmpUid);
                    webView.loadUrl("javascript: clientCallHtml('" + finalName + "','" + tmpPhone + "','" + tmpUid + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            });
            WechatAuthHelper.getInstance().authorize(this,null,webView,null,false);
        }
    }

    /**
     * Opens the link detail screen from the current fields with type "8" and discussion open;
     * Integer.valueOf(newsId) needs a numeric id.
     */
    private void openLinkNewsDetail() {
        Intent _intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("news_title", newsTitle);
        bundle.putString("article_type", String.valueOf(8));
        bundle.putInt("news_id", Integer.valueOf(newsId));
        bundle.putString("leftImageUrl", imageUrl);
        bundle.putString("share_pic", imageUrl);
        bundle.putInt("discussClosed", 0);
        _intent.putExtras(bundle);
        _intent.setClass(mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        mContext.startActivity(_intent);
    }

    /**
     * Copies the uid into account.userID as a string, clears isLoginReturn and runs
     * WechatAuthHelper's authorize for the WebView. Unlike syncUserInfoToHtml, it makes no
     * JavaScript call.
     */
    private void postUserInfoToHtml() {
        Account account = getAccountInfo();
        if (account != null) {
            account.userID = account.getUid() + "";
        }
        isLoginReturn = false;
        WechatAuthHelper.getInstance().authorize(this,null,webView,null,false);
    }
}
