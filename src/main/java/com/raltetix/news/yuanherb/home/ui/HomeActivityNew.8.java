package com.raltetix.news.yuanherb.home.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.raltetix.news.yuanherb.widget.TopNotificationHelper;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.util.LogUtils;

import app.adapter.ChannelGridAdapter;
import app.auth.OneKeyLoginHelper2;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.columntag.ColumnTagManager;
import click.ClickUtils;
import java.util.Iterator;
import logging.DeviceUtils;
import media.MediaSelectListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import toast.ToastUtils;

/**
 * 首页
 */
public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, View.OnClickListener, WxActivityView, DragGridView.DragGridItemClickListener, SunColumnsView, SceneRestorable, MediaSelectListener {
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;
    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    @BindView(R.id.shequ_title)
    TextView shequTitle;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    ValueCallback filePathCallback;
    String pendingUrl;

    private void initWebView() {
        if (StringUtils.isEmpty(configResponse.shequHomeUrl)) { return; }
        home_webview.setHorizontalScrollBarEnabled(false);
        home_webview.getSettings().setJavaScriptEnabled(true);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (DeviceUtils.isDebuggable()) {
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) WebView.setWebContentsDebuggingEnabled(false);
        }
        
        if (DeviceUtils.isAutoPlayBlocked()) {
            home_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        
        if (DeviceUtils.needsMixedContent()) {
            // 0: always allow mixed content
            home_webview.getSettings().setMixedContentMode(0);
        }
        
        home_webview.getSettings().setSavePassword(false);
        home_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        home_webview.removeJavascriptInterface("accessibility");
        home_webview.removeJavascriptInterface("accessibilityTraversal");
        home_webview.getSettings().setSupportZoom(true);//支持缩放
        home_webview.getSettings().setDisplayZoomControls(false);//隐藏WebView右上角或右下角的缩放按钮
        home_webview.getSettings().setBuiltInZoomControls(true);
        home_webview.getSettings().setLoadWithOverviewMode(true);
        home_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 站适应屏幕布局 这里要注意 它是关键所在
        home_webview.getSettings().setUseWideViewPort(true);// 关键点 这个属性

        if (home_webview.getX5WebViewExtension() != null) { // 隐藏悬浮滚动条
            home_webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }
        int density = getResources().getDisplayMetrics().densityDpi;//屏幕密度
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;

        WebSettings webseting = home_webview.getSettings();
        webseting.setJavaScriptCanOpenWindowsAutomatically(true); //让JavaScript自动打开窗口，默认false。适用于JavaScript方法window.open()。

        webseting.setAllowFileAccess(true); //设置可以访问文件
        webseting.setAllowContentAccess(true);
        webseting.setAllowFileAccessFromFileURLs(false);
        webseting.setAllowUniversalAccessFromFileURLs(false);
        home_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setAppCacheEnabled(true);
        webseting.setDomStorageEnabled(true); //开启 DOM storage API 功能
        home_webview.setScrollbarFadingEnabled(false);

        WebSettings webSettings = webseting;
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);

        String ua = " xkyApp";
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ua);
        webSettings.setUserAgentString(com.raltetix.news.yuanherb.common.WebViewUtils.buildUserAgent()); //别删
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoaded = true;
                shequTitle.setText("");
                home_webview.loadUrl(configResponse.shequHomeUrl, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
        });
        swipeRefreshWebview.setTag(true);
        home_webview.setScrollViewListener(new ScrollWebViewX5.OnScrollViewListener() {
            @Override
            public void onScrollChanged(WebView v, int x, int y, int oldx, int oldy) {
                logging.Logger.debug(TAG_LOG, getScrollLogTag() + "-ScrollWebView-y-" + y);
                if (y == 0) {
                    if (!Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(true);
                        swipeRefreshWebview.setTag(true);
                    }
                } else {
                    if (Boolean.valueOf(swipeRefreshWebview.getTag().toString())) {
                        swipeRefreshWebview.setEnabled(false);
                        swipeRefreshWebview.setTag(false);
                    }
                }
            }
        });
        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));
        home_webview.setWebChromeClient(new HomeWebChromeClient());
        home_webview.setWebViewClient(new AppWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                logging.Logger.info("onReceivedError1 ", i + " : " + s1);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                logging.Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + url);

                pendingUrl = url;
                LogUtils.e("======================>" + pendingUrl);
                if (isFirstLoadUrl) {
                    isFirstLoadUrl = false;
                    if (url.toLowerCase().contains("duiba")) {
                        Intent intent = new Intent(HomeActivityNew.this.mContext, CreditActivity.class);
                        intent.putExtra("fromLinkAdv", true);
                        intent.putExtra("url", url);
                        HomeActivityNew.this.mContext.startActivity(intent);
                        return true;
                    }
                }

                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                // 获取文件扩展名
                if (!StringUtils.isEmpty(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                    Uri filePathUri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, filePathUri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    if (isFirstLoadUrl == false) {
                        isLoginReturn = false;
                        if (url.contains("xky_newpage=0")) {//特殊处理 不走hittest
                            home_webview.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                            return true;
                        }
                        WebView.HitTestResult hitTestResult = view.getHitTestResult();
                        logging.Logger.debug(getHitLogTag(), getHitLogPrefix() + "-BaseFragment-hit-" + hitTestResult);
                        // hitTestResult==null解决重定向问题
                        if (hitTestResult != null) {
                            int hitTestResultType = hitTestResult.getType();
                            logging.Logger.debug(getHitTypeLogTag(), getHitTypeLogPrefix() + "-BaseFragment-hitType-" + hitTestResultType);
                            // 7: link, 8: image link
                            if (hitTestResultType == 7
                                    || hitTestResultType == 8) {
                                if (!com.raltetix.news.yuanherb.util.StringUtils.isEmpty(url)) {
                                    view.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(view.getUrl()));
                                }
                                return true;
                            }

                            // 0: unknown type
                            if (hitTestResultType == 0) {
                                view.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(view.getUrl()));
                                return true;
                            }
                        } else {
                            view.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(view.getUrl()));
                            return true;
                        }

                        return false;
                    } else {
                        Account account = getAccountInfo();
                        if (account != null) {
                            if (!url.contains("?")) {
                                url = url + "?";
                            }
                            url = url + "&uid=" + account.getUid();
                        }

                        home_webview.loadUrl(url, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                    }
                } else {
                    if (url.toLowerCase().startsWith("checkuserlogin")) {

                        if (getAccountInfo() == null) {
                            isLoginReturn = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(HomeActivityNew.this, HomeActivityNew.this.mContext, bundle);
                        } else {
                            if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isBingPhone", true);
                                bundle.putBoolean("isChangePhone", false);
                                new OneKeyLoginHelper2(HomeActivityNew.this, HomeActivityNew.this.mContext, bundle, true);
                            }

                            isFirstLoadUrl = true;
                            isLoginReturn = true;
                            postUserInfoToHtml();
                        }

                        logging.Logger.info("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                    }
                }
                return true;
            }
        });
        home_webview.loadUrl(configResponse.shequHomeUrl, com.raltetix.news.yuanherb.common.WebViewUtils.buildRefererHeader(home_webview.getUrl()));
        home_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shequWebLayout.setPadding(0, readApp.staBarHeight, 0, 0);
    }

    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;
    private Uri imageUri;

    private void openLinkUrl(String url, boolean isNeedLogin) {

        if (isNeedLogin && !StringUtils.isExemptFromLogin(url)) {
            isNeedLogin = true;
        } else {
            isNeedLogin = false;
        }

        if (isNeedLogin) {
            if (getAccountInfo() == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new OneKeyLoginHelper2(this, mContext, bundle);
                return;
            }
        }


        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast("请检查配置项中的链接地址");
            return;
        }


        Intent i = new Intent();
        Bundle bundle = new Bundle();
        boolean isInner = StringUtils.tryOpenInternalLink(url, this, true);
        if (isInner) {
            return;
        } else {
            //兑吧
            if (url.contains("duiba")) {
                Account account = getAccountInfo();
                if (account != null) {
                    if (url.contains("?")) {
                        url += "&";
                    } else {
                        url += "?";
                    }
                    url += "uid=" + account.getUid();
                }

                i.putExtra("url", url);
                logging.Logger.info("duiba url", url);
                i.setClass(mContext, CreditActivity.class);
                startActivity(i);
                return;
            }
            bundle.putString("columnName", "示例新闻");
            bundle.putString("url", url);
            NavigationHelper.openWebPage(mContext, bundle);
        }

    }


    public ChannelGridAdapter aboveAdapter;
    private ImageView toolbarIcon;
    private final int requestCode;
    private boolean isLoaded = false;
    public boolean isFirstLoadUrl, isLoginReturn;
    private boolean firstLaunch = true;
    private int currentColumnIndex = 0;
    @Override
    protected String ActivityTitle() {
        return getString(R.string.home_activity_title);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    private ConfigResponse configResponse;

    private void openLeftFunction() {
        if (ClickUtils.isFastClick()) {
            return;
        }

        AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
        StringUtils.openNamedPage("home", this, true, null);
    }

    private void requestCameraScan() {
        String message = mContext.getResources().getString(com.raltetix.news.yuanherb.R.string.camera_can);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, message, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean allPermissionsGranted) {
                if (allPermissionsGranted) {
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        startActivity(new Intent(mContext, ScanActivity.class));
                    } else {
                        ToastUtils.showToast(getResources().getString(com.raltetix.news.yuanherb.R.string.network_error));
                    }
                }
            }
        }, Manifest.permission.CAMERA);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShowTopNotificationMessageEvent(CommonHolder.StatusHolder msg) {
        if (msg == null) {
            return;
        }
        if (StringUtils.isBlank(msg.message)) {
            return;
        }
        if (!msg.ok) {
            return;
        }
        TopNotificationHelper.showNotification(msg.message);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TuiSongMessageEvent(CommonHolder.UrlHolder msg) {
        Bundle bundle = new Bundle();
        try {
            if (ReaderApplication.getInstace().configBean.FenceSetting.open_remuneration) {
                TopNotificationHelper.dismissPopup();
            }
            JSONObject jsonObject = new JSONObject(msg.url);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object object = jsonObject.opt(key);
                if (object instanceof Integer) {
                    bundle.putInt(key, jsonObject.optInt(key, 0));
                } else if (object instanceof String) {
                    bundle.putString(key, jsonObject.optString(key, ""));
                }
            }
            Intent intent = getActivityFromLinkType(bundle);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(CommonHolder.ToggleHolder holder) {
        if (holder != null) {
            logging.Logger.info("accountfailed", holder.label);
            readApp.LoginOutClearCacheData(this);
            EventBus.getDefault().post(new CommonHolder.MessageHolder(holder.label));//用于通知其他页面根据退出状态刷新页面
            if (!StringUtils.isEmpty(holder.label)) {
                if (holder.label.contains("无效") || holder.label.contains("未登录")) {
                    if (holder.label.contains("未登录"))
                        EventBus.getDefault().post(new CommonHolder.AccountHolder(null));
                } else {
                    ToastUtils.showToast(holder.label);
                    EventBus.getDefault().post(new CommonHolder.AccountHolder(null));
                }
            }

            //检测是否开启了强制登录，如果开启了强制登录，则弹出登录页面
            readApp.checkOpenMustLogin(this);
        }
        EventBus.getDefault().removeStickyEvent(holder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDarkModeMessageEvent(CommonHolder.AbstractHolder msg) {
        recreate();
    }

    private boolean hasPendingLoad;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(FloatingAdvBean bean) {
        if (bean.isStart()) {
            if (imgWxHomeMsg == null) {
                return;
            }

            new StringBuilder().append("==============yyyyyyyyyyy====>").append(bean.isStart());
            imgWxHomeMsg.post(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", 0f, (float) DensityUtils.dp2px(HomeActivityNew.this, 36.0F));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        super.onAnimationEnd(animation);
                    }
                });
                animator.setDuration(500);
                animator.start();
                animator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivityNew.this, android.R.interpolator.linear));
            });
        } else {
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(bean.isStart());
            imgWxHomeMsg.post(() -> {
                ObjectAnimator animator = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", (float) DensityUtils.dp2px(HomeActivityNew.this, 36.0F), 0f);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        super.onAnimationEnd(animation);

                    }
                });
                animator.setDuration(500);
                animator.start();
                animator.setInterpolator(AnimationUtils.loadInterpolator(HomeActivityNew.this, android.R.interpolator.linear));
            });
        }
    }
    private boolean customColumnShowing;
    @Override
    public void OnDragGridViewItemClick(int position) {

        try {
            setCustomColumnLayoutHideShow(false);

            if (getCurrentNewsViewPagerFragment() != null) {
                if (ColumnTagManager.getInstance().currentColumn != null) {
                    if (position > aboveAdapter.unfoldPosition && aboveAdapter.unfoldPosition != -1 && ColumnTagManager.getInstance().currentColumn.getMyTags().size() > 0) {
                        position = position + ColumnTagManager.getInstance().currentColumn.getMyTags().size() - 1;
                    }
                }

                getCurrentNewsViewPagerFragment().selectColumn(position);
                getCurrentNewsViewPagerFragment().scrollToColumn(position);
                getCurrentNewsViewPagerFragment().refreshColumnTabs();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
