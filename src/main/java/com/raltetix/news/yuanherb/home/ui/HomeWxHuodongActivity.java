/*
 * Shows a WeChat-related activity page from the entry passed in the extras inside an X5 WebView,
 * adding uid, device id and theme values to the entry URL. The page calls back into the app
 * through non-http URLs caught in shouldOverrideUrlLoading, which drive login, a WeChat
 * subscribe-message request, invite sharing and closing. A subscribe request sets subscribePending
 * and sends a SubscribeMessage request; the result returns as a sticky EventBus event, which posts
 * parameters through WxSubMsgPresenter, whose callback reports 1 or 0 to the page by a JavaScript
 * call, while onResume reports 2 if the request is still pending and unhandled. The pageLoaded and
 * loadFailed flags set by the web client decide whether the error layout or the web view is shown.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.callback2.WxSubscribeView;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.crypto.WxSubMsgPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.InviteUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import logging.Logger;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.URLEncoder;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class HomeWxHuodongActivity extends WebViewBaseActivity implements WxSubscribeView {
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.fl_web_view)
    FrameLayout flWebView;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;

    /**
     * Built in initData; onResume may rewrite its uid value, and onPageFinished compares
     * returned-to pages against it.
     */
    private String url;
    private Account account;
    private HomeWxResponse.WxListEntity wxListEntry;
    private boolean pageLoaded = false;  // 用于记录h5页面是否已成加载
    /**
     * Both flags are reset in onPageStarted; only the error codes checked in onReceivedError set
     * loadFailed, which stops onPageFinished from marking the page loaded.
     */
    private boolean loadFailed = false;  //用于记录h5页面加载是否失败
    private IWXAPI wxApi;
    /**
     * These four are filled from the sticky event in getWxSubmsg; openId, templateId and scene are
     * then read by sendSubscribeParams.
     */
    private String openId;
    private String templateId;
    private String scene;
    private String reserved;
    private WxSubMsgPresenter presenter;

    //用于判断是否需要向html页面传递用户信息，flase-不需要,true-需要
    private boolean needUserInfoRefresh = false;
    /**
     * Set by requestWxSubscribe and cleared either when the sticky result event arrives or after
     * onResume reports result 2.
     */
    private boolean subscribePending = false;
    /**
     * Set only by the back button before goBack and consumed by the next onPageFinished.
     */
    private boolean backReloadPending = false;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // Falls back to an empty title when there is no entry or it has no title.
        if (wxListEntry != null && !StringUtils.isEmpty(wxListEntry.getWxMsgPageTitle())) {
            return wxListEntry.getWxMsgPageTitle();
        }
        return "";
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            // A null extras bundle or a value of another type is caught here, leaving wxListEntry
            // null so initData loads nothing.
            wxListEntry = (HomeWxResponse.WxListEntity) extras.getSerializable("wx_activity_key");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_huodong;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        initWxApi();
        webView.setWebViewClient(new HuodongWebViewClient());
        webView.setWebChromeClient(new HuodongWebChromeClient());
        // Without an entry URL the web view is never given a page to load.
        if (wxListEntry != null && !StringUtils.isEmpty(wxListEntry.getWxMsgUrl())) {
            url = wxListEntry.getWxMsgUrl();
            account = getAccountInfo();
            // The uid must start the query if the URL has none: a URL without "?" gets "?uid=0",
            // one with "?a=1" gets "&uid=0".
            String concatStr = "?";
            if (url.contains("?")) {
                concatStr = "&";
            }
            if (account != null) {
                url = url + concatStr + "uid=" + account.getUid();
            } else {
                url = url + concatStr + "uid=0";
            }

            // Always joined with "&" because uid already opened the query; substring(1) drops the
            // first character of themeColor, so "#FF0000" is sent as "FF0000".
            url += "&deviceid=" + ApiUrls.getDeviceId() + "&themeColor=" + themeData.themeColor.substring(1, themeData.themeColor.length()) + "&themeGray=" + themeData.themeGray;
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setUserAgentString(WebViewUtils.getUserAgent());
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setSwipeBackEnable(false);
        imgRightSubmit.setImageDrawable(getResources().getDrawable(R.drawable.icon_close));
        imgRightSubmit.setVisibility(View.VISIBLE);
        imgRightSubmit.setBackgroundColor(dialogColor);
        imgLeftNavagationBack.setBackgroundColor(dialogColor);
        mToolbar.setBackgroundColor(dialogColor);
        setStatusBar();
        // The web view from the base class is attached into this frame, which showError hides or
        // shows.
        flWebView.addView(webView);
        presenter = new WxSubMsgPresenter(this, this);
        // EventBus throws if the same subscriber registers twice, hence the check; registering
        // also delivers any sticky event already posted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //点击事件处理方法
    @OnClick({R.id.img_left_navagation_back, R.id.img_right_submit})
    public void onClick(View view) {
        // The right button always leaves the screen, while the left one first walks back through
        // web history.
        switch (view.getId()) {
            case R.id.img_right_submit:
                onBackPressed();
                break;
            case R.id.img_left_navagation_back:
                if (webView != null && webView.canGoBack()) {
                    // Lets onPageFinished reload the previous page if it is the entry page.
                    backReloadPending = true;
                    webView.goBack();
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the base class is destroyed; EventBus is unregistered
        // afterwards.
        onDestroyWebViewX5(flWebView, mWebView);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        System.gc();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    private class HuodongWebChromeClient extends BaseWebChromeClient {
        private HuodongWebChromeClient() {
            super(HomeWxHuodongActivity.this);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Any progress below 100 re-tints the indicator with the dialog colour and shows it.
            if (progress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setIndicatorColor(dialogColor);
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private class HuodongWebViewClient extends AppWebViewClient {
        public HuodongWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), HomeWxHuodongActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Resetting on every start keeps an error from an earlier page from affecting this
            // one.
            pageLoaded = false;
            loadFailed = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Example: error -2 during a load sets loadFailed, pageLoaded stays false and the
            // error layout shows; any other error code shows the layout in onReceivedError, but
            // this method then marks the page loaded and hides it again.
            if (!pageLoaded && !loadFailed) {
                pageLoaded = true;
            }
            if (pageLoaded) {
                showError(false);
            } else {
                showError(true);
            }
            if (webView.canGoBack()) {
            }
            if (backReloadPending) {
                backReloadPending = false;
                // The parameter shadows the field, so the entry URL is reached through the outer
                // instance; the reload happens only when the returned-to URL contains the full
                // entry URL with its query.
                if (url != null && url.contains(HomeWxHuodongActivity.this.url)) {
                    view.reload();
                }
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            showError(true);
            // Only these three codes count as a failed load; other codes are just shown and
            // logged.
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                loadFailed = true;
            }
            Logger.error("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.d(TAG_LOG, TAG_LOG + ",url:" + url);
            // Links to allowed file types are handed to an external app; if none can open them,
            // the URL falls through and is handled like any other.
            if (!StringUtils.isEmpty(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    Logger.d(TAG_LOG, TAG_LOG + e.getMessage());
                }
            }
            if (url.startsWith("http://") || url.startsWith("https://")) {
                // Web links are loaded in place with a referer header taken from the current page.
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                return true;
            } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // Other schemes act as commands from the page, matched as lowercase substrings in
                // this order, so a URL holding two keywords only runs the first.
                if (url.toLowerCase().contains("checkuserlogin")) {
                    // When no one is logged in, one-key login starts and the flag makes onResume
                    // pass user info to the page once the user returns.
                    if (getAccountInfo() == null) {
                        needUserInfoRefresh = true;  //需要向html页面传递用户信息
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(HomeWxHuodongActivity.this, HomeWxHuodongActivity.this.mContext, bundle);
                        return true;
                    } else {
                        //通知h5用户已登录
                        needUserInfoRefresh = true;
                        // Already logged in, so user info is passed at once; postUserInfoToHtml
                        // clears the flag again.
                        postUserInfoToHtml();
                        return true;
                    }
                } else if (url.toLowerCase().contains("sendwxsubmsg")) {
                    requestWxSubscribe();
                } else if (url.toLowerCase().contains("goshareinvitecode")) {
                    // The invite text is loaded into the web view as a URL.
                    webView.loadUrl(InviteUtils.getInviteText(), WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else if (url.toLowerCase().contains("gohomenews")) {
                    finish();
                }
            }
            // Every URL is consumed, so unknown commands are silently ignored rather than loaded.
            return true;
        }
    }

    public void showError(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            // The grey filter is set only when themeGray is 1 and, once set, stays on the image.
            if (themeData.themeGray == 1) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                errorIv.setColorFilter(filter);
            }
            flWebView.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needUserInfoRefresh) {
            // Example: "...?uid=0&deviceid=..." becomes "...?uid=123&deviceid=..." after login; a
            // URL without any "uid=" gets "&uid=123" appended and is reloaded.
            if (!StringUtils.isBlank(url) && UserAccountManager.loggedIn) {
                String loginUid = ApiUrls.buildCommonParams().get("uid");
                if (StringUtils.isBlank(loginUid)) {
                    loginUid = "";
                }
                if (!url.contains("uid=")) {
                    url = url + "&uid=" + loginUid;
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else {
                    if (url.contains("uid=0")) {
                        url = url.replace("uid=0", "uid=" + loginUid);
                        webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                }
            }

            // Called even when the URL was not rewritten, so the page still gets user info.
            postUserInfoToHtml();
            needUserInfoRefresh = false;
        }
        webView.onResume();
        webView.resumeTimers();
        // If WeChat returned no handled result while a request was pending, the page is told 2 and
        // the pending state ends.
        if (!LocationColumnHelper.getInstance().wxSubMsgHandled && subscribePending) {
            notifySubmitResult(2);
            subscribePending = false;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getWxSubmsg(CommonHolder.QuadStringHolder wxSubmsgInfo) {
        if (wxSubmsgInfo != null) {
            subscribePending = false;
            openId = wxSubmsgInfo.id;
            templateId = wxSubmsgInfo.title;
            reserved = wxSubmsgInfo.imgUrl;
            scene = wxSubmsgInfo.createDate;
            sendSubscribeParams();
            EventBus.getDefault().removeStickyEvent(wxSubmsgInfo);
        }
    }

    private void sendSubscribeParams() {
        // Any exception, such as a null entry or missing config, is logged and the partly filled
        // map is still sent.
        HashMap params = new HashMap<>();
        String uid = "0";
        Account account = getAccountInfo();
        if (account != null) {
            uid = String.valueOf(account.getUid());
        }
        try {
            params.put("sid", "YOUR_SITE_ID");
            params.put("uid", uid);
            params.put("wxMsgID", String.valueOf(wxListEntry.getWxMsgID()));
            params.put("openid", openId);
            params.put("template_id", templateId);
            params.put("scene", scene);
            params.put("wx_appid", readApp.configBean.thirdParam.wechat.appId);
            params.put("wx_appsecret", readApp.configBean.thirdParam.wechat.wxAppSecret);
            params.put("deviceid", ApiUrls.getDeviceId());
            // The signature signs a digest of site id, uid and message id joined in that order, so
            // the server must join them the same way.
            params.put("sign", SignUtils.sign("YOUR_SIGN_KEY", StringUtils.digest("YOUR_SITE_ID" + uid + String.valueOf(wxListEntry.getWxMsgID()))));
        } catch (Exception e) {
            Logger.d(TAG_LOG, TAG_LOG + e.getMessage());
        }
        presenter.sendSubscription(params);
    }

    private void initWxApi() {
        // The same configured app id is used to create and to register the API object.
        wxApi = WXAPIFactory.createWXAPI(this, readApp.configBean.thirdParam.wechat.appId, true);
        wxApi.registerApp(readApp.configBean.thirdParam.wechat.appId);
    }

    //如果已登陆,将用户信息传递给html页面
    private void postUserInfoToHtml() {
        needUserInfoRefresh = false;
        if (UserAccountManager.loggedIn) {
            // Only runs when logged in; the web view is handed to WechatAuthHelper along with this
            // activity.
            WechatAuthHelper.getInstance().authorize(this, null, webView, null, false);
        }
    }

    /**
     * Reports to the page only when an account is present: 1 for success, 0 for failure, 2 when
     * returning with the request unhandled; the call is posted to the UI thread because the web
     * view must be touched there.
     */
    private void notifySubmitResult(int notifyType) {
        if (getAccountInfo() != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    needUserInfoRefresh = false;
                    String callPath = "javascript: notifyWXSubMsgSended('" + notifyType + "')";
                    Logger.d(TAG_LOG, TAG_LOG + ",wxNotifyH5:" + callPath);
                    webView.loadUrl(callPath, WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            });
        }
    }

    private void requestWxSubscribe() {
        // Set before sending, so if sendReq throws the request still counts as pending and
        // onResume will report 2.
        subscribePending = true;
        try {
            SubscribeMessage.Req subscribeReq = new SubscribeMessage.Req();
            // Scene is a random number from 0 to 9999, and reserved is five random characters,
            // URL-encoded.
            subscribeReq.scene = (int) (Math.random() * 10000);
            subscribeReq.templateID = readApp.configBean.thirdParam.wechat.wxAppTemplateId;
            subscribeReq.reserved = URLEncoder.encode(StringUtils.randomString(5), "UTF-8");
            boolean result = wxApi.sendReq(subscribeReq);
            Logger.d(TAG_LOG, TAG_LOG + ",pullWXAuth-result:" + result);
        } catch (Exception e) {

        }
    }

    @Override
    public void sendWxSubMsgResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            Logger.d(TAG_LOG, TAG_LOG + ",onSuccess-result:" + jsonObject.toString());
            // A missing success field reads as false, so the page gets 0 and the server's msg is
            // shown; unparsable JSON also reports 0.
            if (jsonObject.optBoolean("success")) {
                ToastUtils.show("发送成功");
                notifySubmitResult(1);
            } else {
                ToastUtils.show(jsonObject.optString("msg"));
                notifySubmitResult(0);
            }
        } catch (Exception e) {
            Logger.d(TAG_LOG, TAG_LOG + e.getMessage());
            ToastUtils.show("发送失败");
            notifySubmitResult(0);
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
}
