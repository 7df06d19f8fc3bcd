/*
 * Shows a points-mall web page inside a home tab. The page can slide the app's toolbar away while
 * the user scrolls, and it can hold the page back behind a column-access notice. readArguments
 * builds the page address, adding device and user parameters. initViews then wires the web view
 * clients, the JavaScript bridge, touch-driven toolbar hiding and the access check, and starts the
 * first load. HomeWebViewClient intercepts every navigation, turns login requests into the app's
 * login flow and sets the pageLoadSuccess and loadError flags. After the first finished page it
 * reloads once through buildPageUrl. Resume hooks, a sticky login event and a static
 * CreditActivity listener trigger later reloads and callbacks from the mall.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment2;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import logging.DeviceUtils;
import logging.Logger;

import app.account.WechatAuthHelper;
import app.account2.UserAccountManager;
import app.obrarex.presenter.ObraRexPresenterImpl;
import app.obrarex.presenter.ArticleDetailView;
import app.auth.OneKeyLoginHelper2;
import click.ClickUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import share.ShareHelper;
import toast.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城页面
 */
public class HomeScoreMallFragment extends BaseFragment2
    implements ArticleDetailView {

    /**
     * Cleared by HomeWebViewClient.onPageFinished on the first finished page, which then loads
     * buildPageUrl() exactly once more.
     */
    public boolean needLoadUrl = true;
    protected Boolean enabledFlag = Boolean.TRUE;
    /**
     * Read from the "isHome" argument; only home instances set isVisibleToUser in onBecomeVisible.
     */
    public boolean isHome;
    /**
     * Read when the page requests a login: if true the login helper is created at once, otherwise
     * the request is parked in pendingCreditLogin until onFragmentResume.
     */
    public boolean isVisibleToUser = false;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView proNewslist;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    /**
     * Used as the share title, and passed as the column name of the share dialog in both share
     * paths.
     */
    String columnName;
    /**
     * When non-null, its accessType and allowUserGroupID decide hasColumnAccess in initViews and
     * onFragmentResume. A null column, or an accessType of 0, skips the restriction handling on
     * resume.
     */
    Column column;
    /**
     * 关闭
     */
    @BindView(R.id.img_close)
    ImageView img_close;
    /**
     * 返回
     */
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtnWebviewBack;
    /**
     * 当前页对应的url
     */
    String url;
    /**
     * 页面加载成功了
     */
    private boolean pageLoadSuccess = false;
    /**
     * 页面加载时遇到错误
     */
    private boolean loadError = false;

    /**
     * Set by shouldOverrideUrlLoading when a login is requested while the page is not visible.
     * onFragmentResume consumes it and clears it whether or not a login was needed.
     */
    public boolean pendingCreditLogin = false;
    /**
     * 为true时页面不可见会清除可见标志
     */
    public boolean keepVisible = true;
    /**
     * 文章attid
     */
    int attId = 0;
    /**
     * 请求码
     */
    private int requestCode = 100;
    /**
     * 顶部栏方式，0 时随滑动隐藏显示
     */
    int headerMode = 0;
    /**
     * 顶部滑动显示隐藏工具栏
     */
    Toolbar toolbar;
    /**
     * Cancelled together with the two ObjectAnimators at the start of animateToolbar.
     */
    ValueAnimator valueAnimator;
    View extraView;
    /**
     * Touch coordinates in pixels relative to the web view. The down values seed lastY, and the
     * move values are compared with lastX and lastY.
     */
    int downY;
    int downX;
    int moveY;
    int moveX;
    /**
     * Read from the "isHomeScroll" argument. Together with the config's isScroll flag it enables
     * the toolbar scroll handling in initViews.
     */
    boolean isHomeScroll;
    LinearLayout bottomLayout;
    LinearLayout contentLayout;
    View headerView;
    View statusBarView;
    /**
     * Both animators are replaced on each animateToolbar call, and a running one is cancelled
     * first. This stops two animations from driving the same translationY at once.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;
    private float touchStartOffset = 0;
    private float lastTranslationY = 0;
    /**
     * Position of the previous move event. The 20-pixel thresholds are measured from here, so each
     * move event is judged on its own, not on the whole drag.
     */
    int lastY = 0;
    int lastX = 0;
    private ObraRexPresenterImpl presenter;
    /**
     * Reset to false after a forced refresh in onResume and after a successful page finish.
     */
    private boolean errorShown = false;
    /**
     * True while the chrome client reports progress below 100. The back button ignores taps while
     * it is true.
     */
    private boolean isLoading = false;
    /**
     * Set once progress reaches 100. From then on, onFragmentResume in the restricted-column path
     * returns without reloading.
     */
    private boolean isPageComplete = false;
    /**
     * Kept so that onDestroy clears the static CreditActivity.creditsListener only if it still
     * points at this fragment's listener.
     */
    private CreditActivity.CreditsListener creditsListener;

    /**
     * Leaves toolbar and the other chrome views null, so animateToolbar returns at once and the
     * touch listener ignores events.
     */
    public HomeScoreMallFragment() {}

    /**
     * The chrome views and headerMode are stored only when toolbar is non-null. With a null
     * toolbar they all stay null and headerMode keeps its default of 0.
     */
    public HomeScoreMallFragment(Toolbar toolbar, LinearLayout contentLayout, View headerView, LinearLayout bottomLayout, View extraView, int headerMode, View statusBarView) {
        if (toolbar != null) {
            this.bottomLayout = bottomLayout;
            this.contentLayout = contentLayout;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.extraView = extraView;
            this.headerMode = headerMode;
            this.statusBarView = statusBarView;
        }
    }

    /**
     * 动态改变顶部栏的位置
     *
     * @param scrollX 未使用
     * @param currentY 当前滑动位置
     * @param lastY 上次滑动位置
     */
    private void animateToolbar(int scrollX, int currentY, int lastY) {
        // With no toolbar, neither the toolbar nor the content layout is moved.
        if (toolbar == null) {
            return;
        }
        // Cancelling keeps the new animation starting from the current translationY, not from a
        // value an older animation is still changing.
        if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
            toolbarAnimator.cancel();
        }
        toolbarAnimator = null;
        if (layoutAnimator != null && layoutAnimator.isRunning()) {
            layoutAnimator.cancel();
        }
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        // 上滑：隐藏顶部栏
        if (currentY - lastY < 0) {
            // isZoom true means the bar is already hidden, so no toolbar animator is built. For
            // example, moving from y 340 to y 300 gives a delta of -40, which hides the bar when
            // isZoom is false: it slides from its current translation to -46 dp.
            if (!ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(
                    toolbar,
                    "translationY",
                    toolbar.getTranslationY(),
                    -DensityUtils.dip2px(context, 46));
                headerView.getLayoutParams();
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the bar is off screen, the status bar placeholder is shown and,
                        // where supported, the light status bar flag is applied.
                        statusBarView.setVisibility(View.VISIBLE);
                        if (DeviceUtils.isLightStatusBarSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }
                });
            }
        }
        // 下滑：显示顶部栏
        else {
            headerView.getLayoutParams();
            // The toolbar slides back to 0 only when it is currently hidden. Otherwise
            // toolbarAnimator stays null and only the content layout animates.
            if (ReaderApplication.getInstace().isZoom) {
                toolbarAnimator = ObjectAnimator.ofFloat(
                    toolbar,
                    "translationY",
                    toolbar.getTranslationY(),
                    0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        statusBarView.setVisibility(View.GONE);
                        if (DeviceUtils.isStatusBarResetSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }
        }
        // toolbarAnimator is null when the bar is already in the requested state, for example a
        // second downward swipe.
        if (toolbarAnimator != null) {
            toolbarAnimator.setDuration(context.getResources().getInteger(
                R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }
        // 同步移动内容布局
        if ((currentY - lastY) < 0) {
            // The hidden state lives on the application object, so it carries across instances. It
            // is updated here whether or not the toolbar itself animated, and the content layout
            // always follows the swipe direction.
            ReaderApplication.getInstace().isZoom = true;
            layoutAnimator = ObjectAnimator.ofFloat(
                contentLayout,
                "translationY",
                contentLayout.getTranslationY(),
                -DensityUtils.dip2px(context, 46));
        } else {
            layoutAnimator = ObjectAnimator.ofFloat(
                contentLayout,
                "translationY",
                contentLayout.getTranslationY(),
                0);
            ReaderApplication.getInstace().isZoom = false;
        }
        if (layoutAnimator != null) {
            layoutAnimator.setDuration(context.getResources().getInteger(
                R.integer.ScrollAnimatorTime));
            layoutAnimator.setInterpolator(
                AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            layoutAnimator.start();
        }
    }

    /**
     * Reads and then removes the preference, so a single "1" triggers exactly one reload. A
     * missing value, an empty value or any value other than "1" returns false.
     */
    private boolean isRefreshNeeded() {
        String isRefresh = prefs.getString("score_mall_url_refresh");
        Logger.debug(tag, tag + "-ifRefreshWebView-isRefresh-" + isRefresh);
        prefs.remove("score_mall_url_refresh");
        return !StringUtils.isEmpty(isRefresh) && isRefresh.equals("1");
    }

    /**
     * A voteTopicDetail address keeps its own form with device and uid parameters appended. For
     * example, ".../voteTopicDetail?id=5" becomes ".../voteTopicDetail?id=5&xky_deviceid=D&uid=U",
     * and "?" is used instead of "&" when the address has no query yet. Any other address,
     * including a missing one, goes through buildPageUrl. Any exception, such as null arguments,
     * is printed, and the fields not yet set keep their defaults.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        try {
            isHome = arguments.getBoolean("isHome", false);
            url = arguments.getString("url");
            column = (Column) arguments.getSerializable("Column");
            columnName = arguments.getString("columnName");
            isHomeScroll = arguments.getBoolean("isHomeScroll", false);
            //投票之类的直接用的之前的url
            if (url != null && url.contains("voteTopicDetail")) {
                HashMap<String, String> params = ApiUrls.buildCommonParams();
                if (url.contains("?")) {
                    url =
                        url + "&xky_deviceid=" + params.get("deviceID") + "&uid=" + params.get("uid");
                } else {
                    url = url + "?xky_deviceid=" + params.get("deviceID") + "&uid=" +
                        params.get("uid");
                }
            } else {
                url = buildPageUrl();
            }
            // Falls back to 0 when "thisAttID" is absent. The value is sent as both ids of the
            // share dialogs.
            attId = (arguments.containsKey("thisAttID") ? arguments.getInt("thisAttID") : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // EventBus throws if a subscriber registers twice, so registration is guarded. Registering
        // here also delivers any pending sticky LabelHolder event to refreshLoginInfo.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        img_close.setVisibility(View.GONE);
        webView.setWebViewClient(new HomeWebViewClient(context, activity));
        // Exposes CreditJsInterface to page scripts under the name "duiba_app".
        webView.addJavascriptInterface(new CreditJsInterface(), "duiba_app");
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flHomeWebview.addView(webView);
        presenter = new ObraRexPresenterImpl(this);
        presenter.onDestroy();
        //导航滚动处理
        if (isHomeScroll && margin.configBean.FenceSetting.isScroll) {
            if (headerMode == 0
                && margin.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals(
                "1")) {
                // Returning false lets the web view still receive every event, so the page scrolls
                // normally while the toolbar animates.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (toolbar != null) {
                            float curTranslationY = event.getY();
                            float tempTranslationY = toolbar.getTranslationY();
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    downY = (int) event.getY();
                                    downX = (int) event.getX();
                                    lastTranslationY = downY;
                                    lastY = downY;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    moveY = (int) event.getY();
                                    moveX = (int) event.getX();
                                    float lastDeltaTY = lastTranslationY;
                                    // A move counts only if it is nearly vertical. For example, a
                                    // last position of (100, 500) and a move to (105, 460) gives
                                    // dx 5 < 20 and dy 40 > 20, so animateToolbar(0, 460, 500)
                                    // runs and hides the bar. A move to (130, 460) is ignored as
                                    // horizontal.
                                    boolean b = (Math.abs(moveX - lastX) < 20);
                                    //横滑上下滑过滤
                                    if (b) {
                                        b = Math.abs(moveY - lastY) > 20;
                                        if (b) {
                                            animateToolbar(0, moveY, lastY);
                                        }
                                    }
                                    lastTranslationY = curTranslationY;
                                    // Updated on every move, even when nothing animated, so slow
                                    // drags of under 20 px per event never toggle the bar.
                                    lastY = moveY;
                                    lastX = moveX;
                                    break;
                                default:
                                    break;
                            }
                        }
                        return false;
                    }
                });
            } else {
                flHomeWebview.setPadding(0,
                    DensityUtils.dip2px(context, 46) + margin.staBarHeight, 0, 0);
            }
        }
        //判断 是否有权限访问该栏目
        if (column != null) {
            // Without a column, hasColumnAccess keeps the value it already had from the base
            // class.
            hasColumnAccess =
                ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType,
                    column.allowUserGroupID);
        }
        if (hasColumnAccess) {
            // Loads only while the parent fragment is visible. Each load sends a Referer header
            // built from the web view's current address.
            if (isParentVisible(getParentFragment())) {
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        } else {
            updateColumnRestrictView(true);
        }
        // Placing the listener in CreditActivity's static slot means the most recently initialised
        // fragment receives the mall callbacks.
        initCreditsListener();
        webView.setScrollViewListener(new ScrollWebViewX5.ScrollListener() {
            @Override
            public void onScrollChanged(WebView view, int curX, int curY, int oldX, int oldY) {
                // Scroll positions are only logged. Toolbar hiding is driven by the touch listener
                // above.
                Logger.debug(tag, tag + "-ScrollWebView-y-" + curY);
            }
        });
    }

    @Override
    protected void onBecomeVisible() {
        // Non-home instances become visible only through onFragmentResume.
        if (isHome){
            isVisibleToUser = true;
        }
    }

    /**
     * After shouldOverrideUrlLoading opens a login, keepVisible is false, so hiding the page
     * behind the login screen leaves isVisibleToUser set.
     */
    @Override
    protected void onBecomeInvisible() {
        if (keepVisible){
            isVisibleToUser = false;
        }
    }

    @Override
    protected void onFragmentResume() {
        isVisibleToUser = true;
        if (pendingCreditLogin) {
            // The deferred login goes ahead only if there is still no cached account when the
            // fragment resumes.
            if (cachedAccount() == null) {
                Bundle args = new Bundle();
                args.putBoolean("isMallCredit", true);
                OneKeyLoginHelper2 loginHelper2 = new OneKeyLoginHelper2(activity, context, args);
            }
            pendingCreditLogin = false;
        }
        // For a restricted column, the page reloads only when access is granted, a user is logged
        // in, the page has not completed and the parent is visible. Otherwise the restriction
        // notice is shown or hidden. For an unrestricted column, or no column, the page reloads on
        // every resume while the parent is visible.
        if (column != null && column.accessType != 0) {
            // 更新该栏目是否具有访问权限
            hasColumnAccess =
                ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType,
                    column.allowUserGroupID);
            // 对权限错误限制视图进行控制
            if (hasColumnAccess) {
                if (UserAccountManager.loggedIn) {
                    updateColumnRestrictView(false);
                    if (isPageComplete || !isParentVisible(getParentFragment())){
                        return;
                    }
                    webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                } else {
                    updateColumnRestrictView(true);
                }
            } else {
                updateColumnRestrictView(true);
            }
        }else{
            if (isParentVisible(getParentFragment())){
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }
    }

    /**
     * Returns a new address and leaves this.url untouched. For example, with url null, uid "7" and
     * sid "s", it returns the default mall address with "?sid=s&uid=7", then appends
     * "&xkydeviceid=" plus the device id. An address holding "&uid=0" from a logged-out start has
     * that part removed and the current uid appended, so a reload after login carries the new uid.
     */
    public String buildPageUrl() {
        String url = this.url;
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String uid = params.get("uid");
        String sid = params.get("sid");
        if (StringUtils.isBlank(url)) {
            url = "https://h5.mall.example/api/duibaLogin?sid=" + sid + "&uid=" + uid;
        }
        if (!url.contains("uid") || url.contains("uid=0")) {
            url = url.replace("&uid=0", "");
            url += "&uid=" + uid;
        }
        if (!url.contains("xkydeviceid=")) {
            String xkydeviceid = params.get("deviceID");
            url += "&xkydeviceid=" + xkydeviceid;
        }
        return url;
    }

    /**
     * Does nothing when logged out. Otherwise it hands the web view to WechatAuthHelper.authorize.
     */
    public void syncWebCookies() {
        if (UserAccountManager.loggedIn) {
            WechatAuthHelper.getInstance().authorize(activity, null, webView, null, false);
        }
    }

    /**
     * The error layout and the web container are always shown in opposite states. Under the gray
     * theme (themeGray 1), the error image is given a zero-saturation colour filter.
     */
    public void showErrorView(boolean isShow) {
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (errorIv != null && themeData.themeGray == 1) {
                // 灰色主题下错误图去色
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
                errorIv.setColorFilter(colorFilter);
            }
            flHomeWebview.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            flHomeWebview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The event is sticky, so one posted before registration still arrives when initViews
     * registers. It is removed only after a reload was issued. If the web view is null, it stays
     * pending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(CommonHolder.LabelHolder label) {
        Logger.debug(tag, tag + "-refreshLoginInfo-0:" + label.label);
        if (webView != null) {
            webView.loadUrl(buildPageUrl(), WebViewUtils.buildRefererHeader(webView.getUrl()));
            EventBus.getDefault().removeStickyEvent(label);
        }
    }

    @OnClick({R.id.imgbtn_webview_back, R.id.img_share, R.id.layout_error})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgbtn_webview_back){
            // Back navigation is skipped while a page is loading. With no history left, the back
            // button is hidden instead.
            if (webView.canGoBack()) {
                if (!isLoading) {
                    webView.goBack();
                }
            } else {
                imgbtnWebviewBack.setVisibility(View.GONE);
            }
        } else if (id == R.id.layout_error) {
            // Repeated fast taps are ignored. The flags are reset before reloading so
            // onPageFinished can judge the new load afresh.
            if (ClickUtils.isFastClick()) {
                return;
            }
            showErrorView(false);
            loadError = false;
            pageLoadSuccess = false;
            webView.loadUrl(buildPageUrl(), WebViewUtils.buildRefererHeader(webView.getUrl()));
        } else if(id == R.id.img_share){
            String columnname = columnName;
            ConfigBean.ShareSettingBean shareSetting = this.margin.configBean.ShareSetting;
            String shareContent = shareSetting.link_share_content;
            // 优先级为0时栏目名为空才用分享内容，否则分享内容不为空就用分享内容
            if (shareSetting.share_abs_content_priority == 0) {
                if (StringUtils.isEmpty(columnname)) {
                    columnname = shareContent;
                }
            } else {
                if (!StringUtils.isEmpty(shareContent)) {
                    columnname = shareContent;
                }
            }
            ShareHelper.getInstance(context).setShareInfo("", "", "0", "3");
            // No dialog appears unless the columnName field and url are both non-empty. The dialog
            // title always uses the field, and the summary uses the value chosen above.
            if (!StringUtils.isEmpty(columnName) && !StringUtils.isEmpty(url)) {
                NewShareAlertDialogRecyclerview shareDialog =
                    new NewShareAlertDialogRecyclerview(context,
                        columnName,
                        -1,
                        columnName,
                        columnname,
                        "0",
                        "-1",
                        "",
                        url,
                        attId + "",
                        attId + "",
                        null,
                        null);
                shareDialog.showShareDialog(activity, false, 8);
                shareDialog.setTargetType("4");
                shareDialog.removePosterItem();
                shareDialog.removeReportItem();
                shareDialog.showDialog();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.cancel();
        }
        // The static slot may already hold a listener from a newer instance. It is cleared only
        // when it still holds this fragment's listener.
        if (CreditActivity.creditsListener == creditsListener) {
            CreditActivity.creditsListener = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A set refresh preference forces one reload with a freshly built address.
        if (isRefreshNeeded()) {
            errorShown = false;
            // 强制刷新
            webView.loadUrl(buildPageUrl(), WebViewUtils.buildRefererHeader(webView.getUrl()));
        }
        Logger.debug("HomeWebViewFragment", "HomeWebViewFragment-onResume-0");
        // Runs after every resume, calling the page's onDBNewOpenBack function only if the page
        // defines it.
        webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}", WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Shows the loading indicator in the theme colour until progress reaches 100. At that point it
     * marks the page complete and ready, and shows the back button only if the web view has
     * history.
     */
    private class ProgressWebChromeClient extends BaseWebChromeClient {
        private ProgressWebChromeClient() {
            super(HomeScoreMallFragment.this);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (proNewslist == null) return;
            isLoading = true;
            if (newProgress == 100) {
                isPageComplete = true;
                isReady = true;
                isLoading = false;
                proNewslist.setVisibility(View.GONE);
                if (view != null && view.canGoBack()) {
                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                } else {
                    imgbtnWebviewBack.setVisibility(View.GONE);
                }
            } else {
                proNewslist.setIndicatorColor(themeColor);
                proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

    private class HomeWebViewClient extends AppWebViewClient {

        public HomeWebViewClient(Context context, Activity activity) {
            super(context, activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // onReceivedError runs before this method, so loadError is already known here. Only
            // the three codes checked there set loadError. A load that fails with any other code
            // still counts as a success here, and the error view is hidden again.
            if (!pageLoadSuccess && !loadError) {
                // onReceivedError会在该方法前被调用
                pageLoadSuccess = true;
            }
            String themeJs;
            // Top padding is applied only when scrolling is enabled. The base is the result of
            // DensityUtils.px2dip on the status bar height: 86 is added when the toolbar hides on
            // touch, otherwise 46. If px2dip returned 24, the body padding would be "110px" or
            // "70px".
            int statusBarHeight = DensityUtils.px2dip(context, margin.staBarHeight);
            if (margin.configBean.FenceSetting.isScroll) {
                if (toolbar != null && headerMode == 0
                    && margin.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals(
                    "1")) {
                    statusBarHeight = statusBarHeight + 86;
                    themeJs = "javascript:document.body.style.paddingTop=\"" +
                        statusBarHeight + "px\"; void 0";
                    webView.loadUrl(themeJs);
                } else {
                    statusBarHeight = statusBarHeight + 46;
                    themeJs = "javascript:document.body.style.paddingTop=\"" +
                        statusBarHeight + "px\"; void 0";
                    webView.loadUrl(themeJs);
                }
            }
            // A load that failed with one of the flagged errors leaves pageLoadSuccess false and
            // keeps the error view up.
            if (pageLoadSuccess) {
                showErrorView(false);
                errorShown = false;
            } else {
                showErrorView(true);
            }
            // 首次加载完成后再加载一次带用户参数的地址
            if (needLoadUrl) {
                // The flag is cleared before loading, so the second page finish does not trigger
                // yet another reload.
                needLoadUrl = false;
                webView.loadUrl(buildPageUrl(),
                    WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
            failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error view is shown for every error code, but only the three codes below mark
            // the load as failed for onPageFinished.
            showErrorView(true);
            // 连接失败、超时、域名解析失败
            if (errorCode == -6 || errorCode == -8 || errorCode == -2) {
                loadError = true;
            }
            Logger.error("onReceivedError1 ", errorCode + " : " + failingUrl);
        }

        /**
         * Every branch returns true, so the fragment handles each navigation itself. Ordinary
         * links are loaded into the same view with a Referer header. Addresses starting with
         * "checkuserlogin", in any letter case, are never loaded. They open a login now, park it
         * for later, or pass the web view to syncWebCookies when an account exists.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            Logger.debug(tag, tag + "-shouldOverrideUrlLoading-url-" + url);
            if (url.toLowerCase().startsWith("checkuserlogin")) {
                if (currentAccount() == null) {
                    if (isVisibleToUser) {
                        Bundle args = new Bundle();
                        args.putBoolean("isMallCredit", true);
                        OneKeyLoginHelper2 loginHelper2 = new OneKeyLoginHelper2(activity, context, args);
                        keepVisible = false;
                    } else {
                        // 记录登录动作，等待可见时再弹登录页
                        pendingCreditLogin = true;
                    }
                } else {
                    syncWebCookies();
                }
                return true;
            } else if (StringUtils.isDownloadable(url)) {
                // For a downloadable address, the hit test decides the action. A non-link hit, or
                // no hit at all, is loaded in the view. A link containing "dbnewopen" opens
                // CreditActivity with that word replaced by "none", using request code 100. Any
                // other link is consumed and nothing happens.
                final WebView.HitTestResult hit = webView.getHitTestResult();
                Logger.debug(tag, tag + "-shouldOverrideUrlLoading-hit-" + hit);
                if (hit != null) {
                    int hitType = hit.getType();
                    Logger.debug(tag, tag + "-BaseFragment-hitType-" + hitType);
                    // 7、8 为链接类型
                    if (hitType != 7 && hitType != 8) {
                        view.loadUrl(url,
                            WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    }
                    if (url.contains("dbnewopen")) {
                        Intent creditIntent = new Intent();
                        creditIntent.setClass(context, CreditActivity.class);
                        creditIntent.putExtra("url", url.replace("dbnewopen", "none"));
                        startActivityForResult(creditIntent, requestCode);
                    }
                    return true;
                } else {
                    view.loadUrl(url,
                        WebViewUtils.buildRefererHeader(view.getUrl()));
                    return true;
                }
            } else {
                view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                return true;
            }
        }
    }

    /**
     * The notice reads column_restrict_hint2 for a logged-in user without access, and
     * column_restrict_hint otherwise. The click listener is attached only when the notice changes
     * from hidden to visible. Hiding it only changes visibility.
     */
    private void updateColumnRestrictView(boolean isShow) {
        if (isShow) {
            String restrictString = getResources().getString(R.string.column_restrict_hint);
            if (!hasColumnAccess && UserAccountManager.loggedIn) {
                restrictString =
                    getResources().getString(R.string.column_restrict_hint2);
            }
            restrict_error_tv.setText(restrictString);
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 已登录但无权限时不处理
                        if (hasColumnAccess || !UserAccountManager.loggedIn) {
                            if (UserAccountManager.loggedIn && isPageComplete) {
                                updateColumnRestrictView(false);
                            } else if (UserAccountManager.loggedIn && currentAccount() != null) {
                                updateColumnRestrictView(false);
                                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
                            } else {
                                Bundle loginBundle = new Bundle();
                                loginBundle.putBoolean("isdetail", true);
                                OneKeyLoginHelper2 loginHelper2 = new OneKeyLoginHelper2(activity, context, loginBundle);
                            }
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

    private void initCreditsListener() {
        // The listener is stored both in the static slot and in the field, so onDestroy can tell
        // whether the slot still belongs to this fragment.
        CreditActivity.creditsListener = creditsListener = new CreditActivity.CreditsListener() {
            @Override
            public void onLocalRefresh(final WebView webView, String title) {
                ToastUtils.show("2131820959" + title);
                // After the toast, the user's base info is fetched again only when an account
                // exists.
                Account account = currentAccount();
                if (null != account){
                    UserBehaviorManager.getInstance().fetchUserBaseInfo("" + account.getUid());
                }

            }

            @Override
            public void onCopyCode(WebView view, final String code) {
                // Only the negative button, labelled with base_yes, copies the code to the
                // clipboard and dismisses the dialog.
                new MaterialDialog.MaterialDialogBuilder(context).
                    title(getString(R.string.home_quan_title)).
                    content(getString(R.string.home_quan_already_title) + code).
                    negativeText(getString(R.string.base_yes)).
                    negativeColor(themeColor).
                    onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            StringUtils.copyToClipboard(context, code);
                            dialog.dismiss();
                        }
                    }).
                    positiveText(getString(R.string.base_no)).
                    positiveColor(themeColor).
                    typeface(ReaderApplication.getInstace().getTypeface(),
                        ReaderApplication.getInstace().getTypeface()).
                    show();
            }

            @Override
            public void onLogin(WebView view, String url) {
                Logger.debug("initCreditsListener", "-initCreditsListener-" + url);
                // A logged-out user gets a login helper that carries the page address as
                // "redirect". A logged-in user with uType above 0 and no mobile number gets the
                // phone-binding flow, but only when the config requires a bound phone.
                if (!UserAccountManager.loggedIn) {
                    Bundle loginBundle = new Bundle();
                    loginBundle.putBoolean("isMallCredit", true);
                    loginBundle.putString("redirect", url);
                    OneKeyLoginHelper2 loginHelper2 = new OneKeyLoginHelper2(activity, context, loginBundle);
                } else {
                    if (currentAccount() != null && (currentAccount().getuType() > 0) && StringUtils.isEmpty(currentAccount().getMobile()) &&
                        ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle loginBundle = new Bundle();
                        loginBundle.putBoolean("isBingPhone", true);
                        loginBundle.putBoolean("isChangePhone", false);
                        OneKeyLoginHelper2 loginHelper2 = new OneKeyLoginHelper2(activity, context, loginBundle, true);
                    }
                }
            }

            @Override
            public void onShare(WebView view, String url, String imgurl,
                                String title, String abs) {
                // Sharing needs both a title and an address. The column id falls back to -1 when
                // there is no column.
                String activityName = String.format(ReaderApplication.getInstace().getResources().getString(R.string.jfmall_share_desc), "示例融媒");
                if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)) {
                    NewShareAlertDialogRecyclerview shareDialog =
                        new NewShareAlertDialogRecyclerview(context,
                            title,
                            column != null ? column.columnId : -1,
                            columnName,
                            activityName,
                            "0",
                            "-1",
                            imgurl,
                            url,
                            attId + "",
                            attId + "",
                            null,
                            null);
                    shareDialog.showShareDialog(activity, false, 8);
                    shareDialog.setTargetType("4");
                    shareDialog.removePosterItem();
                    shareDialog.removeReportItem();
                    shareDialog.showDialog();
                }
            }
        };
    }

    /**
     * Its methods are called by page scripts. copyCode and localRefresh post their work to the web
     * view, so the listener runs on the thread that owns the view. The static listener is read
     * again when the posted task runs.
     */
    public class CreditJsInterface {
        @JavascriptInterface
        public void copyCode(final String code) {
            Logger.error("CreditJsInterface", "copyCode");
            if (CreditActivity.creditsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        CreditActivity.creditsListener.onCopyCode(webView, code);
                    }
                });
            }
        }

        @JavascriptInterface
        public void localRefresh(final String value) {
            Logger.error("CreditJsInterface", "localRefresh");
            if (CreditActivity.creditsListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        CreditActivity.creditsListener.onLocalRefresh(webView, value);
                    }
                });
            }
        }

        @JavascriptInterface
        public void login() {
            Logger.error("CreditJsInterface", "login");
            // A missing login or account opens the login helper with the isdetail flag. Otherwise
            // the listener's onLogin receives the current page address.
            if (!UserAccountManager.loggedIn || account == null) {
                Bundle loginBundle = new Bundle();
                loginBundle.putBoolean("isdetail", true);
                OneKeyLoginHelper2 loginHelper2 = new OneKeyLoginHelper2(activity, context, loginBundle);
            } else {
                if (CreditActivity.creditsListener != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            CreditActivity.creditsListener.onLogin(webView, webView.getUrl());
                        }
                    });
                }
            }
        }
    }
}
