/*
 * Shows one activity's details page: a web view loads the activity's page while a native bottom
 * bar offers comment, like, collect, call, share and sign-up actions. getBundleExtras reads the
 * activity id and list type, initView styles the toolbar and creates the comment presenter, and
 * initData builds and loads the page URL, attaches the web view and calls loadSignUpStatus. The
 * presenter answers through getActivitesDetailsData, which binds fields via bindDetails, and
 * getActivitesSataData, which sets counts and icon states. url, pageUrl, title and activityId are
 * shared by the share, collect, like and comment paths, and the comment bottom sheet, with
 * optional speech input, is built around a ViewHolder on demand.
 */
package com.raltetix.news.yuanherb.activites.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.bean.ActivitesDetailsBean;
import com.raltetix.news.yuanherb.activites.bean.ActivitesGroupBean;
import com.raltetix.news.yuanherb.activites.bean.ActivitesListBean;
import com.raltetix.news.yuanherb.activites.bean.ActivitesSataBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.ui.BottomSlideDialog;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.webview.ActivityWebViewClient;
import activityweb.SignUpStatusHelper;
import analytics.AnalyticsTracker;
import app.account.WechatAuthHelper;
import callback.DataCallback;
import click.ClickUtils;
import app.comment.CommentHelper;
import app.comment.presenter.CommentActionPresenter;
import app.comment.view.CommitCommentView;
import org.greenrobot.eventbus.EventBus;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import app.activity.presenter.ActivityPresenter;
import toast.ToastUtils;
import app.bean.ArticleDetail;
import app.bean.VideoItem;
import app.callback.ActivityCallback;
import app.callback.BackClickListener;
import app.callback.WebViewCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 活动详情
 *
 */
