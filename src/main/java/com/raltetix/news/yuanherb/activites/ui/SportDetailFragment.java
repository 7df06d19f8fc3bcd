/*
 * Shows a sport detail web page inside a fragment and bridges it to native login, scanning,
 * sharing and map navigation. The arguments supply the page URL and the columns.
 * initViewsAndEvents sets up the web view, places the top bar according to the host activity,
 * checks column access, and then either loads the page or shows a restriction panel. loadSportPage
 * appends device, user and theme parameters, registers SportJsBridge under "activites_app" and
 * loads the URL; the page then pushes the sport id and share data back through that bridge. Login
 * flows set loginPending so onResume can sync the login to the page and reload, while EventBus
 * events trigger reloads or a web logout.
 */
package com.raltetix.news.yuanherb.activites.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import click.ClickUtils;
import app.account.WechatAuthHelper;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment2;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.ScanActivity;
import com.raltetix.news.yuanherb.map.BaiduMapActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import toast.ToastUtils;

public class SportDetailFragment extends BaseFragment2 {
    @BindView(R.id.sport_fragment_layout)
    FrameLayout frameLayout;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;

    /**
     * 栏目
     */
    Column accessColumn;
    /**
     * The "column" argument, used only for its name; access checks use accessColumn instead.
     */
    private Column column = null;
    /**
     * 栏目名称
     */
    private String columnName = "";
    /**
     * 父栏目id
     */
    protected int parentColumnId = 0;
    private String url;
    /**
     * The URL exactly as passed in, before appendQueryParams adds anything; sharing uses this one.
     */
    private String originUrl;
    /**
     * Set when a login or phone-binding flow is launched, so onResume knows to push the login to
     * the page and reload when the user comes back.
     */
    private boolean loginPending = false;
    /**
     * Filled by the page through SportJsBridge.pushSportId; until then sharing does nothing and
     * the scanner receives null.
     */
    private String sportId;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    /**
     * True once loadSportPage has issued a load, so status changes and the restriction panel do
     * not start it again.
     */
    private boolean sportPageLoaded;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    @BindView(R.id.sport_left_back)
    ImageView sport_left_back;
    @BindView(R.id.sport_right_scan)
    ImageView sport_right_scan;
    @BindView(R.id.sport_right_share)
    ImageView sport_right_share;
    @BindView(R.id.sport_top_layout)
    RelativeLayout sport_top_layout;
    /**
     * 是否首次加载完成页面
     */
    private boolean firstPageFinished = true;

    /**
     * 是否隐藏添加到路线入口显示
     */
    private boolean hideRouteEntry = false;

    private String shareImageUrl;
    private String shareDesc;
    private String shareTitle;
    /**
     * Lets the loading indicator be shown only on the first progress report below 100; later
     * reloads keep it hidden.
     */
    private boolean firstLoading = true;
    private int homeCurrentIndex;
    private int fragmentIndex;


    /**
     * 给WebView添加userId,deviceID,以及themeDark等参数
     */
    private void appendQueryParams() {
        // url add UserId and deviceID
        if (url != null && url.contains("sport_detail")) {
            // Only URLs containing "sport_detail" are changed; buildCommonParams supplies the
            // device id under "deviceID" and the user id under "uid".
            HashMap map = ApiUrls.buildCommonParams();
            String deviceId = (String) map.get("deviceID");
            String userId = (String) map.get("uid");
            // Each parameter is added only if its name is missing, so repeated loads do not stack
            // duplicates. If "uid" is already present, an existing "uid=0" is swapped for the
            // current id, e.g. "...&uid=0" becomes "...&uid=7" once user 7 is known.
            if (!url.contains("uid")) {
                if (url.contains("?")) {
                    url = url + "&deviceID=" + deviceId + "&uid=" + userId;
                } else {
                    url = url + "?deviceID=" + deviceId + "&uid=" + userId;
                }
            } else {
                url = url.replace("uid=0", "uid=" + userId);
            }
            // Theme flags are sent as 1 or 0.
            if (!url.contains("themeDark")) {
                url = url + "&themeDark=" + (themeConfig.isDarkMode ? 1 : 0);
            }

            if (!url.contains("themeGray")) {
                url = url + "&themeGray=" + (themeConfig.isOneKeyGray ? 1 : 0);
            }

            if (!url.contains("themeColor")) {
                String color = themeData.themeColor;
                if (color != null && !color.equals("")) {
                    // Drops the first character of the colour, e.g. "#1E88E5" becomes "1E88E5", so
                    // no "#" reaches the URL, where it would begin a fragment.
                    color = themeData.themeColor.substring(1, themeData.themeColor.length());
                    url = url + "&themeColor=" + color;
                }
            }
        }
    }


