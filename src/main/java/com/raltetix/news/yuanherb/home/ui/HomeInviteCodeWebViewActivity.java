/*
 * Shows a web page for invite codes, links and Q&A columns inside a WebView, with a native bottom
 * bar for like, collect, comment and share. getBundleExtras builds the page url from the intent
 * extras and creates the stats presenter; initView then adds the theme query parameters, builds
 * the WebView and its client, and registers with EventBus; initData loads the url. The WebView
 * client intercepts page links that ask for login or for a custom share, and loads any other link
 * itself. Login and invite results come back through EventBus events and onResume, which push the
 * uid and invite code into the page with javascript: calls. The fields url, currentUrl,
 * pageLoaded, pageError and askPlusQid are shared between the client callbacks and the click
 * handlers.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseWebview;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.bean.QRCodeBean;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewCustomClient;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.model.CollectStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.google.gson.Gson;

import app.obrarex.presenter.ArticleDetailView;
import app.obrarex.presenter.ObraRexPresenterImpl;

import app.account.WechatAuthHelper;

import callback.DataCallback;

import click.ClickUtils;

import app.comment.presenter.CommentActionPresenter;

import app.comment.view.CommitCommentView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import register.view.WebBridge;

import logging.DeviceUtils;
import logging.Logger;

import app.auth.OneKeyLoginHelper2;

import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import app.view.ObraRexView;

import org.greenrobot.eventbus.ThreadMode;

import share.ServerConfig;
import share.ShareHelper;

import toast.ToastUtils;

import app.bean.ArticleDetail;

import app.account2.UserAccountManager;

/**
 * Implements the presenter view interfaces so that ObraRexPresenterImpl can deliver counts to
 * getObraRexCount and CommentActionPresenter can report a submitted comment to
 * isCommitCommentSucess.
 */