public class ActivitesDetailsActivity extends WebViewBaseActivity
        implements ActivityCallback, CommitCommentView {
    /**
     * Latest details from the presenter; null until getActivitesDetailsData receives a non-null
     * bean, and the call, sign-up and cancel paths dereference it.
     */
    private ActivitesDetailsBean detailsBean;
    /**
     * -1 when the extra is absent. initData builds the page only for 0, and bindDetails sets it to
     * 0 after building the page itself for a server type 0, so the page is loaded once.
     */
    private int activeListType;

    /**
     * Parallel arrays: the entry at an index in sizeNames is paired with the entry at the same
     * index in sizeCodes.
     */
    private String[] sizeNames = {"小", "中", "大", "超大"};
    private String[] sizeCodes = {"sm", "md", "lg", "hg"};
    /**
     * Assigned only by initActivitesListener, which runs only for the built-in page; JsBridge
     * checks it for null before forwarding.
     */
    public WebViewCallback activitesListener;

    /**
     * Replaced each time showCommentComit opens a sheet; isCommitCommentSucess dismisses it, so a
     * submit result expects a sheet to have been built.
     */
    private BottomSlideDialog.BottomSlideDialogHolder commentDialog;
    private ViewHolder commentViewHolder;
    /**
     * Passed to buildCommentParams with each comment and reset to 0 after every submit result.
     */
    private int replyId;
    /**
     * First bound to left_comment in initPresenters, then rebound to the sheet's edit field each
     * time a sheet is built.
     */
    public SoftInputManager softInputManagerComment;
    private String columnName = "";
    public CommentActionPresenter commitCommentPresenterIml;
    /**
     * From the bundle and possibly null; toggleCollect falls back to an empty column name in that
     * case.
     */
    Column column;

    private String plainContent = "";
    private String title;
    private String url;
    private String content;

    /**
     * Kept as the string from the extras; commitComment and the share path parse it with
     * Integer.valueOf, which throws for null or non-numeric text.
     */
    private String activityId;
    private String articleFileId;
    private AnalyticsTracker analytics;

    public boolean mInited = false;
    public boolean mNetworkError = false;
    private boolean isCollected = false; // 是否收藏
    private boolean isLiked = false; // 是否点赞
    /**
     * canSignUp and canCancelSignUp are set together by updateSignUpButton, at most one of them
     * true, and onSignUpClicked picks its action from them.
     */
    private boolean canSignUp = false; // 是否可以报名
    private boolean canCancelSignUp = false; // 是否可以取消报名
    /**
     * True after a null details result; it blocks sharing and stops showError(false) from hiding
     * the error view.
     */
    private boolean loadFailed = false;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.comment_tv)
    TypefaceTextViewInCircle commentTv; // 评论数量文本
    @BindView(R.id.like_tv)
    TypefaceTextViewInCircle likeTv; // 点赞数量文本
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.tv_sign_up)
    TextView tv_sign_up; // 活动状态文本

    @BindView(R.id.call_layout)
    RelativeLayout callLayout;
    @BindView(R.id.img_call)
    ImageView imgCall; // 商家电话图标
    @BindView(R.id.collect_layout)
    RelativeLayout collectLayout;
    @BindView(R.id.img_collect)
    ImageView imgCollect; // 收藏图标
    @BindView(R.id.left_comment)
    TextView left_comment; // 底部评论输入框
    @BindView(R.id.collect_right_line)
    View collect_right_line;
    @BindView(R.id.like_img)
    ImageView likeImg; // 点赞图标
    @BindView(R.id.comment_layout)
    RelativeLayout commentLayout;
    @BindView(R.id.like_layout)
    RelativeLayout likeLayout;
    @BindView(R.id.comment_img)
    ImageView commentImg; // 评论图标

    @BindView(R.id.layout_error)
    LinearLayout layoutError; // 错误页

    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    /**
     * The page URL before appendUrlParams adds its parameters; used for sharing and tracker data
     * rather than for loading.
     */
    private String pageUrl;
    /**
     * A non-blank value from the bundle wins; otherwise bindDetails fills it from the details.
     */
    private String sharePic; // 分享图片
    private String activityUrl;
    private double touchStartX = 0;
    private double touchStartY = 0;
    /**
     * Defaults to "0" in getBundleExtras and is appended to every built page URL.
     */
    private String isMine; // 是否为我发布的活动
    private ActivitesSataBean statBean;
    /**
     * Created lazily by loadSignUpStatus or cancelSignUp; retryCount is reset to 0 before each
     * request.
     */
    private ActivityPresenter signUpPresenter;
    /**
     * When true the share dialog still opens, but hideRouteList is applied to it.
     */
    private boolean isShareClosed;

    @BindView(R.id.toorbar_back_lay)
    LinearLayout toorbar_back_lay;

    /**
     * Appends query parameters to url in place, so it must run once per freshly assigned url:
     * theme parameters are added only when themeColor is absent, joined by '?' or '&' depending on
     * an existing query, while isMine and themeDark are appended with '&' on every call. uid is
     * added when logged in with account info, and thirdType "1,1" when absent.
     */
    private void appendUrlParams() {
        String themeColor = themeData.themeColor;
        // Drops the first character of the theme color, e.g. "#336699" becomes "336699".
        String trim = themeColor.substring(1, themeColor.length());
        if (!url.contains("themeColor")) {
            // Trace for "a.html" while logged out with gray 0 and light mode:
            // "a.html?themeColor=336699&themeGray=0&isMine=0&themeDark=0&thirdType=1,1".
            if (url.contains("?")) {
                url += "&themeColor=" + trim + "&themeGray=" + themeData.themeGray;
            } else {
                url += "?themeColor=" + trim + "&themeGray=" + themeData.themeGray;
            }
        }
        url += ("&isMine=" + isMine + "&themeDark=" + (readApp.isDarkMode ? 1 : 0));
        String typeArr = "1" + "," + "1";
        if (!url.contains("uid")) {
            if (UserAccountManager.loggedIn) {
                if (readApp.getAccountInfo() != null) {
                    url += "&" + "uid" + "=" + readApp.getAccountInfo().getUid();
                }
            }
        }
        if (!url.contains("thirdType")) {
            url += "&thirdType=" + typeArr;
        }
    }

    /**
     * Asks the presenter to cancel the current user's sign-up. A non-empty success message is
     * shown, the status reloaded and a BoolHolder(true) posted on EventBus; an empty success or
     * failure message shows the same fallback string and reloads nothing.
     */
    private void cancelSignUp() {
        if (signUpPresenter == null) {
            signUpPresenter = new ActivityPresenter(mContext, this, -1, readApp);
        }
        signUpPresenter.retryCount = 0;
        signUpPresenter.cancelActive(activityId, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object object) {
                // Both callbacks cast their argument to String, so the presenter must pass a
                // String or null here.
                String result = (String) object;
                if (!StringUtils.isEmpty(result)) {
                    ToastUtils.show(result);
                    // Reloading details and stats lets updateSignUpButton switch the button away
                    // from the cancel state.
                    loadSignUpStatus();
                    EventBus.getDefault().post(new CommonHolder.BoolHolder(true));
                } else {
                    ToastUtils.show(
                            getResources().getString(R.string.activits_cancle_toast));
                }
            }

            @Override
            public void onFail(Object object) {
                String errorMsg = (String) object;
                if (!StringUtils.isEmpty(errorMsg)) {
                    ToastUtils.show(errorMsg);
                } else {
                    ToastUtils.show(
                            getResources().getString(R.string.activits_cancle_toast));
                }
            }
        });
    }

    /**
     * Builds the comment request and hands it to the presenter, whose result arrives in
     * isCommitCommentSucess. Without account info the uid is "-2" and the nickname a generic
     * resource string. activityId goes through Integer.valueOf, so it must be numeric here.
     */
    private void commitComment(String content) {
        String uid = "";
        String nickname = "";
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            uid = accountInfo.getUid() + "";
            nickname = UserAccountManager.getInstance().nickName;
        } else {
            nickname = getString(R.string.base_mobile_user);
            uid = "-2";
        }
        HashMap map = CommentHelper.buildCommentParams(
                mContext,
                replyId,
                Integer.valueOf(activityId),
                title,
                content,
                10,
                20,
                uid,
                nickname
        );
        commitCommentPresenterIml.submitComment(map);
    }

    /**
     * Creates the callback JsBridge forwards to. Only onPageFinished acts: it passes the given
     * URL, this activity's title as column name and isShowShare false to
     * NavigationHelper.openWebPage; the other callbacks ignore their input.
     */
    private void initActivitesListener() {
        activitesListener =
                new WebViewCallback() {
                    @Override
                    public void onPageStarted(String address) {
                    }

                    @Override
                    public void onPageFinished(String currentUrl) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", currentUrl);
                        bundle.putString("columnName", title);
                        bundle.putBoolean("isShowShare", false);
                        NavigationHelper.openWebPage(mContext, bundle);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description) {
                    }

                    @Override
                    public void onJsMessage(String functionName, String paramsJson) {
                    }

                    @Override
                    public void onFullScreenChanged(boolean isFull) {
                    }
                };
    }

    // 填充接口方法数据
    private void bindDetails(ActivitesDetailsBean bean) {
        // When the server's list type is 1 the page is the activity's own address, loaded each
        // time details arrive, and the sign-up button is not updated. Otherwise the built-in page
        // is built here only if initData did not build it (local type still -1), and
        // updateSignUpButton always runs.
        detailsBean = bean;
        ActivitesDetailsBean.InfoBean info = bean.getInfo();
        if (info.getActiveListType() == 1) {
            url = info.getActiveAdress();
            pageUrl = info.getActiveAdress();
            appendUrlParams();
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
        } else {
            // Setting activeListType to 0 after building stops a later details reload from loading
            // and registering the bridge a second time.
            if (info.getActiveListType() == 0 && activeListType == -1) {
                url = "https://h5.newaircloud.com/api/".replace("api/", "") + "activeInfo/" + activityId + "_hyrb.html";
                pageUrl = url;
                activeListType = 0;
                appendUrlParams();
                webView.addJavascriptInterface(new JsBridge(), "activites_app");
                initActivitesListener();
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
            updateSignUpButton();
        }
        // The backgrounds are cast to GradientDrawable and recolored in place, so the layout must
        // give these three views shape drawables.
        if (readApp.isDarkMode) {
            ((GradientDrawable) left_comment.getBackground())
                    .setColor(getResources().getColor(R.color.card_bg_color_dark));
            ((GradientDrawable) commentTv.getBackground())
                    .setColor(getResources().getColor(R.color.item_bg_color_dark));
            ((GradientDrawable) likeTv.getBackground())
                    .setColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        // 初始化分享参数所需内容
        title = info.getTitle();
        content = info.getActiveContent();
        // A null or empty content becomes "" before cleaning; plainContent then cleans the already
        // cleaned text a second time.
        content = StringUtils.isEmpty(content) ? "" : StringUtils.cleanContent(content);
        plainContent = StringUtils.cleanContent(content);

        // Fallback order: the bundle's picture if non-blank, else the details share picture, else
        // pic1.
        sharePic = StringUtils.isBlank(sharePic) ? info.getSharePic() : sharePic;
        sharePic = StringUtils.isBlank(sharePic) ? info.getPic1() : sharePic;
        // Counts hidden actions: hidden comments and hidden likes each add one. With both hidden
        // (left == 2) and no sign-up (activeIsEnter 0), the call and collect layouts get weight 2
        // to fill the bar.
        int left = 0;
        // Comments are hidden either by this activity's own flag or by checkCloseAllComment.
        if (detailsBean.getInfo().getActiveDiscussClosed() == 1
                || checkCloseAllComment()) {
            left_comment.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            left++;
        } else {
            left_comment.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.VISIBLE);
        }
        if (detailsBean.getInfo().getActiveTumbsClosed() == 1) {
            likeLayout.setVisibility(View.GONE);
            left++;
        } else {
            likeLayout.setVisibility(View.VISIBLE);
        }
        // When sharing is closed the share button keeps the GONE state set in initView; otherwise
        // it is made visible here.
        if (detailsBean.getInfo().getActiveShareClosed() == 1) {
            isShareClosed = true;
        } else {
            img_right_share.setVisibility(View.VISIBLE);
        }
        if (left == 2 && info.getActiveIsEnter() == 0) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            2.0f);
            callLayout.setLayoutParams(params);
            collectLayout.setLayoutParams(params);
        }
        // The call action exists only when the details carry a sponsor phone, which
        // showConfirmDialog later dials.
        if (StringUtils.isEmpty(info.getActiveSponsorOrBus())) {
            callLayout.setVisibility(View.GONE);
        } else {
            callLayout.setVisibility(View.VISIBLE);
        }
        left_comment.setText(getResources().getString(R.string.quanerio_question_comment_hint_bottom));
        // When sign-up is not offered and comments are open, the comment box gets weight 1 and
        // wrap-content height, so it takes the spare width of the bar.
        if (info.getActiveIsEnter() != 1
                && info.getActiveDiscussClosed() == 0
                && !checkCloseAllComment()) {
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1.0f); // 设置占比为 1
            left_comment.setLayoutParams(params);
        }
    }

    /**
     * The comment presenter answers submits through this activity's CommitCommentView methods.
     */
    private void initPresenters() {
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        softInputManagerComment = SoftInputManager.create(left_comment);
    }

    private void readDictationSetting() {
        boolean dictation =
                readApp.configBean.DetailsSetting.isOpenCommitDictation; //获取评论听写配置
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return " ";
    }

    /**
     * Presenter callback for loadDetails. A non-null bean clears loadFailed, binds it and reveals
     * the bottom bar that initView hid; null marks the load failed and shows the error view.
     */
    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean bean) {
        if (bean != null) {
            loadFailed = false;
            bindDetails(bean);
            bottom_layout.setVisibility(View.VISIBLE);
        } else {
            loadFailed = true;
            showError(true);
        }
    }

    /**
     * Fills counts and icons from the stats. Logged out, the like state comes from PriseManager
     * and one is added to the server count when liked locally, e.g. countPraise "4" with a local
     * like shows 5. Logged in, counts are shown as given. Counts go through Float.valueOf, so they
     * must be numeric strings, and a count of zero hides its badge.
     */
    @Override
    public void getActivitesSataData(ActivitesSataBean bean) {
        if (bean != null) {
            statBean = bean;
            String countPraise = bean.getCountPraise(); // 点赞计数
            String countDiscuss = bean.getCountDiscuss(); // 评论计数
            if (!UserAccountManager.loggedIn) {
                isLiked = PriseManager.getInstance().isPrised(activityId);
                updateLikeIcon(isLiked);
                float praiseCount = Float.valueOf(countPraise) + (isLiked ? 1 : 0);
                if (praiseCount > 0) {
                    likeTv.setVisibility(View.VISIBLE);
                    likeTv.setText(StringUtils.formatCount(praiseCount));
                } else {
                    likeTv.setVisibility(View.GONE);
                }
                if (Float.valueOf(countDiscuss) > 0) {
                    commentTv.setVisibility(View.VISIBLE);
                    commentTv.setText(StringUtils.formatCount(Float.valueOf(countDiscuss)));
                } else {
                    commentTv.setVisibility(View.GONE);
                }
            } else {
                if (Float.valueOf(countPraise) > 0) {
                    likeTv.setVisibility(View.VISIBLE);
                    likeTv.setText(StringUtils.formatCount(Float.valueOf(countPraise)));
                } else {
                    likeTv.setVisibility(View.GONE);
                }
                if (Float.valueOf(countDiscuss) > 0) {
                    commentTv.setVisibility(View.VISIBLE);
                    commentTv.setText(StringUtils.formatCount(Float.valueOf(countDiscuss)));
                } else {
                    commentTv.setVisibility(View.GONE);
                }
                String isCollect = bean.getIsCollect(); // 收藏状态
                String isPraise = bean.getIsPraise(); // 点赞状态
                // With the literal first, a null flag counts as not set; flags other than "1"
                // leave the current icon and state untouched rather than turning them off.
                if ("1".equalsIgnoreCase(isCollect)) {
                    updateCollectIcon(true);
                    isCollected = true;
                }
                if ("1".equalsIgnoreCase(isPraise)) {
                    updateLikeIcon(true);
                    isLiked = true;
                }
            }
        }
    }

    /**
     * Only reads extras: defaults are "0" for isMine, "" for the article id, "活动" for the column
     * name and -1 for the list type, while activityId and sharePic stay null when absent.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        if (bundle != null) {
            column = (Column) bundle.getSerializable("Column");
            isMine = bundle.getString("activites_ismine", "0");
            activityId = bundle.getString("activites_fileid"); // 活动 id
            articleFileId = bundle.getString("article_fileid", ""); // 文章id
            sharePic = bundle.getString("activites_sharePic"); // 分享图片
            columnName = bundle.getString("activites_columnName", "活动");
            activeListType = bundle.getInt("activites_activeListType", -1);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activites_details_activity_layout;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    public void showException(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    public ActivitesDetailsBean getDetailsBean() {
        return detailsBean;
    }

    @Override
    public void getActivitesGroup(ArrayList activitesGroupBeans) {
    }

    @Override
    public void getNewData(ArrayList list) {
    }

    @Override
    public void getNextData(ArrayList list) {
    }

    /**
     * Marks the item read when its id is numeric, starts analytics when enabled, and builds the
     * built-in page when the list type is already 0. It then attaches the web view to frameLayout
     * and installs its clients before loadSignUpStatus requests details and stats. For other list
     * types url is still null here, so analytics gets an empty URL.
     */
    @Override
    protected void initData() {
        if (StringUtils.isNumeric(activityId)) {
            markReadStatus(Integer.valueOf(activityId));
        }
        // 初始化数据统计
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            Account account = getAccountInfo();
            String uid = "";
            // The analytics uid stays empty unless logged in with account info.
            if (UserAccountManager.loggedIn) {
                if (account != null) {
                    uid = account.getUid() + "";
                }
            }
            analytics = AnalyticsTracker.getInstance(mContext);
            analytics.setup(
                    uid,
                    "",
                    "",
                    "",
                    activityId,
                    StringUtils.isEmpty(url) ? "" : url,
                    readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
            analytics.start();
        }
        // In dark mode the frame stays hidden until ProgressChromeClient reveals it 500 ms after
        // the page finishes.
        if (readApp.isDarkMode) {
            frameLayout.setVisibility(View.GONE);
        }
        if (activeListType == 0) {
            // "?fileID=<id>" is added only when an article id was passed, and appendUrlParams then
            // joins its parameters with '&', e.g. "..._hyrb.html?fileID=88&themeColor=...".
            String fileIDStr = StringUtils.isBlank(articleFileId) ? "" : "?fileID=" + articleFileId;
            // replace removes the trailing "api/" segment from the base string, leaving its root
            // before "activeInfo/<id>_hyrb.html".
            url = "https://h5.newaircloud.com/api/".replace("api/", "") + "activeInfo/" + activityId + "_hyrb.html" + fileIDStr;
            pageUrl = url;
            appendUrlParams();
            // The bridge is exposed to the page as "activites_app" only for this built-in page.
            webView.addJavascriptInterface(new JsBridge(), "activites_app");
            initActivitesListener();
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        frameLayout.addView(webView);
        // App cache is turned off only when a URL was built and it lacks the built-in host name; a
        // null url keeps the default setting.
        if (url != null && !url.contains("newaircloud")) {
            webView.getSettings().setAppCacheEnabled(false);
        }
        // The web view client receives the account info as it is at this moment.
        webView.setWebViewClient(
                new ActivityWebViewClient(
                        ActivitesDetailsActivity.this,
                        webView,
                        mContext,
                        getAccountInfo(),
                        activityId));
        webView.setWebChromeClient(new ProgressChromeClient());
        loadSignUpStatus();
    }

    /**
     * Styles the status bar and toolbar for dark or light mode, sizes the toolbar and back area,
     * hides the share button and bottom bar until details arrive, and creates the comment
     * presenter.
     */
    @Override
    protected void initView() {
        super.initView();
        if (readApp.isDarkMode) {
            setStatusBar(4);
        } else {
            ScreenUtils.applyLightStatusBar(this);
            setStatusBarColor(this, Color.WHITE);
        }
        setTopStatusBar(findViewById(R.id.status_bar_view));
        // 设置白天 夜间模式背景色和文本颜色
        setToolbarBackgroundColor(
                readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE,
                true,
                readApp.isDarkMode
                        ? getResources().getColor(R.color.title_text_color_dark)
                        : Color.BLACK);
        mLineV.setBackgroundColor(
                readApp.isDarkMode
                        ? getResources().getColor(R.color.item_divider_color_dark_2)
                        : Color.parseColor("#ededed"));
        // Top padding equals the status bar height except in full-screen mode, where the toolbar
        // starts at the top edge.
        mToolbar.setPadding(0, DeviceUtils.isFullScreenMode() ? 0 : readApp.staBarHeight, 0, 0);

        ViewGroup.LayoutParams backParams = toorbar_back_lay.getLayoutParams();
        ViewGroup.LayoutParams toolbarParams = mToolbar.getLayoutParams();
        float toolbarHeight = getResources().getDimension(R.dimen.toolbar_height);
        // Both heights are status bar height plus toolbar height in px, e.g. 63 and 144.0 give
        // 207.
        backParams.height = (int) (readApp.staBarHeight + toolbarHeight);
        toolbarParams.height = (int) (toolbarHeight + readApp.staBarHeight);
        toorbar_back_lay.setLayoutParams(backParams);
        mToolbar.setLayoutParams(toolbarParams);
        img_right_share.setVisibility(View.GONE);
        img_right_share.setImageDrawable(getResources().getDrawable(R.drawable.share_img));
        loadingView.setIndicatorColor(dialogColor);
        bottom_layout.setVisibility(View.GONE);
        commentTv.setTextColor(dialogColor); // 设置动态计数颜色
        likeTv.setTextColor(dialogColor); // 设置动态计数颜色
        isCheckLeftCanGoBack(true);
        // The toolbar back button goes through checkWebviewBack instead of the default back
        // handling.
        setLeftBackListener(
                new BackClickListener() {
                    @Override
                    public void onBackClick() {
                        checkWebviewBack();
                    }
                });

        initPresenters();
    }

    /**
     * Presenter result for submitComment. On success it shows a status-dependent toast
     * (commentStatus 1 uses the no-audit text), posts a CommentMsg on EventBus, reports behavior
     * "3" when logged in and notifies the tracker. On failure the commentId argument is shown as
     * the error text, or a default when empty.
     */
    @Override
    public void isCommitCommentSucess(
            String message, String commentId, boolean isCommitSucceed, int commentStatus) {
        if (isCommitSucceed) {
            ToastUtils.show(
                    commentStatus == 1
                            ? getResources().getString(R.string.commit_success_noAudit)
                            : getResources().getString(R.string.commit_success));
            EventBus.getDefault().post(new CommentMsg(commentId, commentStatus)); // 发送消息

            // 上报用户行为数据
            if (UserAccountManager.loggedIn) {
                if (getAccountInfo() != null) {
                    UserBehaviorManager.getInstance()
                            .commitBehavior("3", activityId);
                }
            }

            // The tracker receives title, column name, page URL and activity id through these
            // VideoItem setters.
            VideoItem playerExtraData = new VideoItem();
            playerExtraData.setCover(title);
            playerExtraData.setCaption(columnName);
            playerExtraData.setDuration(pageUrl);
            playerExtraData.setVideoUrl(activityId);
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.notifyCustomStart(playerExtraData);
            }
        } else {
            String msg = StringUtils.isEmpty(commentId) ? getResources().getString(R.string.commit_fail) : commentId;
            ToastUtils.show(msg);
        }
        // In both outcomes the sheet is closed and replyId reset, posted through runOnUiThread.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        commentDialog.dismissDialog();
                        replyId = 0;
                    }
                });
    }

    /**
     * Releases the presenter, analytics and a recognizer that is still listening, and tears down
     * the web view before super.onDestroy. The recognizer is touched only while speaking, because
     * stopSpeech has already destroyed it otherwise.
     */
    @Override
    protected void onDestroy() {
        if (commitCommentPresenterIml != null) {
            commitCommentPresenterIml.onDestroy();
        }
        if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            analytics.release();
        }
        if (isSpeaking && speechRecognizer != null) {
            isSpeaking = false;
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
        onDestroyWebViewX5(frameLayout, webView);
        super.onDestroy();
        // Unregistering only when registered avoids the exception EventBus throws for an unknown
        // subscriber.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed together with the activity.
        webView.onPause();
    }

    /**
     * Set before leaving for login or for the sign-up form; onResume consumes each flag once and
     * resets it.
     */
    public boolean isFromSignLoginReturn = false;
    public boolean isFromSubmitReturn = false;

    /**
     * After a login that began from sign-up, the sign-up action is retried if now logged in and
     * user info is pushed to the page; after returning from the sign-up form, details and stats
     * are reloaded so the button shows the new state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 登录返回后将用户信息传递给H5页面
        if (isFromSignLoginReturn) {
            isFromSignLoginReturn = false;
            if (UserAccountManager.loggedIn) {
                onSignUpClicked();
            }
            postUserInfoToHtml();
        }
        if (isFromSubmitReturn) {
            isFromSubmitReturn = false;
            loadSignUpStatus();
        }
        webView.onResume();
        // resumeTimers restarts the web view's JavaScript timers.
        webView.resumeTimers();
    }

    @OnClick(
            {
                    R.id.comment_img,
                    R.id.img_call,
                    R.id.img_collect,
                    R.id.left_comment,
                    R.id.like_img,
                    R.id.img_right_share,
                    R.id.tv_sign_up,
            })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.comment_img: // 查看评论列表
                // Opens the comment list for this activity; the literals 20 and 10 are passed as
                // they stand.
                CommentHelper.startCommentActivity(
                        this,
                        true,
                        readApp,
                        mContext,
                        getAccountInfo(),
                        activityId,
                        title,
                        columnName,
                        20,
                        10);
                break;
            case R.id.img_call:
                // bottom_layout stays hidden until details arrive, so detailsBean is set when this
                // button can be tapped.
                showConfirmDialog(0, detailsBean.getInfo().getActiveSponsorOrBus(), "呼叫");
                break;
            case R.id.img_collect:
                // Collecting needs login; a logged-in user with uType above 0 and no phone, when
                // the config requires a phone, is sent to bind one instead.
                if (UserAccountManager.loggedIn) {
                    if (getAccountInfo() != null
                            && getAccountInfo().getuType() > 0
                            && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean
                            .UserCenterSetting.isMustBingPhone) {
                        Bundle params = new Bundle();
                        params.putBoolean("isBingPhone", true);
                        params.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(this, mContext, params, true);
                    } else {
                        toggleCollect();
                    }
                } else {
                    new OneKeyLoginHelper2(this, mContext, null);
                }
                break;
            // Opening the comment sheet follows the same login and phone-binding rules as
            // collecting.
            case R.id.left_comment:
                if (UserAccountManager.loggedIn) {
                    if (getAccountInfo() != null
                            && getAccountInfo().getuType() > 0
                            && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean
                            .UserCenterSetting.isMustBingPhone) {
                        Bundle params = new Bundle();
                        params.putBoolean("isBingPhone", true);
                        params.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(this, mContext, params, true);
                    } else {
                        // false keeps the edit field's hint.
                        showCommentComit(false);
                    }
                } else {
                    new OneKeyLoginHelper2(this, mContext, null);
                }
                break;
            case R.id.like_img:
                praiseActivity();
                break;
            case R.id.img_right_share:
                // Sharing needs a successful load with a title and page URL; otherwise the tap is
                // ignored.
                if (loadFailed || StringUtils.isEmpty(title) || StringUtils.isEmpty(pageUrl)) {
                    return;
                }
                if (StringUtils.isEmpty(sharePic)) {
                    sharePic = "";
                }
                // activityId is parsed with Integer.valueOf here as well, so a non-numeric id
                // throws.
                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(
                        mContext,
                        title,
                        Integer.valueOf(activityId),
                        columnName,
                        content,
                        "10",
                        "-1",
                        sharePic,
                        pageUrl,
                        activityId + "",
                        activityId + "", null, null);
                // The dialog is configured between showShareDialog and showDialog, so the type,
                // poster removal and route hiding apply before it appears.
                shareDialog.showShareDialog(this, false, 10);
                shareDialog.setTargetType("20");
                shareDialog.removePosterItem();
                if (isShareClosed) {
                    shareDialog.hideRouteList();
                }
                shareDialog.showDialog();
                if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    analytics.trackShare();
                }
                break;
            case R.id.tv_sign_up:
                // Taps that come too quickly after the previous one are dropped.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                onSignUpClicked();
                break;
        }
    }

    /**
     * Signing up needs canSignUp, activeIsEnter 1 and a network. Logged-in users open
     * ActivitesPostDetailsActivity with isFromSubmitReturn set; logged-out users go to login with
     * isFromSignLoginReturn set, so onResume can retry. When only cancellation is allowed, a
     * confirm dialog opens instead.
     */
    private void onSignUpClicked() {
        if (canSignUp && detailsBean.getInfo().getActiveIsEnter() == 1) {
            if (!NetworkUtils.isConnected(mContext)) {
                ToastUtils.show(getResources().getString(R.string.network_error));
                return;
            }
            Intent intent = new Intent();
            if (UserAccountManager.loggedIn) {
                if (getAccountInfo() != null
                        && getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean
                        .UserCenterSetting.isMustBingPhone) {
                    Bundle params = new Bundle();
                    params.putBoolean("isBingPhone", true);
                    params.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this, mContext, params, true);

                } else {
                    isFromSubmitReturn = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("activites_fileid", activityId);
                    intent.setClass(mContext, ActivitesPostDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                isFromSignLoginReturn = true;
                new OneKeyLoginHelper2(this, mContext, null);
            }
        } else if (canCancelSignUp) {
            // When activeType is 2 the message states the points cost from the details, e.g. 50
            // points gives "活动报名消耗50积分，…".
            String msg =
                    detailsBean != null
                            && detailsBean.getInfo().getActiveType() == 2
                            ? "活动报名消耗"
                            + detailsBean.getInfo().getActiveIntegral()
                            + "积分，取消报名后积分不退，是否确定取消报名"
                            : "是否确定取消报名";
            showConfirmDialog(1, msg, "确定");
        }
    }

    /**
     * Requests both details and stats; their answers return through getActivitesDetailsData and
     * getActivitesSataData, which is how each reload refreshes bindDetails, the counts and the
     * sign-up button.
     */
    private void loadSignUpStatus() {
        if (signUpPresenter == null) {
            signUpPresenter = new ActivityPresenter(mContext, this, -1, readApp);
        }
        signUpPresenter.retryCount = 0;
        signUpPresenter.loadDetails(activityId);
        signUpPresenter.loadSata(activityId);
    }

    /**
     * Sends "7" while collected and "6" otherwise; only success flips isCollected, updates the
     * icon and sends the page-end notification. The page-start notification below is sent right
     * after the request, before any result.
     */
    private void toggleCollect() {
        EventReporter.getInstance()
                .reportEvent(
                        activityId,
                        "10",
                        isCollected
                                ? "7"
                                : "6",
                        "0",
                        new DataCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(Object result) {
                                // Flipped before updateCollectIcon, which stores the same value
                                // again.
                                isCollected = !isCollected;
                                ToastUtils.show(
                                        isCollected
                                                ? getResources().getString(R.string.collect_success)
                                                : getResources().getString(R.string.collect_cancle));
                                updateCollectIcon(isCollected);
                                ArticleDetail playerExtraData = new ArticleDetail();
                                playerExtraData.setSubtitle(title);
                                playerExtraData.setColumnName(column != null ? column.getFullNodeName() : "");
                                playerExtraData.setUrl(pageUrl);
                                playerExtraData.setCategory(activityId);
                                playerExtraData.setFavorite(isCollected);
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    ReaderApplication.getInstace().trackerManager.notifyPageEnd(playerExtraData);
                                }
                            }

                            @Override
                            public void onFail(Object message) {
                                ToastUtils.show(getResources().getString(R.string.collect_fail));
                            }
                        });

        ArticleDetail playerExtraData = new ArticleDetail();
        playerExtraData.setSubtitle(title);
        playerExtraData.setColumnName(columnName);
        playerExtraData.setUrl(pageUrl);
        playerExtraData.setCategory(activityId);
        if (ReaderApplication.getInstace().trackerManager != null) {
            ReaderApplication.getInstace().trackerManager.notifyPageStart(playerExtraData);
        }
    }

    /**
     * Likes at most once per isLiked state: when already liked it only shows a toast. On success
     * isLiked takes savePrise's result and the badge shows the server's new count from the
     * EventResponse. The tracker and analytics calls run right after sending, whatever the result.
     */
    private void praiseActivity() {
        if (!isLiked) {
            EventReporter.getInstance()
                    .reportEvent(
                            activityId,
                            "10",
                            "2",
                            "0",
                            new DataCallback() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(Object result) {
                                    // The reporter's success value must be an EventResponse for
                                    // this cast.
                                    EventResponse eventResponse = (EventResponse) result;
                                    isLiked =
                                            PriseManager.getInstance().savePrise(mContext, activityId);
                                    ToastUtils.show(getResources().getString(R.string.prise_sucess));
                                    updateLikeIcon(isLiked);
                                    if (likeTv.getVisibility() != View.VISIBLE) {
                                        likeTv.setVisibility(View.VISIBLE);
                                    }
                                    likeTv.setText(StringUtils.formatCount(eventResponse.getCountPraise()));
                                }

                                @Override
                                public void onFail(Object eventResponse) {
                                    ToastUtils.show(getResources().getString(R.string.prise_failed));
                                }
                            });
            ArticleDetail playerExtraData = new ArticleDetail();
            playerExtraData.setSubtitle(title);
            playerExtraData.setColumnName(columnName);
            playerExtraData.setUrl(pageUrl);
            playerExtraData.setCategory(activityId);
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.notifyPageView(playerExtraData);
            }
            if (analytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                analytics.trackPraise(); // 点赞统计
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * Tints the selected icon with dialogColor using SRC_IN; unlike updateLikeIcon it also stores
     * the state in the field.
     */
    private void updateCollectIcon(boolean isCollected) {
        if (isCollected) {
            Drawable mDrawable = getResources().getDrawable(R.drawable.collect_sel_btn);
            mDrawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            imgCollect.setImageDrawable(mDrawable);
        } else {
            Drawable mDrawable = getResources().getDrawable(R.drawable.collect_normal_btn);
            imgCollect.setImageDrawable(mDrawable);
        }
        this.isCollected = isCollected;
    }

    private void updateLikeIcon(boolean isLiked) {
        if (isLiked) {
            Drawable mDrawable = getResources().getDrawable(R.drawable.like_sel_btn);
            mDrawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            likeImg.setImageDrawable(mDrawable);
        } else {
            Drawable mDrawable = getResources().getDrawable(R.drawable.like_normal_btn);
            likeImg.setImageDrawable(mDrawable);
        }
    }

    /**
     * Returns early until details exist. The helper styles tv_sign_up and returns the status that
     * sets both flags; the button is visible only when activeIsEnter is 1 and the list type is not
     * 1.
     */
    private void updateSignUpButton() {
        if (detailsBean == null || detailsBean.getInfo() == null) {
            return;
        }
        int signUpStatus = SignUpStatusHelper.bindStatus(detailsBean, tv_sign_up, dialogColor);
        if (signUpStatus == 1) { // 可以报名
            canSignUp = true;
            canCancelSignUp = false;
        } else if (signUpStatus == 2) { // 可以取消报名
            canSignUp = false;
            canCancelSignUp = true;
        } else {
            canSignUp = false;
            canCancelSignUp = false;
        }
        if (detailsBean.getInfo().getActiveIsEnter() == 1) {
            if (detailsBean.getInfo().getActiveListType() == 1) {
                tv_sign_up.setVisibility(View.GONE);
            } else {
                tv_sign_up.setVisibility(View.VISIBLE);
            }
        } else {
            tv_sign_up.setVisibility(View.GONE);
        }
    }

    /**
     * type 0 opens the dialer with the sponsor number and any other type cancels the sign-up; both
     * close the dialog, as does cancel.
     */
    private void showConfirmDialog(
            final int type, String msg, String okText) {
        View view = LayoutInflater.from(mContext).inflate(R.layout
                .activites_cancle_confirm_custom_view, null);
        TypefaceTextView content = view.findViewById(R.id.content);
        View view1 = view.findViewById(R.id.view1);
        View view2 = view.findViewById(R.id.view2);
        TypefaceTextView ok = view.findViewById(R.id.ok);
        TypefaceTextView cancle = view.findViewById(R.id.cancle);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        ok.setText(okText);
        content.setText(msg);
        ok.setTextColor(dialogColor);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        // The window size is set after show(); two thirds of the width are computed with integer
        // division first, e.g. 1080 / 3 * 2 = 720.
        final AlertDialog dialog = builder.create();
        dialog.show();
        ok.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (type == 0) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            // ACTION_DIAL only fills the dialer with the number; the user still
                            // places the call.
                            intent.setData(Uri.parse("tel:" + detailsBean.getInfo().getActiveSponsorOrBus()));
                            startActivity(intent);
                        } else {
                            cancelSignUp();
                        }
                        dialog.dismiss();
                    }
                });
        cancle.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        dialog.getWindow().setLayout(screenWidth / 3 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Holds the comment sheet's views, bound by its generated binding in the constructor; as an
     * inner class it reaches the activity's speech, comment and soft-input members directly.
     */
    class ViewHolder {
        @BindView(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout; // 最外层的 layout
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @BindView(R.id.bottom_new_style_layout)
        RelativeLayout bottom_new_style_layout;
        @BindView(R.id.bottom_speech_layout)
        LinearLayout bottom_speech_layout;
        @BindView(R.id.btn_speech)
        ImageView btn_speech; // 详情页面评论输入框语音图标
        @BindView(R.id.btn_key)
        ImageView btn_key; // 文字输入图标
        @BindView(R.id.right_bottom_submit)
        TypefaceTextView right_bottom_submit; // 详情页面评论输入框发送图标
        @BindView(R.id.btn_start_speech)
        ImageView btn_start_speech; // 开始、停止语音输入图标
        @BindView(R.id.tv_start_speech)
        TypefaceTextView tv_start_speech; // 开始、停止语音输入文本
        @BindView(R.id.speech_bo)
        ImageView speech_bo; // 语音输入时的波动图标

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(
                {
                        R.id.comment_btn_left,
                        R.id.comment_title_text,
                        R.id.comment_btn_right,
                        R.id.comment_init_edit,
                        R.id.right_bottom_submit,
                        R.id.btn_speech,
                        R.id.btn_key,
                        R.id.btn_start_speech
                })
        public void onClick(View view) {
            switch (view.getId()) {
                // Switching to keyboard input shows the keyboard, hides the speech panel and stops
                // any recognition.
                case R.id.btn_key: // 点击键盘图标
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    commentInitEdit.requestFocus();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(commentInitEdit, InputMethodManager.SHOW_IMPLICIT);
                    // 隐藏语音输入界面
                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                case R.id.btn_speech: // 点击语音图标
                    btn_speech.setVisibility(View.GONE);
                    btn_key.setVisibility(View.VISIBLE);
                    bottom_speech_layout.setVisibility(View.VISIBLE);
                    // With the gray theme on, the speech icons are grayed each time the panel
                    // opens.
                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.applyGray(speech_bo);
                        GrayscaleUtils.applyGray(btn_start_speech);
                    }
                    // 隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(commentInitEdit.getWindowToken(), 0);
                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                case R.id.btn_start_speech: // 点击开始或停止语音输入图标
                    // isSpeaking is shared with the activity, so this button toggles: a tap while
                    // listening stops. Starting initializes the speech SDK and requests
                    // RECORD_AUDIO, and recognition begins only when it is granted.
                    if (isSpeaking) {
                        stopSpeech(speech_bo, tv_start_speech);
                    } else {
                        readApp.initXunfeiSDK();
                        String permissionMessage = mContext
                                .getResources().getString(R.string.permission_audio_hint);
                        // mContext is cast to BaseActivity, so the activity context must be one.
                        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                                (BaseActivity) mContext, permissionMessage,
                                new ReaderApplication.PermissionResultCallback() {
                                    @Override
                                    public void onResult(boolean granted) {
                                        // Inside the callback this refers to the callback object,
                                        // so the activity is reached through getOuterActivity.
                                        if (granted) {
                                            //用户同意,已授权
                                            getOuterActivity().startSpeech(
                                                    speech_bo, tv_start_speech,
                                                    commentInitEdit);
                                        } else {
                                            // 用户拒绝授权
                                            ToastUtils.show("录音权限被拒绝");
                                        }
                                    }
                                }, Manifest.permission.RECORD_AUDIO);
                    }
                    break;
                // The left button stops recognition, hides the keyboard and closes the sheet
                // without sending.
                case R.id.comment_btn_left:
                    stopSpeech(speech_bo, tv_start_speech);
                    softInputManagerComment.hideSoftInput();
                    commentDialog.dismissDialog();
                    break;
                case R.id.comment_btn_right:
                // Both submit controls share this path; recognition is stopped only when the text
                // is actually sent.
                case R.id.right_bottom_submit:
                    softInputManagerComment.hideSoftInput();
                    // Blankness and the minimum length are both checked on the trimmed text, which
                    // is what gets sent. For example, with a limit of 5, "ab   " fails the check.
                    if (!commentInitEdit.getText().toString().trim().equals("")) {
                        if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit) {
                            // 判断评论字数
                            if (commentInitEdit.getText().toString().trim().length()
                                    < readApp.configBean.DetailsSetting.openCommitMinLimitSize) {
                                ToastUtils.show("评论字数不能少于" + readApp
                                        .configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                            } else {
                                stopSpeech(speech_bo, tv_start_speech);
                                commitComment(commentInitEdit.getText().toString().trim());
                            }
                        } else {
                            stopSpeech(speech_bo, tv_start_speech);
                            commitComment(commentInitEdit.getText().toString().trim());
                        }
                    } else {
                        ToastUtils.show(getString(R.string.comment_not_null));
                    }
                    break;
                case R.id.comment_init_edit: // 点击输入框，隐藏语音输入界面
                    stopSpeech(speech_bo, tv_start_speech);
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Gives anonymous callbacks inside the holder a handle on the enclosing activity.
         */
        final ActivitesDetailsActivity getOuterActivity() {
            return ActivitesDetailsActivity.this;
        }
    }

    /**
     * True from startSpeech until stopSpeech; the start button and onDestroy read it.
     */
    private boolean isSpeaking = false;

    /**
     * Created anew by each startSpeech; stopSpeech destroys it but keeps the reference.
     */
    private SpeechRecognizer speechRecognizer;

    /**
     * 开始语音输入
     */
    public void startSpeech(
            final ImageView speechBo, final TypefaceTextView startSpeech, final TypefaceEditText commentEdit) {
        // Configures a cloud recognizer with plain-text results and starts listening; each result
        // is appended to the trimmed edit text and the cursor moved to the end. Recognition ends
        // through stopSpeech on the last result, on an error, or when appending throws.
        isSpeaking = true;
        speechBo.setVisibility(View.VISIBLE);
        startSpeech.setText("语音输入中...点击暂停");
        speechRecognizer =
                SpeechRecognizer.createRecognizer(
                        this,
                        new InitListener() {
                            @Override
                            public void onInit(int code) {
                                Logger.debug("speech", "init : " + code);
                            }
                        });
        speechRecognizer.setParameter("cloud_grammar", null);
        speechRecognizer.setParameter("subject", null);
        speechRecognizer.setParameter("result_type", "plain");
        /* 设置听写引擎 */
        speechRecognizer.setParameter("engine_type", "cloud");
        // Only a cached "en_us" selects English; a missing, "zh_cn" or any other value selects
        // Chinese.
        String language = mCache.getAsString("cache_speech_lanauage");
        // 设置语言
        if (!StringUtils.isEmpty(language) && language.equalsIgnoreCase("zh_cn")) {
            speechRecognizer.setParameter("language", "zh_cn");
        } else if (!StringUtils.isEmpty(language) && language.equalsIgnoreCase("en_us")) {
            speechRecognizer.setParameter("language", "en_us");
        } else {
            speechRecognizer.setParameter("language", "zh_cn");
        }
        // 设置语言区域
        speechRecognizer.setParameter("accent", "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter("vad_bos", "2000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，自动停止录音
        speechRecognizer.setParameter("vad_eos", "3000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.startListening(
                new RecognizerListener() {
                    @Override
                    public void onVolumeChanged(int volume, byte[] data) {
                        Logger.debug("speech", "onVolumeChanged : " + volume);
                    }

                    @Override
                    public void onResult(RecognizerResult result, boolean isLast) {
                        Logger.debug(
                                "speech",
                                "onResult : boolean :" + isLast + "----" + result.getResultString());
                        try {
                            // The existing text is trimmed before each append, e.g. "hello " plus
                            // "world" becomes "helloworld".
                            commentEdit.setText(
                                    commentEdit.getText().toString().trim()
                                            + result.getResultString());
                            commentEdit.setSelection(commentEdit.getText().toString().trim().length());
                            if (isLast) stopSpeech(speechBo, startSpeech);
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopSpeech(speechBo, startSpeech);
                        }
                    }

                    @Override
                    public void onError(SpeechError error) {
                        Logger.debug("speech", "onError : " + error.toString());
                        stopSpeech(speechBo, startSpeech);
                    }

                    @Override
                    public void onEndOfSpeech() {
                        Logger.debug("speech", "onEndOfSpeech");
                    }

                    @Override
                    public void onBeginOfSpeech() {
                        Logger.debug("speech", "onBeginOfSpeech");
                    }

                    @Override
                    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
                        Logger.debug("speech", "onEvent");
                    }
                });
    }

    /**
     * 停止语音输入
     *
     * @param speechBo    语音输入过程中的波动图标
     * @param startSpeech 开始语音文本
     */
    public void stopSpeech(ImageView speechBo, TypefaceTextView startSpeech) {
        // Resets the state and the panel even when nothing is listening; the recognizer is stopped
        // and destroyed only if one was created.
        isSpeaking = false;
        speechBo.setVisibility(View.GONE);
        startSpeech.setText("点击开始");
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
    }

    /**
     * Each call checks the mute status and, when commenting is allowed and no sheet is showing,
     * builds a new view holder, soft-input manager and bottom sheet.
     */
    public void showCommentComit(final boolean isEmpty) {
        // 检查禁言状态
        ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
            @Override
            public void onResult(boolean canComment) {
                if (canComment) { // 未被禁言
                    // An already open sheet is left as it is, so repeated taps do not stack
                    // sheets.
                    if (commentDialog != null && commentDialog.isDialogShowing()) {
                        return;
                    }
                    // 读取配置设置值
                    readDictationSetting();
                    //使用layoutInflater布局充气,将布局转化视图
                    LinearLayout commentView = (LinearLayout) LayoutInflater.from(ActivitesDetailsActivity.this)
                            .inflate(R.layout.layout_bottom_sheet_dialog, null);
                    // The holder's constructor binds the inflated views, so this layout must
                    // contain every bound id.
                    commentViewHolder = new ViewHolder(commentView);
                    //模式选择
                    if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
                        //语音输入样式
                        commentViewHolder.bottom_new_style_layout.setVisibility(View.VISIBLE);
                        commentViewHolder.commentBtnRight.setVisibility(View.INVISIBLE);
                        // With dictation on, the field is made focusable and focused right away,
                        // and the top right send button is hidden in favor of the bottom style
                        // row.
                        commentViewHolder.commentInitEdit.setFocusable(true);
                        commentViewHolder.commentInitEdit.setFocusableInTouchMode(true);
                        commentViewHolder.commentInitEdit.requestFocus();
                    } else {
                        //普通键盘输入样式
                        commentViewHolder.bottom_new_style_layout.setVisibility(View.GONE);
                        commentViewHolder.commentBtnRight.setVisibility(View.VISIBLE);
                    }
                    // 清空提示文字
                    if (isEmpty) {
                        commentViewHolder.commentInitEdit.setHint("");
                    }
                    // Rebinding here makes the sheet's hide and show calls act on the new edit
                    // field instead of left_comment.
                    softInputManagerComment = SoftInputManager.create(commentViewHolder.commentInitEdit);
                    commentDialog = new BottomSlideDialog.BottomSlideDialogHolder(mContext, commentView,
                            commentViewHolder.bottom_sheet_dialog_layout);
                    // Only when DeviceUtils.shouldPostFocus is true are focus and keyboard posted
                    // to run after the field is attached; otherwise this code makes no keyboard
                    // call.
                    if (DeviceUtils.shouldPostFocus()) { // 延时弹出软键盘
                        commentViewHolder.commentInitEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                commentViewHolder.commentInitEdit.requestFocus();
                                softInputManagerComment.showSoftInput();
                            }
                        });
                    }
                    if (commentDialog != null && !commentDialog.isDialogShowing()) {
                        commentDialog.showDialog();
                    }
                } else {
                    // When the user is muted, no sheet opens, and a previously built sheet that is
                    // still showing is closed.
                    if (commentDialog != null && commentDialog.isDialogShowing()) {
                        commentDialog.dismissDialog();
                    }
                }
            }
        });
    }

    /**
     * Delegates to the base activity's close-app dialog.
     */
    public void showCloseApp() {
        showCloseAppDialog();
    }

    /**
     * 重新填充授权信息
     */
    public void postUserInfoToHtml() {
        // 用户已登录
        if (UserAccountManager.loggedIn) {
            WechatAuthHelper.getInstance().authorize(this, null, webView, null, false);
        }
    }

    /**
     * Showing replaces the web frame with the error view, whose text depends on connectivity.
     * Hiding does nothing after a failed load, and in dark mode leaves the frame to
     * ProgressChromeClient's delayed reveal.
     */
    public void showError(boolean visible) {
        if (visible) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(errorIv);
            }
            errorIv.setImageDrawable(getResources().getDrawable(R.drawable.activites_no_data_icon));
            if (NetworkUtils.isConnected(mContext)) {
                view_error_tv.setText(getResources().getString(R.string.activites_no_data_details));
            } else {
                view_error_tv.setText(getResources().getString(R.string.network_error));
            }
            frameLayout.setVisibility(View.GONE);
        } else {
            if (!loadFailed) {
                layoutError.setVisibility(View.GONE);
                if (!readApp.isDarkMode) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The spinner stays visible while progress is 10 or below, e.g. 10 keeps it and 11 hides it;
     * at 100 the gray filter is applied when enabled and, in dark mode, the frame is revealed 500
     * ms later.
     */
    private class ProgressChromeClient extends BaseWebChromeClient {
        private ProgressChromeClient() {
            super(ActivitesDetailsActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress > 10) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (newProgress == 100) {
                if (themeData.themeGray == 1) {
                    //开启动态灰色
                    js2JavaDocumentOneKeyGray(webView);
                }
                if (readApp.isDarkMode) {
                    // 使用 post 方法延时显示 frameLayout
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frameLayout.setVisibility(View.VISIBLE);
                        }
                    }, 500); // 延时 500 毫秒
                }
            }
        }
    }

    /**
     * Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both needed for
     * setStatusBarColor to take effect.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置颜色
        window.setStatusBarColor(color);
    }


    /**
     * 状态栏设置为透明
     *
     * @param activity a activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void transparencyBar(Activity activity) {
        // Uses the same flags with a transparent color, and the layout flags let content draw
        // under the status bar while keeping insets stable.
        Window window = activity.getWindow();

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Methods marked JavascriptInterface are callable from the page as activites_app.<name> and
     * are not called on the UI thread, so the ones that act post to webView; the others ignore
     * their input.
     */
    public class JsBridge {

        @JavascriptInterface
        public void startNavigation(String address) {
            // Forwards to onPageStarted, which ignores the address.
            if (activitesListener != null) {
                webView.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                activitesListener.onPageStarted(address);
                            }
                        });
            }
        }

        // js调用安卓
        @JavascriptInterface
        public void setTopTitle(int i, String ch) {
        }

        // js调用安卓
        @JavascriptInterface
        public void getH5LocationMapUrl(String url) {
            // Forwards to onPageFinished, which opens the URL in a separate web page screen.
            if (activitesListener != null) {
                webView.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                activitesListener.onPageFinished(url);
                            }
                        });
            }
        }

        // js调用安卓
        @JavascriptInterface
        public void submitSuccess(boolean isSuccess) {
        }

        @JavascriptInterface
        public void checkIsHasWritePermissions(String content, final String imgUrl) {

        }
    }
}