    /**
     * Returns true only if the user may proceed now; otherwise it starts OneKeyLoginHelper2 and
     * sets loginPending so onResume finishes the job. No current user opens the login flow. A user
     * with uType above 0, no mobile number and a config that demands phone binding opens the
     * binding flow instead. Anyone else passes when UserAccountManager.loggedIn is true.
     */
    private boolean checkLoginAndBinding() {
        boolean isLogin = true;
        if (getCurrentUser() == null) {
            loginPending = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isdetail", true);
            new OneKeyLoginHelper2(activity, context, bundle);
            isLogin = false;
        } else if (getCurrentUser() != null && getCurrentUser().getuType() > 0 && StringUtils.isNull(getCurrentUser().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
            loginPending = true;
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new OneKeyLoginHelper2(activity, context, bundle, true);
            isLogin = false;
        } else {
            isLogin = UserAccountManager.loggedIn;
        }
        return isLogin;
    }

    /**
     * Reads the vSign query parameter of the current url for the scan and map screens; an empty
     * url gives "", and a url without vSign gives null from getQueryParameter.
     */
    private String getVSign() {
        String vSign = "";
        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            vSign = uri.getQueryParameter("vSign");
        }
        return vSign;
    }

    /**
     * Routes page navigation: downloadable files go to an external viewer, a "checkuserlogin" link
     * asks for native login, and other valid URLs load in this web view.
     */
    private class SportWebViewClient extends AppWebViewClient {
        private SportWebViewClient() {
            super(context, activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String finalUrl) {
            // The base class runs first; its return value is used only in the same-URL case below.
            super.shouldOverrideUrlLoading(view, finalUrl);
            String webUrl = webView.getUrl();
            // Files whose extension CommonUtils allows are opened with ACTION_VIEW outside the web
            // view instead of being loaded in it.
            if (!StringUtils.isNull(finalUrl) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(finalUrl))) {
                Uri uri = Uri.parse(finalUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (finalUrl.toLowerCase().startsWith("checkuserlogin")) {//验证登陆
                if (checkLoginAndBinding()) {
                    syncLoginToWeb();
                }
            } else if (StringUtils.isValidUrl(finalUrl)) {
                // The hit test separates navigation with no tapped element from a tapped one.
                // UNKNOWN_TYPE loads a new URL here with a Referer header, while any other type
                // returns false so the web view loads it itself.
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                if (hitTestResult != null) {
                    int hitType = hitTestResult.getType();
                    Logger.d(tag, tag + "-BaseFragment-hitType-" + hitType);
                    if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                        // If the target equals the current page URL, the base client's decision is
                        // used instead of loading again.
                        if (!finalUrl.equals(webUrl)) {
                            view.loadUrl(finalUrl, WebViewUtils.buildRefererHeader(view.getUrl()));
                        } else {
                            return super.shouldOverrideUrlLoading(view, finalUrl);
                        }
                    } else {
                        return false;
                    }
                } else {
                    // Without hit test data the URL is loaded here, with the current page as
                    // Referer.
                    view.loadUrl(finalUrl, WebViewUtils.buildRefererHeader(view.getUrl()));
                    return true;
                }
            }
            // Returning true for every other case, invalid URLs included, stops the web view from
            // loading them itself.
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs once per fragment: after the first finished page, a logged-out user is reported
            // to the page through userLogout.
            if (firstPageFinished) {
                firstPageFinished = false;
                if (!UserAccountManager.loggedIn) {
                    notifyWebLogout();
                }
            }
        }
    }