public class HomeInviteCodeWebViewActivity extends BaseActivity implements
        ArticleDetailView,
        CommitCommentView,
        ObraRexView {
    /**
     * Set to true when the page asks for login and the user is logged out; onResume reads it after
     * the login screen returns and then loads the invite-code url instead of calling the page's
     * refresh function.
     */
    private boolean waitingLoginReturn;

    /**
     * Invite code last pushed into the page; a null or literal "null" code is stored as an empty
     * string before it is sent.
     */
    String userInviteCode;

    /**
     * Built in code by initView rather than bound by ButterKnife, so it stays null until initView
     * runs; initData, onResume and every click path read it after that point.
     */
    private BaseWebview webView;

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    public String columnFullName;
    @BindView(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @BindView(R.id.img_askplus_detail_commit_comment)
    ImageView imgAskPlusDetailCommitComment;
    @BindView(R.id.edit_askplus_detail_comment)
    EditText editAskPlusDetailComment;
    @BindView(R.id.layout_ask_plus_detail_bottom)
    View layoutAskPlusDetailBottom;
    /**
     * Read from "news_id" and replaced by a numeric "magic_window_id" when one is present; used as
     * the article id in event reports, share urls, comment screens and the view-time upload.
     */
    int newsId;
    String articleType;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.img_askplus_detail_back)
    ImageView imgAskPlusDetailBack;
    @BindView(R.id.img_askplus_detail_share)
    ImageView imgAskPlusDetailShare;
    @BindView(R.id.ll_detail_bottom)
    View llDetailBottom;
    /**
     * When set to 1, selects the link-detail page layout; it is checked before isAskPlus, so it
     * wins when both are 1.
     */
    private int isAsk;
    /**
     * When set to 1, selects the Q&A column page, which has its own bottom bar and comment box.
     */
    private int isAskPlus;
    /**
     * Question id taken from the loaded Q&A info url; it must be above 0 before
     * commitAskPlusComment will send a comment.
     */
    private int askPlusQid;
    private SoftInputManager inputHelper;

    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;

    private boolean isPraised = false;
    /**
     * Starts from the "countPraise" extra and serves as the fallback when a like succeeds but the
     * server returns a count of 0.
     */
    private int praiseCount = 0;
    /**
     * 此页面是否已经加载成功
     */
    private boolean pageLoaded = false;
    /**
     * Set by onReceivedError; onPageFinished marks the page loaded only when no error has been
     * seen, so an error before the first finish leaves the error layout showing.
     */
    private boolean pageError = false;
    /**
     * 是否是积分商城
     */
    private boolean isMall = false;

    /**
     * When true, every exit path (back key, swipe, close and back buttons) calls fromGetuiFinish
     * instead of finish.
     */
    private boolean isFromGeTui;

    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    /**
     * Working page url: built in getBundleExtras, extended with theme parameters in initView, and
     * replaced by the invite-code url in onResume after a login.
     */
    private String url;
    /**
     * The url before any query parameters are appended; it is only written to the logs.
     */
    private String originalUrl;
    private String columnName;
    private String newsTitle;
    private String newsAbstract;

    // 点赞数
    @BindView(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    // 评论数
    @BindView(R.id.tv_detail_comment_num)
    public TypefaceTextView commentNumTV;
    //点赞
    @BindView(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    //点赞-----取消
    @BindView(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    // 分享
    @BindView(R.id.img_btn_detail_share)
    public ImageButton shareBtn;
    @BindView(R.id.img_btn_detail_collect)
    public ImageButton collectBtn;
    @BindView(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    // 评论
    @BindView(R.id.img_btn_comment_publish)
    public ImageButton commontBtn;
    /**
     * Invite code from the "inviteCode" extra; it is forwarded to the login helper when the page
     * asks for login.
     */
    public String inviteUserCode;
    public CommentActionPresenter commitCommentPresenterIml;
    private ObraRexPresenterImpl infoPresenter;
    ClientInfoUploader statPresenter;
    private String leftImageUrl;
    private String sharePic;
    /**
     * When this is "1", the toolbar is shown and the content bottom bar is hidden. Any other
     * value, including null from a missing extra, shows the bottom bar.
     */
    private String isInviteCode = "0";
    //关闭评论0-开放评论，1-禁评
    private int discussClosed = 0;
    private int countComment = 0;

    //开始时间
    long viewStartTime;

    @BindView(R.id.home_service_activity_toobar)
    LinearLayout home_service_activity_toobar;
    @BindView(R.id.content_botom)
    LinearLayout content_botom;

    /**
     * Sends a collect ("6") or uncollect ("7") event for this article, or opens the login helper
     * when logged out. On success the bottom bar switches state and the tracker gets an
     * ArticleDetail built from the title, column, share url and id.
     */
    private void requestCollect(String type) {
        if (!UserAccountManager.loggedIn) {
            new OneKeyLoginHelper2(HomeInviteCodeWebViewActivity.this, mContext, null);
        } else {
            final ArticleDetail mBaiduArticleDetail = new ArticleDetail();
            mBaiduArticleDetail.setSubtitle(newsTitle);
            mBaiduArticleDetail.setColumnName(columnFullName);
            mBaiduArticleDetail.setUrl(getShareUrl());
            mBaiduArticleDetail.setCategory(newsId + "");
            EventReporter.getInstance().reportEvent(newsId + "", "0", type, "0", new DataCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse result) {
                    handleSuccess(result);
                }

                @Override
                public void onFail(EventResponse error) {
                    handleFailure(error);
                }

                @Override
                public void onStart() {

                }

                private void handleSuccess(EventResponse result) {
                    boolean isSuccess = result.isSuccess();
                    // For "6" the collected icon follows the success flag. For "7" it shows the
                    // opposite, so a failed uncollect leaves the item shown as collected.
                    if ("6".equalsIgnoreCase(type)) {
                        showCollectBtn(isSuccess);
                        mBaiduArticleDetail.setFavorite(true);
                        ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_success : R.string.collect_fail));
                    } else if ("7".equalsIgnoreCase(type)) {
                        showCollectBtn(!isSuccess);
                        ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_cancle : R.string.collect_fail));
                        mBaiduArticleDetail.setFavorite(!isSuccess);
                    }
                    // The tracker manager may be absent, so the page-end notice is sent only when
                    // it exists.
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifyPageEnd(mBaiduArticleDetail);
                    }
                }

                private void handleFailure(EventResponse result) {
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }
            });
        }
    }

    /**
     * Sticky subscriptions also receive an event posted before this activity registered; removing
     * the sticky event stops it from replaying on the next registration anywhere.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonHolder.VisibleHolder loginStatusHolder) {
        loadUserInviteCode();
        EventBus.getDefault().removeStickyEvent(loginStatusHolder);
    }

    /**
     * Same flow as the visibility event: a successful login pushes the uid and invite code into
     * the page, then the sticky event is dropped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginSuccess(CommonHolder.AccountHolder loginStatusHolder) {
        loadUserInviteCode();
        EventBus.getDefault().removeStickyEvent(loginStatusHolder);
    }

    /**
     * Forwards the invite activation result and code to the page, then removes the sticky event so
     * it fires only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonHolder.InviteResultHolder inviteResultHolder) {
        loadInviteSuccess(inviteResultHolder.success, inviteResultHolder.inviteCode);
        EventBus.getDefault().removeStickyEvent(inviteResultHolder);
    }

    /**
     * 收藏操作
     */
    public void collectOperator(boolean collect) {
        if (UserAccountManager.loggedIn) {
            if (collect) {
                requestCollect("6");
            } else {
                requestCollect("7");
            }
        } else {
            new OneKeyLoginHelper2(HomeInviteCodeWebViewActivity.this, mContext, null);
        }
    }

    @Override
    public void getObraRexCount(ArticalStatCountBean bean) {
        if (bean != null) {
            commentNumTV.setText(String.valueOf(bean.getCountDiscuss()));
            //点赞
            praiseNumTV.setText(String.valueOf(bean.getCountPraise()));
            isPraised = bean.getIsPraise() == 1;
            showCollectBtn(bean.getIsCollect() == 1);
            // 根据id判断本地是否点过赞
            if (PriseManager.getInstance().isPrised(newsId + "")) {
                isPraised = true;
                if (praiseCount == 0) {
                    praiseCount = 1;
                } else {
                    praiseCount = praiseCount + 1;
                }
            }
            showPriseBtn(isPraised);
            // 如果没有登陆，则直接请求文章ID到本地查询是否收藏
            if (!UserAccountManager.loggedIn) {
                showCollectBtn(CollectStatusHelper.getInstance()
                        .isCollected(newsId + ""));
            }
        }
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Copies the configured theme colour so the url parameters and progress bar tint below use
        // it; when it is unset, themeData keeps its default.
        if (ReaderApplication.getInstace().configresponse.theme.themeColor != null) {
            themeData.themeColor = ReaderApplication.getInstace().configresponse.theme.themeColor;
        }

        columnName = extras.getString("columnName");
        url = extras.getString("url");
        originalUrl = url;
        isMall = extras.getBoolean("isMall");

        infoPresenter = new ObraRexPresenterImpl(this);
        infoPresenter.onDestroy();
        newsTitle = extras.getString("news_title");
        newsId = extras.getInt("news_id");
        articleType = extras.getString("article_type");
        isAsk = extras.getInt("isAsk");
        isAskPlus = extras.getInt("isAskPlus");
        String magic = extras.getString("magic_window_id");
        // The magic-window id replaces newsId only when it is non-empty and not the text "null"; a
        // non-numeric value makes parseInt throw.
        if (magic != null && !magic.equalsIgnoreCase("null") && magic.length() > 0) {
            newsId = Integer.parseInt(magic);
        }
        // The link-detail and Q&A pages ignore the url extra. Both are built from the base host
        // with its trailing "api/" removed, plus the news id and site suffix; the Q&A url also
        // carries the uid when an account exists.
        if (isAsk == 1) {
            originalUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_YOUR_SITE_ID";
            url = originalUrl;
        } else if (isAskPlus == 1) {
            originalUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "askPlusColumn?newsid=" + newsId + "_" + "YOUR_SITE_ID" +
                    ((getAccountInfo() != null) ? ("&uid=" + getAccountInfo().getUid()) : ("")
                    );
            url = originalUrl;
        } else {
            // For ordinary pages the extra url is kept, and the link-detail url is used only when
            // that extra is null or empty.
            if (originalUrl == null || originalUrl.equals("")) {
                originalUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_YOUR_SITE_ID";
                url = originalUrl;
            }
        }

        //投票投票专题详情的url中，需增加字段用于判别投票状态
        if (url != null && url.contains("voteTopicDetail")) {
            HashMap<String, String> commParamsMap = ApiUrls.buildCommonParams();
            if (url.contains("?")) {
                url = url + "&xky_deviceid=" + commParamsMap.get("deviceID") + "&uid=" + commParamsMap.get("uid");
            } else {
                url = url + "?xky_deviceid=" + commParamsMap.get("deviceID") + "&uid=" + commParamsMap.get("uid");
            }
        }
        // substring(1) drops the first character of the colour, e.g. "#C00000" is sent as
        // "C00000". Each parameter is added only when the url does not already contain its name.
        if (!StringUtils.isBlank(url)) {
            if (!url.contains("themeColor"))
                url = url + "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length());
            if (!url.contains("themeGray"))
                url = url + "&themeGray=" + themeData.themeGray;
        }
        newsAbstract = extras.getString("news_abstract");
        leftImageUrl = extras.getString("leftImageUrl");
        // Defaults to an empty string, so the later isEmpty checks fall back to leftImageUrl when
        // no share picture was passed.
        sharePic = extras.getString("share_pic", "");
        isInviteCode = extras.getString("isInviteCode");
        discussClosed = extras.getInt("discussClosed");
        countComment = extras.getInt("countComment");
        praiseCount = extras.getInt("countPraise");
        columnFullName = extras.getString("columnFullName");
        isFromGeTui = extras.getBoolean("isFromGeTui", false);
        inviteUserCode = extras.getString("inviteCode");

    }


    public HashMap getCommintCommentMap(int newsId, String title, String content, int sourcetpe, int articleType,
                                        String userId, String userName) {
        final HashMap<String, String> para = new HashMap<String, String>();
        para.put("sid", "YOUR_SITE_ID");
        para.put("rootID", newsId + "");
        para.put("sourceType", sourcetpe + "");
        para.put("articleType", articleType + "");
        para.put("topic", StringUtils.formatTopic(title));
        para.put("content", content);
        para.put("userID", userId);
        para.put("userName", userName);

        return para;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_invite_code;
    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getData(NewsDetailItem userEvent) {
        if ((null != userEvent) && userEvent.checked) {
            //获取邀请码信息
            loadUserInviteCode();
        } else {
            //跳转绑定手机号
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(HomeInviteCodeWebViewActivity.this, mContext, bundle, true);
            }
        }
    }

    // 转义后再拼入 JavaScript 的单引号字符串
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again; e.g. a'b becomes a\'b. A null value becomes the text "null"
        // through String.valueOf.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Requires a stored account, since its uid is read without a null check. It normalises the
     * invite code, calls the page's userCodeFromClient(uid, code) on the UI thread, then hands the
     * WebView to WechatAuthHelper.
     */
    private void loadUserInviteCode() {
        Account account = getAccountInfo();
        account.userID = account.getUid() + "";

        Logger.info("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + account);
        Logger.info("newsdetail loadHtmlActiveAlertDialog:", account.toString());
        final int uid = account.getUid();

        userInviteCode = account.inviteCode;
        if (userInviteCode == null || "null".equalsIgnoreCase(userInviteCode))
            userInviteCode = "";

        // WebView calls must run on the UI thread; runOnUiThread runs the task at once when
        // already there and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("newsdetail runOnUiThread:", userInviteCode + " : " + uid);
                webView.loadUrl("javascript: " + "userCodeFromClient('" + uid + "','" + escapeJs(userInviteCode) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));

            }
        });
        WechatAuthHelper.getInstance().authorize(HomeInviteCodeWebViewActivity.this, webView, null, null, false);

    }

    /**
     * Makes two page calls, posted in this order: inviteSuccess with a message and the escaped
     * code when flag is true, or with no arguments when false; then the same userCodeFromClient
     * refresh as loadUserInviteCode.
     */
    private void loadInviteSuccess(boolean flag, String inviteCode) {
        Account account = getAccountInfo();
        account.userID = account.getUid() + "";

        Logger.info("loadHtmlActiveAlertDialog", "loadHtmlActiveAlertDialog : " + account);
        Logger.info("newsdetail loadHtmlActiveAlertDialog:", account.toString());
        final int uid = account.getUid();

        userInviteCode = account.inviteCode;
        if (userInviteCode == null || "null".equalsIgnoreCase(userInviteCode))
            userInviteCode = "";

        //注册成功调用
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("newsdetail loadHtmlRegistActiveAlertDialog", flag + "");
                if (flag) {
                    webView.loadUrl("javascript: " + "inviteSuccess('\"邀请码激活成功 \"','" + escapeJs(inviteCode) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else {
                    webView.loadUrl("javascript: " + "inviteSuccess()", WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.info("newsdetail runOnUiThread:", userInviteCode + " : " + uid);
                webView.loadUrl("javascript: " + "userCodeFromClient('" + uid + "','" + escapeJs(userInviteCode) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));

            }
        });
        WechatAuthHelper.getInstance().authorize(HomeInviteCodeWebViewActivity.this, webView, null, null, false);

    }

    public void getMalllUrlInfo() {
    }

    /**
     * Opens the points mall activity with the given url; an empty or null url does nothing.
     */
    public void getHomeMallUrl(String murl) {
        if (!StringUtils.isEmpty(murl)) {
            Intent mIntent = new Intent();
            mIntent.setClass(HomeInviteCodeWebViewActivity.this, CreditActivity.class);
            mIntent.putExtra("url", murl);
            startActivity(mIntent);
        }
    }

    @Override
    protected void initData() {
        // 提前设置评论数
        if (countComment > 0) {
            commentNumTV.setText(countComment + "");
        }

        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));

    }


    @Override
    protected void initView() {

        // A global close-all-comments setting overrides the discussClosed extra.
        if (checkCloseAllComment()) {
            discussClosed = 1;
        }

        // 开始时间
        viewStartTime = System.currentTimeMillis() / 1000;
        readApp.isOpenWebView = true;
        infoPresenter.setStatView(this);
        infoPresenter.loadObraRexCount(newsId + "");
        // When the configured toolbar background is white, the title takes the dialog colour so it
        // stays readable.
        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white)) {
            TextView tv_home_title = findViewById(R.id.tv_home_title);
            tv_home_title.setTextColor(dialogColor);
        }
        // Appends the theme colour, grey flag and dark flag (1 or 0). currentUrl is set to the
        // result so that a reload after a comment uses the same parameters.
        if (url.contains("?")) {
            url = url + "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        } else {
            url = url + "?themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);
        }
        currentUrl = url;
        Logger.info("HomeInviteCodeWebViewActivity ", originalUrl + "");
        Logger.info("HomeInviteCodeWebViewActivity ", "m_url:" + url);

        setStatusBar();

        if ("1".equalsIgnoreCase(isInviteCode)) {
            content_botom.setVisibility(View.GONE);
            home_service_activity_toobar.setVisibility(View.VISIBLE);

        } else {
            content_botom.setVisibility(View.VISIBLE);
            home_service_activity_toobar.setVisibility(View.GONE);
        }
        // With comments closed, the comment button and count are INVISIBLE, so they keep their
        // space; otherwise the count is shown only when the details setting is "1".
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

        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_close), ColorStateList.valueOf(iconColor)));

        // Picks the bottom bar: the Q&A layout only for isAskPlus, the normal detail bar
        // otherwise. Views are null-checked because not every layout variant contains them.
        if (isAsk == 1) {
            if (llDetailBottom != null) {
                llDetailBottom.setVisibility(View.VISIBLE);
            }
            if (layoutAskPlusDetailBottom != null) {
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
            }
        } else if (isAskPlus == 1) {
            if (llDetailBottom != null) {
                llDetailBottom.setVisibility(View.GONE);
            }
            if (layoutAskPlusDetailBottom != null) {
                layoutAskPlusDetailBottom.setVisibility(View.VISIBLE);
            }
            if (editAskPlusDetailComment != null) {
                editAskPlusDetailComment.setVisibility(View.INVISIBLE);
            }

            // The comment presenter and input helper exist only in Q&A mode, which is the only
            // mode that shows the commit-comment button used by commitAskPlusComment.
            commitCommentPresenterIml = new CommentActionPresenter(this, this);
            imgAskPlusDetailCommitComment.setVisibility(View.GONE);
            imgAskPlusDetailShare.setVisibility(View.VISIBLE);
            this.inputHelper = SoftInputManager.attach(editAskPlusDetailComment);
        } else {
            if (llDetailBottom != null) {
                llDetailBottom.setVisibility(View.VISIBLE);
            }
            if (layoutAskPlusDetailBottom != null) {
                layoutAskPlusDetailBottom.setVisibility(View.GONE);
            }
        }

        // Created here and added to flHomeWebviewActivity further down, after the settings and
        // clients are in place.
        webView = new BaseWebview(mContext);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setHorizontalScrollBarEnabled(false);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        if (DeviceUtils.allowsWebDebugging()) {
            ApplicationInfo applicationInfo = getApplicationInfo();
            if (0 != (applicationInfo.flags &= ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        if (DeviceUtils.allowsMixedContent()) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        webView.getSettings().setSavePassword(false);

        // Removes the named JavaScript interfaces before adding this page's own bridge.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");

        // Exposes the WebBridge to page scripts under the name "myScoreTask".
        webView.addJavascriptInterface(new WebBridge(this, null), "myScoreTask");


        webView.getSettings().setSupportZoom(true);                  //支持缩放
        webView.getSettings().setDisplayZoomControls(false);   //隐藏webview缩放按钮
        webView.getSettings().setBuiltInZoomControls(true);              //设置内置的缩放控件
        //适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // File and content access stay enabled, while scripts loaded from file urls cannot read
        // other file or cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDatabaseEnabled(true);
        this.getFilesDir().getAbsolutePath();
        webSettings.setDomStorageEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " xkyApp");
        webSettings.setUserAgentString(WebViewUtils.buildUserAgent());
        if (readApp.isDarkMode) {
            webView.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        //初始化二维码点击事件参数
        webView.setReturnScanQrCodeData(new BaseWebview.ScanResultListener() {
            @Override
            public void onScanResult(String content, String tuneC) {
                ScanQrUrlData("YOUR_SITE_ID", content, tuneC, new DataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        handleSuccess(result);
                    }

                    @Override
                    public void onFail(String error) {
                        handleFailure(error);
                    }

                    @Override
                    public void onStart() {

                    }

                    private void handleSuccess(String result) {
                        List<QRCodeBean.ListBean> lst = getScanQrJson2Str(result);
                        if (null != lst && lst.size() > 0) {
                            showScanDialog(mContext, lst, new BaseActivity.QrUrlSelectListener() {
                                @Override
                                public void onQrUrlSelected(String url) {
                                    Logger.info("qrcode", "ScanQrResult data:" + url);
                                    if (!StringUtils.isEmpty(url)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", url);
                                        bundle.putString("title", "");
                                        bundle.putBoolean("isShowShare", false);
                                        NavigationHelper.openWebPage(mContext, bundle);
                                    }
                                }
                            });
                        }
                    }

                    private void handleFailure(String result) {
                        Logger.info("qrcode", "onFail：" + result);
                    }
                });
            }
        });

        // The client gets sharePic when one was passed and leftImageUrl otherwise, plus the
        // article id and column name.
        webView.setWebViewClient(new WebViewCustomClient((!StringUtils.isEmpty(sharePic)) ? sharePic : leftImageUrl, null, "", ((newsId + "")), "0", columnFullName, ReaderApplication.getInstace().getApplicationContext(),
                this) {

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.info("onPageFinished11111111111", url);
                if (isAskPlus == 1) {
                    if (webView.canGoBack()) {
                        editAskPlusDetailComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.VISIBLE);
                        imgAskPlusDetailShare.setVisibility(View.GONE);
                        if (!StringUtils.isEmpty(url) && url.contains("askPlusColumnInfo?")) {
                            String qidN = "qid=";
                            String qid = url.substring(url.indexOf(qidN) + qidN.length(), url.length());
                            if (!StringUtils.isEmpty(qid)) {
                                try {
                                    askPlusQid = Integer.valueOf(qid);
                                } catch (Exception e) {
                                    askPlusQid = 0;
                                }
                            }
                        } else {
                            askPlusQid = 0;
                        }
                    } else {
                        askPlusQid = 0;
                        editAskPlusDetailComment.setVisibility(View.INVISIBLE);
                        imgAskPlusDetailCommitComment.setVisibility(View.GONE);
                        imgAskPlusDetailShare.setVisibility(View.VISIBLE);
                    }
                    currentUrl = url;
                    Logger.debug(TAG_LOG, TAG_LOG + "-qid:" + askPlusQid);
                }
                // pageLoaded only changes from false to true, so after one clean load later page
                // errors do not bring back the error layout. If the first load reported an error,
                // the error layout shows until a retry resets both flags.
                if (!pageLoaded && !pageError) {
                    pageLoaded = true;
                }
                if (pageLoaded) {
                    showError(false);
                } else {
                    showError(true);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (themeData.themeGray == 1) {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey))); //灰色
                } else {
                    contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
                }
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.debug(TAG_LOG, "-onReceivedError-");
                pageError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                Logger.info("shouldOverrideUrlLoading11111111111", url);

                // The prefix is compared in lower case. A logged-in user gets the invite code
                // pushed at once; otherwise the flag is set, so onResume can continue after login,
                // and the login helper opens with any invite code.
                if (url.toLowerCase().startsWith("checkuserlogin")) {
                    if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                        //获取邀请码信息
                        loadUserInviteCode();
                    } else {
                        waitingLoginReturn = true;
                        Bundle bundle = new Bundle();
                        if (inviteUserCode != null && !inviteUserCode.equals("")) {
                            bundle.putString("inviteCode", inviteUserCode);
                        }
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(HomeInviteCodeWebViewActivity.this, mContext, bundle);
                        ToastUtils.show(mContext.getResources().getString(R.string.please_login));
                    }
                    return true;
                }
                //自定义分享传递的参数
                if (url.contains("userShare")) {
                    HashMap<String, String> paramsMap = StringUtils.parseUrlParams(url);
                    String shareType = JsonHelper.getStringValue(paramsMap, "type");
                    String inviteCode = JsonHelper.getStringValue(paramsMap, "code");
                    String inviteImgUrl = JsonHelper.getStringValue(paramsMap, "imgUrl");
                    Account account = getAccountInfo();
                    if (account != null) {
                        account.inviteCode = inviteCode;
                        String accountStr = new Gson().toJson(account);
                        updateAccountInfo(accountStr);
                    }
                    Logger.info("contains-inviteImgUrl", inviteImgUrl);
                    Logger.info("contains", url + shareType);
                    // A share type that is blank, "null" or not one of "1" to "8" shares nothing,
                    // but the url is still consumed.
                    if (shareType != null && !"".equals(shareType) && !shareType.equalsIgnoreCase("null")) {
                        ReaderApplication.getInstace().getResources().getString(R.string.share_code_desc);
                        String shareText2 = "邀请码为【" + inviteCode + "】，与好友一起下载应用，共享积分赢大礼。";//分享内容
                        String shareTitle = "【示例】邀请你一起加入哦，邀请码为【" + inviteCode + "】";//分享标题
                        // The share title, text and link all embed the invite code from the url;
                        // the link is built on the configured server host.
                        String shareUrl = ServerConfig.getInstance().getHost() + "/invitecode_share?code=" + inviteCode + "&sid=YOUR_SITE_ID&sc=YOUR_SITE_ID&app=1";//分享地址

                        ShareHelper shareHelper = ShareHelper.getInstance(mContext);
                        shareHelper.setShareInfo(shareTitle, ((newsId + "")), "0", "3");
                        shareHelper.setCustomShare(true, "");
                        // Types "1" to "7" each share through a different share-SDK platform
                        // object; "8" copies the share link to the clipboard and shows a toast.
                        switch (shareType) {
                            case "1":
                                shareHelper.share(shareText2, shareTitle, "", inviteImgUrl, shareUrl, new WechatMoments(), (newsId + ""), null);
                                break;
                            case "2":
                                shareHelper.share(shareText2, shareTitle, "", inviteImgUrl, shareUrl, new Wechat(), (newsId + ""), null);
                                break;
                            case "3":
                                shareHelper.share(shareText2, shareTitle, "", inviteImgUrl, shareUrl, new SinaWeibo(), (newsId + ""), null);
                                break;
                            case "4":
                                shareHelper.share(shareText2, shareTitle, "", inviteImgUrl, shareUrl, new QZone(), (newsId + ""), null);
                                break;
                            case "5":
                                shareHelper.share(shareText2, shareTitle, "", inviteImgUrl, shareUrl, new QQ(), (newsId + ""), null);
                                break;
                            case "6":
                                shareHelper.share(shareText2, shareTitle, "", inviteImgUrl, shareUrl, new Email(), (newsId + ""), null);
                                break;
                            case "7":
                                shareHelper.share(shareText2, shareTitle, "", inviteImgUrl, shareUrl, new ShortMessage(), (newsId + ""), null);
                                break;
                            case "8":
                                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("示例", shareUrl));
                                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                                break;
                        }
                    }
                    return true;
                }
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                return true;
            }
        });
        webView.setWebChromeClient(new ProgressChromeClient());
        flHomeWebviewActivity.addView(webView);

        // EventBus throws when the same subscriber is registered twice, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImageView img_left_navagation_back = (ImageView) findViewById(R.id.img_left_navagation_back);
        img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawableColor(getResources().getDrawable(R.drawable.new_title_imagebtn_back), iconColor));

        // Steps back through the page history first and leaves the activity only when there is
        // none.
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
            }
        });

        commentNumTV.setTextColor(dialogColor);
        praiseNumTV.setTextColor(dialogColor);

        // The same tinted bitmap is used for the normal, selected and disabled states of the
        // selector, so the icon looks the same when pressed.
        Bitmap sBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal));
        Bitmap mBmp = BitmapUtils.tintBitmap(sBmp, dialogColor);
        BitmapDrawable commonDrawable = new BitmapDrawable(mBmp);
        BitmapDrawable seleteDrawable = commonDrawable;
        BitmapDrawable loseDrawable = commonDrawable;
        commontBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal), commonDrawable, seleteDrawable, loseDrawable));


        sBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal));
        mBmp = BitmapUtils.tintBitmap(sBmp, dialogColor);
        commonDrawable = new BitmapDrawable(mBmp);
        seleteDrawable = commonDrawable;
        loseDrawable = commonDrawable;
        shareBtn.setBackgroundDrawable(BitmapUtils.createSelector(mContext, getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal), commonDrawable, seleteDrawable, loseDrawable));

    }

    @OnClick({R.id.img_right_submit, R.id.img_askplus_detail_share, R.id.img_askplus_detail_back, R.id.img_askplus_detail_commit_comment, R.id.layout_error, R.id.lldetail_back, R.id.img_btn_commont_viewer, R.id.img_btn_comment_publish, R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.img_detail_praise, R.id.img_detail_praise_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            // 分享
            case R.id.img_btn_detail_share:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                this.shareShow();
                break;
            //点赞
            case R.id.img_detail_praise:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The like request is sent only when not already liked; the cancel button sends no
                // request and only shows the already-liked toast.
                if (!this.isPraised) {
                    this.priseOperator(true);
                }
                break;
            //取消点赞
            case R.id.img_detail_praise_cancle:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                this.priseOperator(false);
                break;
            case R.id.img_btn_detail_collect:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                this.collectOperator(true);
                break;
            case R.id.img_btn_detail_collect_cancle:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                this.collectOperator(false);
                break;
            case R.id.lldetail_back:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (!webView.canGoBack()) {
                    if (isFromGeTui) {
                        fromGetuiFinish();
                    } else {
                        finish();
                    }

                }
                break;
            case R.id.img_btn_comment_publish:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                this.gotoCommentActivity(true);
                break;
            case R.id.img_btn_commont_viewer:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                this.gotoCommentActivity(false);
                break;
            case R.id.layout_error:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Both flags are cleared before reloading so that onPageFinished can mark the page
                // loaded again and hide the error layout.
                pageError = false;
                pageLoaded = false;
                initData();
                showError(false);
                break;
            case R.id.img_askplus_detail_back:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.img_askplus_detail_share:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                shareShowAskPlus();
                break;
            case R.id.img_askplus_detail_commit_comment:
                commitAskPlusComment();
                break;
            case R.id.img_right_submit:
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * 点赞操作
     */
    public void priseOperator(boolean isPrise) {
        if (isPrise) {
            EventReporter.getInstance().reportEvent(newsId + "", "0", "2", "0", new DataCallback<EventResponse>() {
                @Override
                public void onSuccess(EventResponse result) {
                    handleSuccess(result);
                }

                @Override
                public void onFail(EventResponse error) {
                    handleFailure(error);
                }

                @Override
                public void onStart() {

                }

                private void handleSuccess(EventResponse result) {
                    if (result != null && result.isSuccess()) {
                        showPriseBtn(true);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        try {
                            int count = result.getCountPraise();
                            if (count == 0) {
                                count = praiseCount + 1;
                            }
                            praiseNumTV.setText(StringUtils.formatCount(count));
                            ArticleDetail mBaiduArticleDetail = new ArticleDetail();
                            mBaiduArticleDetail.setSubtitle(newsTitle);
                            mBaiduArticleDetail.setColumnName(columnFullName);
                            mBaiduArticleDetail.setUrl(url);
                            mBaiduArticleDetail.setCategory(newsId + "");
                            if (ReaderApplication.getInstace().trackerManager != null) {
                                ReaderApplication.getInstace().trackerManager.notifyPageView(mBaiduArticleDetail);
                            }
                        } catch (Exception e) {
                            // Failure paths, including an exception while updating the count, go
                            // to an empty handler, so the user sees nothing.
                            handleFailure(null);
                        }
                    } else {
                        handleFailure(null);
                    }

                }

                private void handleFailure(EventResponse error) {

                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * Url reloaded after a successful comment; it is set in initView, on each Q&A page finish, and
     * in onResume after login.
     */
    private String currentUrl = null;


    private void commitAskPlusComment() {
        // Needs non-empty text and a question id above 0. A missing account sends uid "-1" with
        // the default mobile-user name. articleType must be numeric, because Integer.valueOf
        // throws otherwise.
        String commitText = editAskPlusDetailComment.getText().toString().trim();
        if (!StringUtils.isEmpty(commitText)) {
            if (askPlusQid > 0) {

                String userName = "";
                String userID = "-1";
                if (getAccountInfo() != null) {
                    userID = getAccountInfo().getUid() + "";
                    userName = UserAccountManager.getInstance().nickName;
                } else {
                    userName = getString(R.string.base_mobile_user);
                }

                inputHelper.hideSoftInput();
                final HashMap<String, String> para = getCommintCommentMap(askPlusQid,
                        newsTitle, commitText, 4, Integer.valueOf(articleType),
                        userID, userName);
                commitCommentPresenterIml.submitComment(para);
            } else {
                ToastUtils.show(getResources().getString(R.string.askplus_error));
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.no_comment));
        }
    }

    public void showCollectBtn(boolean isCollect) {
        // The collect and uncollect buttons are swapped by visibility; the uncollect button is
        // always given the pressed icon tinted with the dialog colour.
        collectBtn.setVisibility(isCollect ? View.GONE : View.VISIBLE);
        collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);
        Bitmap mBmp = null;
        mBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press));
        mBmp = BitmapUtils.tintBitmap(mBmp, dialogColor);
        BitmapDrawable mDrawable1 = new BitmapDrawable(mBmp);
        collectCancleBtn.setBackgroundDrawable(mDrawable1);
    }

    public void showPriseBtn(boolean isPraise) {
        // Both branches build the same tinted pressed icon, so the cancel button always ends up
        // with it; only which of the two buttons is visible depends on the flag.
        Bitmap mBmp = null;
        BitmapDrawable mDrawable = null;
        if (isPraise) {
            mBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            mBmp = BitmapUtils.tintBitmap(mBmp, dialogColor);
            mDrawable = new BitmapDrawable(mBmp);
            this.praiseCancleBtn.setBackgroundDrawable(mDrawable);
        } else {
            mBmp = BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press));
            mBmp = BitmapUtils.tintBitmap(mBmp, dialogColor);
            mDrawable = new BitmapDrawable(mBmp);
        }

        this.praiseBtn.setVisibility(isPraise ? View.GONE : View.VISIBLE);
        this.praiseCancleBtn.setVisibility(isPraise ? View.VISIBLE : View.GONE);
        if (!isPraise) {
            this.praiseCancleBtn.setBackgroundDrawable(mDrawable);
        }
    }

    public void showError(boolean isError) {
        // The error layout and the WebView container are never visible together. In grey mode the
        // error image is desaturated through a zero-saturation colour matrix.
        if (isError) {
            layoutError.setVisibility(View.VISIBLE);
            // 灰色模式下错误图片去色
            if (themeData.themeGray == 1) {
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                errorIv.setColorFilter(filter);
            }
            flHomeWebviewActivity.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebviewActivity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void leftMoveEvent() {
    }

    public void gotoCommentActivity(boolean isInput) {
        // Commenting is allowed when logged in or when the config permits anonymous comments. A
        // user who must still bind a phone is sent to binding first; logged-out users get a toast
        // and the login helper.
        Intent mIntent = new Intent();
        if (UserAccountManager.loggedIn || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
            Account account = getAccountInfo();
            if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(HomeInviteCodeWebViewActivity.this, mContext, bundle, true);
            } else {
                mIntent.setClass(mContext, CommentActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("shareUrl", getShareUrl());
                mBundle.putBoolean("isInput", isInput);
                mBundle.putInt("newsid", newsId);
                mBundle.putString("topic", newsTitle);
                mBundle.putInt("sourceType", 0);
                try {
                    // A missing or non-numeric articleType is ignored, so the comment screen gets
                    // no articleType key.
                    mBundle.putInt("articleType", Integer.parseInt(articleType));
                } catch (Exception e) {
                }
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }

        } else {
            ToastUtils.show(mContext
                    .getResources().getString(R.string.please_login));
            new OneKeyLoginHelper2(HomeInviteCodeWebViewActivity.this, mContext, null);
        }
    }

    private String getShareUrl() {
        // The link-detail address on the configured host for this article id, used by the regular
        // share dialog and by collect tracking.
        return ServerConfig.getInstance().getHost() + "/link_detail?newsid=" + newsId + "_YOUR_SITE_ID";
    }

    public void shareShow() {
        // A blank or "null" title is replaced by the WebView's page title and saved in newsTitle.
        // The dialog opens only when a title exists, with the poster option removed.
        Logger.info("LinkAdnAdvShareShow", newsTitle + originalUrl);

        NewShareAlertDialogRecyclerview dialogHelper;
        String shareUrl = getShareUrl();

        if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
            newsTitle = webView.getTitle();
        }
        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareUrl)) {
            dialogHelper = new NewShareAlertDialogRecyclerview(mContext, newsTitle, -1,
                    columnFullName, newsAbstract, "0", "-1",
                    ((!StringUtils.isEmpty(sharePic)) ? sharePic : leftImageUrl), shareUrl, newsId + "", newsId + "", null, null);
            dialogHelper.showShareDialog(this, false, 12);
            dialogHelper.setTargetType("4");
            dialogHelper.removePosterItem();
            dialogHelper.showDialog();
        }

    }

    public void shareShowAskPlus() {
        // Shares the Q&A column address and skips the page-title fallback, so no dialog opens
        // without a title from the extras.
        Logger.info("LinkAdnAdvShareShow", newsTitle + originalUrl);

        NewShareAlertDialogRecyclerview dialogHelper;
        String shareUrl = ServerConfig.getInstance().getHost() + "/askPlusColumn?newsid=" + newsId + "_YOUR_SITE_ID";

        if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareUrl)) {


            dialogHelper = new NewShareAlertDialogRecyclerview(mContext, newsTitle, -1,
                    columnFullName, newsAbstract, "0", "-1",
                    ((!StringUtils.isEmpty(sharePic)) ? sharePic : leftImageUrl), shareUrl, newsId + "", newsId + "", null, null);
            dialogHelper.showShareDialog(this, false, 12);
            dialogHelper.setTargetType("4");
            dialogHelper.removePosterItem();
            dialogHelper.showDialog();
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showNetError() {

    }

    public void showException(String msg) {

    }

    /**
     * 评论提交结果
     */
    @Override
    public void isCommitCommentSucess(String headline, String content, boolean isOk, int isAuditing) {
        if (isOk) {
            if (isAuditing != -1 && isAuditing == 1) {
                ToastUtils.show(getResources().getString(
                        R.string.commit_success_noAudit));
            } else {
                ToastUtils.show(getResources().getString(
                        R.string.commit_success));
            }

            webView.loadUrl(currentUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
            editAskPlusDetailComment.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        readApp.isOpenWebView = false;
        //  收集本地埋点信息
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;
            statPresenter.uploadIfAgreed("news_page_view",
                    "{\"news_id\":\"" + newsId + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"}");
        }

        // The WebView is torn down before super.onDestroy, then the EventBus subscriber and
        // presenter are released.
        this.onDestroyWebView(this.flHomeWebviewActivity, this.webView);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //解除绑定的观察者，防止内存泄漏
        if (infoPresenter != null) {
            infoPresenter.cancel();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.canGoBack()) {
                finish();
            }

        }


        return false;
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (waitingLoginReturn && UserAccountManager.loggedIn && getAccountInfo() != null) {
            Account account = getAccountInfo();
            String inviteCode = account.inviteCode;
            int inviteNum = account.getInviteNum();
            if (StringUtils.isBlank(readApp.inviteOriginCode)) {
                readApp.inviteOriginCode = readApp.inviteCode;
            }

            String url2 = ApiUrls.getInviteCodeUrl(inviteCode, inviteNum) + "&inviteCode=" + readApp.inviteOriginCode;
            url = url2;
            currentUrl = url2;
            webView.loadUrl(url2, WebViewUtils.buildRefererHeader(webView.getUrl()));
        } else {
            if (webView != null) {
                webView.loadUrl("javascript:InitGetData()");
            }
        }
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void rightMoveEvent() {
        if (isFromGeTui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }


    /**
     * ProgressChromeClient
     */
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (themeData.themeGray == 1) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey))); //灰色
            } else if (themeData.themeGray == 0) {
                contentInitProgressbar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            }
            if (newProgress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(view);
                }
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Uses the page title for the activity title unless it is blank or contains "http", so
            // titles that are just urls are skipped.
            if (!StringUtils.isBlank(title) && !title.contains("http")) {
                setTitle(title);
            }
        }
    }

}