    /**
     * Calls the page's userLogout JavaScript function with the value from Account.userLogout for
     * the cached "user_id"; it does nothing while a user is logged in. The call is posted to the
     * UI thread because web view methods must run there.
     */
    private void notifyWebLogout() {
        if (getCurrentUser() == null || !UserAccountManager.loggedIn) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // A logout also cancels any pending login sync.
                    loginPending = false;
                    String userId = cache.getAsString("user_id");
                    webView.loadUrl("javascript: userLogout('" + Account.userLogout(userId) + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
                }
            });
        }
    }

    //同步用户登陆
    private void syncLoginToWeb() {
        // Clears the pending flag first so onResume does not sync again.
        loginPending = false;
        if (UserAccountManager.loggedIn) {
            // Only a logged-in user is handed to WechatAuthHelper.authorize, together with the web
            // view.
            WechatAuthHelper.getInstance().authorize(activity, null, webView, null, false);
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        try {
            // Two different keys: "Column" with a capital C drives access checks, and "column"
            // supplies the column name.
            accessColumn = (Column) bundle.getSerializable("Column");
            column = (Column) bundle.getSerializable("column");
            if (bundle.containsKey("theParentColumnID")) {
                parentColumnId = bundle.getInt("theParentColumnID");
            } else {
                parentColumnId = 0;
            }
            // url and originUrl start out equal; only url later receives the appended parameters.
            originUrl = url = bundle.getString("url");
            fragmentIndex = bundle.getInt("fragmentIndex");
            if (column != null) {
                columnName = column.getColumnName();
            }
        } catch (Exception e) {
            // Any failure, such as a null bundle or a value of the wrong type, is printed and
            // swallowed, leaving the fields at their defaults.
            e.printStackTrace();

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sport_detail_fragment_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        Logger.d(tag, tag + ",m_url:" + url);
        // The check avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An application-wide flag marking the sport page as present; onDestroyView resets it.
        readApp.isExistsSportHomePage = true;
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        // Custom clients handle link routing, login checks and the loading indicator.
        webView.setWebViewClient(new SportWebViewClient());
        webView.setWebChromeClient(new SportWebChromeClient());

        sport_top_layout.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) sport_top_layout.getLayoutParams();
        // Top bar placement depends on the host. Under its own activity it sits below the status
        // bar plus 1 dp, since that activity draws under a translucent status bar. In the home
        // screen or any other host it gets 10 dp and the back arrow is hidden.
        if (activity instanceof SportDetailActivity) {
            lp.topMargin = readApp.staBarHeight + DensityUtils.dp2px(context, 1);
        } else if (activity instanceof HomeActivityNew) {
            // Records the home screen's current tab index at the time the views are set up.
            homeCurrentIndex = ((HomeActivityNew) getActivity()).currentIndex;
            sport_left_back.setVisibility(View.GONE);
            lp.topMargin = DensityUtils.dp2px(context, 10);
        } else {
            lp.topMargin = DensityUtils.dp2px(context, 10);
            sport_left_back.setVisibility(View.GONE);
        }

        sport_left_back.setColorFilter(tintColor);
        sport_right_share.setColorFilter(tintColor);

        sport_top_layout.setLayoutParams(lp);
        // The web view comes from the base class and is only added to this container here.
        frameLayout.addView(webView);

        // Without an access column, the base class value of columnAccessible is kept.
        if (accessColumn != null) {
            columnAccessible = ((BaseActivity) activity).checkColumnContainUserGroupID(accessColumn.accessType, accessColumn.allowUserGroupID);
        }

        //是否允许访问
        if (columnAccessible) {
            // Loading also needs canLoadUnder to approve the parent fragment; otherwise a later
            // status change or event can load the page.
            if (canLoadUnder(getParentFragment())) {
                loadSportPage();
            }
        } else {
            showColumnRestrictError(true);
        }
        loadingView.setIndicatorColor(tintColor);
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void switchingUserStatus() {
        // Restricted columns (accessType not 0) are checked again against the user's groups: only
        // an allowed, logged-in user has the restriction panel hidden and the page loaded, once.
        // Open columns just load the page if it has not finished loading.
        if (accessColumn != null && accessColumn.accessType != 0) {
            columnAccessible = ((BaseActivity) activity).checkColumnContainUserGroupID(accessColumn.accessType, accessColumn.allowUserGroupID);

            if (columnAccessible) {
                if (UserAccountManager.loggedIn) {
                    showColumnRestrictError(false);
                    if (!sportPageLoaded && canLoadUnder(getParentFragment())) {
                        loadSportPage();
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else {
                showColumnRestrictError(true);
            }
        } else if (!pageFinished && canLoadUnder(getParentFragment())) {
            loadSportPage();
        }
    }

    @OnClick({R.id.sport_left_back, R.id.sport_right_scan, R.id.sport_right_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sport_left_back:
                activity.onBackPressed();
                break;
            case R.id.imgbtn_webview_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.sport_right_scan:
                // Scanning needs a logged-in, phone-bound user; otherwise the login flow runs and
                // the tap has to be repeated afterwards.
                boolean isLog = checkLoginAndBinding();
                if (isLog) {
                    startScan();
                }
                break;
            case R.id.sport_right_share:
                // Sharing waits for the page to push a sport id; with none the tap does nothing.
                String targetID = sportId;

                if (!StringUtils.isEmpty(targetID)) {
                    // The sport id serves as the numeric target id and both id strings, and
                    // originUrl is shared, so the appended device and user parameters are not part
                    // of the shared link.
                    NewShareAlertDialogRecyclerview recyclerview = new NewShareAlertDialogRecyclerview(context, shareTitle, Integer.valueOf(targetID),
                            "", shareDesc, "10", "-1", shareImageUrl, originUrl, targetID + "", targetID + "", null, null);
                    recyclerview.showShareDialog(activity, false, 10);
                    recyclerview.setTargetType("20");
                    recyclerview.removePosterItem();
                    if (hideRouteEntry) {
                        recyclerview.hideRouteList();
                    }
                    recyclerview.showDialog();
                }
                break;
        }
    }

    /**
     * A chain of asynchronous checks runs before ScanActivity opens: privacy and camera
     * permission, then network, then a location fix; the scanner receives the page's vSign and the
     * current sportId. A denied permission ends silently, a missing network shows a toast, and the
     * scanner opens only from the location callback.
     */
    private void startScan() {
        String scan_can = context.getResources().getString(R.string.camera_can);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, scan_can, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(context);
                    if (isNetworkConnected) {
                        LocationColumnHelper.getInstance().requestLocation(context, new LocationColumnHelper.LocationCallback() {
                            @Override
                            public void onLocated(Address address) {
                                Intent qr_scanner = new Intent(context, ScanActivity.class);
                                qr_scanner.putExtra("vSign", getVSign());
                                qr_scanner.putExtra("sportID", sportId);
                                startActivity(qr_scanner);
                            }
                        });
                    } else {
                        ToastUtils.show(getResources().getString(R.string.network_error));
                    }

                }
            }
        }, Manifest.permission.CAMERA);
    }

    private void loadSportPage() {
        // Without a web view nothing happens and sportPageLoaded stays false.
        if (webView != null) {
            // Can run on every load, because appendQueryParams only adds what is missing and
            // refreshes a uid of 0.
            appendQueryParams();
            sportPageLoaded = true;
            // Registered before loadUrl so the page being loaded can reach the bridge as
            // activites_app.
            webView.addJavascriptInterface(new SportJsBridge(), "activites_app");
            webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
    }

    /**
     * 路线 js 交互
     */
    public class SportJsBridge {

        @JavascriptInterface
        public void pushSportId(final String sportID, final String shareTitle, final String bitmapUrl, final String shareDesc) {
            try {
                sportId = sportID;
                SportDetailFragment.this.shareTitle = shareTitle;
                SportDetailFragment.this.shareDesc = shareDesc;
                shareImageUrl = bitmapUrl;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void startNavigation(final String json) {
            // Posted to the UI thread because it may start the login flow or an activity.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {

                        if (checkLoginAndBinding()) {
                            // A second call in quick succession is dropped.
                            if (ClickUtils.isFastDoubleClick()) return;
                            JSONObject jsonObject = new JSONObject(json);
                            // The JSON must carry a positive integer "sportID"; a missing or
                            // non-numeric value reads as 0 and nothing opens. E.g. {"sportID":12}
                            // opens BaiduMapActivity with "12" and the current vSign.
                            int sportID = jsonObject.optInt("sportID", 0);
                            if (sportID > 0) {
                                Intent intent = new Intent();
                                intent.putExtra("sportID", "" + sportID);
                                intent.putExtra("vSign", getVSign());
                                intent.setClass(context, BaiduMapActivity.class);
                                startActivity(intent);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sportEvent(CommonHolder.TripleStringHolder holder) {
        if (holder != null) {
            String state = holder.first;
            // Only state "2" reloads the page, with its parameters refreshed for the current user.
            if ("2".equals(state)) {
                loadSportPage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerColumSwitch(CommonHolder.SizeHolder holder) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonHolder.MessageHolder holder) {
        // The sticky event is removed first, so a later registration is not handed the same logout
        // again.
        EventBus.getDefault().removeStickyEvent(holder);
        notifyWebLogout();
    }


    private class SportWebChromeClient extends BaseWebChromeClient {
        private SportWebChromeClient() {
            super(SportDetailFragment.this);
        }

        /**
         * Progress can arrive after the fragment is detached; the views are not touched then.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            //if fragment may be killed,return;
            if (isDetached() || isRemoving() || !isAdded() || context == null) {
                return;
            }
            //设置网页加载的进度条
            if (loadingView != null) {
                // 100 marks the page finished, which switchingUserStatus checks before loading
                // again.
                if (newProgress == 100) {
                    pageFinished = true;
                    loadingView.setVisibility(View.GONE);
                } else {
                    // Example: a first report of 10 shows the indicator and clears firstLoading;
                    // on a later reload, reports below 100 no longer show it.
                    if (firstLoading && loadingView.getVisibility() != View.VISIBLE) {
                        firstLoading = false;
                        loadingView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from a flow started by checkLoginAndBinding: the login is synced to the page,
        // and if it succeeded the page reloads so the uid parameter is refreshed.
        if (loginPending) {
            loginPending = false;
            syncLoginToWeb();
            if (UserAccountManager.loggedIn) {
                loadSportPage();
            }
        }
        webView.onResume();
        webView.resumeTimers();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        readApp.isExistsSportHomePage = false;
        // The web view is reset before super.onDestroyView, while the fragment's views still
        // exist.
        resetWebView(null, webView);
        super.onDestroyView();
        // Matches the registration in initViewsAndEvents, so events stop reaching a destroyed
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void showColumnRestrictError(boolean show) {
        if (show) {
            // The message uses hint2 when a logged-in user lacks access and the general hint
            // otherwise, e.g. when logged out.
            restrict_error_tv.setText(getResources().getString((!columnAccessible && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint)));
            // The click listener is attached only when the panel goes from hidden to visible, so
            // repeated calls do not replace it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access gets no action. A logged-in user with a
                        // loaded page just hides the panel, and one with a current user but no
                        // page hides it and loads. Anyone else is sent to login, and loginPending
                        // is not set.
                        if (!columnAccessible && UserAccountManager.loggedIn) {

                        } else if (UserAccountManager.loggedIn && sportPageLoaded) {
                            showColumnRestrictError(false);
                        } else if (UserAccountManager.loggedIn && getCurrentUser() != null) {
                            showColumnRestrictError(false);
                            loadSportPage();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(activity, context, bundle);
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

}
