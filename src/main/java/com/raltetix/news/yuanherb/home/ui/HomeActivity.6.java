package com.raltetix.news.yuanherb.home.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.youth.banner.util.LogUtils;
import app.auth.OneKeyLoginHelper2;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import utils.DeviceUtils;
import utils.GrayscaleUtils;
import utils.Logger;

@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragGridItemClickListener, WxActivityView, SunColumnsView, SceneRestorable {
    private boolean isInitialized = false;

    private final int maxColumnCount;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(R.id.shequ_title)
    TextView shequTitle;
    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;

    @BindView(R.id.swiperefresh_webview)
    SwipeRefreshLayout swipeRefreshWebview;
    ImageView homeSearchIcon, searchIcon, extraToolbarIcon, imgScoreMallRight, bottomImage;
    TabSlideLayout tabSlideLayout;
    public ImageView imgNewsSubcribe;
    View bottomBarView, bottomBarView2;

    private ConfigResponse configResponse;
    String currentUrl;
    public boolean isFirstLoadUrl,isLoginReturn;
    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;
    ValueCallback uploadCallback;
    private int backKeyMode = 0;

    public int currentIndex, LocationColumnPos;

    ImageView bottomIcon;


    ObjectAnimator animator;

    GradientDrawable rightTabDrawable;

    private final int configHeight;




    private boolean hasTopBackground;

    private void initWebView() {
        // Without a community URL, the WebView is left unconfigured and no refresh or scroll
        // listeners are attached.
        if (StringUtils.isEmpty(configResponse.shequHomeUrl)) {
            return;
        }
        home_webview.setHorizontalScrollBarEnabled(false);//水平不显示
        home_webview.getSettings().setJavaScriptEnabled(true);
        home_webview.getSettings().setDatabaseEnabled(true);
        home_webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (DeviceUtils.isDebuggable() && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        //允许AutoPlay
        if (DeviceUtils.isMediaAutoPlayEnabled()) {
            home_webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        if (DeviceUtils.isOldDevice()) {
            // Mode 0 is MIXED_CONTENT_ALWAYS_ALLOW, so http resources can load inside https pages.
            home_webview.getSettings().setMixedContentMode(0);
        }
        home_webview.getSettings().setSavePassword(false);
        // These interfaces are registered by default on some WebView builds. Removing them keeps
        // page script from reaching them.
        home_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        home_webview.removeJavascriptInterface("accessibilityTraversal");
        home_webview.removeJavascriptInterface("accessibility");
        home_webview.getSettings().setSupportZoom(true);//是否可以缩放
        home_webview.getSettings().setDisplayZoomControls(false);//隐藏缩放按钮
        home_webview.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件
        home_webview.getSettings().setLoadWithOverviewMode(true);
        home_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        home_webview.getSettings().setUseWideViewPort(true);

        // The X5 extension can be null when the X5 core is not in use.
        if (home_webview.getX5WebViewExtension() != null) {
            home_webview.getX5WebViewExtension().setScrollBarFadingEnabled(false);
        }

        int screenDensity = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;

        WebSettings webSetting = home_webview.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        home_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        home_webview.getSettings().setDatabaseEnabled(true);

        home_webview.getSettings().setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        home_webview.setScrollbarFadingEnabled(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setSaveFormData(true);// 保存表单数据
        String ua = webSetting.getUserAgentString();
        webSetting.setUserAgentString(ua + " xkyApp");
        webSetting.setUserAgentString(WebViewUtils.buildUserAgent());
        swipeRefreshWebview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads the configured home URL, not the page currently
                // shown, and clears the title first.
                isInitialized = true;
                shequTitle.setText("");
                home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
        });
        swipeRefreshWebview.setTag(true);
        home_webview.setScrollViewListener(new ScrollWebViewX5.ScrollViewListener() {
            @Override
            public void onScrollChanged(WebView view, int l, int t, int oldl, int oldt) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-ScrollWebView-y-" + t);
                // 只有滚动到顶部时才允许下拉刷新
                if (t == 0) {

                    // The tag caches whether refresh is currently enabled, so setEnabled runs only
                    // when the scroll crosses the top and not on every scroll event. It is seeded
                    // with true before this listener is attached, so getTag() is never null here.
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
        // themeColor must be a colour string that Color.parseColor accepts, or this throws.
        swipeRefreshWebview.setColorSchemeColors(Color.parseColor(themeData.themeColor), Color.parseColor(themeData.themeColor));
        home_webview.setWebChromeClient(new HomeWebChromeClient());
        home_webview.setWebViewClient(new AppWebViewClient(ReaderApplication.getInstace().getApplicationContext(), this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.e("onReceivedError1 ", errorCode + " : " + failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(view, webResourceRequest, webResourceResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                super.shouldOverrideUrlLoading(view, url);
                Logger.e("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                currentUrl = url;
                LogUtils.e("======================>" + currentUrl);
                // isFirstLoadUrl applies only to the first URL intercepted after it is set. It is
                // cleared right away, so a duiba link opens CreditActivity only on that first
                // navigation.
                if (isFirstLoadUrl) {
                    isFirstLoadUrl = false;

                    if ((url).toLowerCase().contains("duiba")) {
                        Intent intent = new Intent(HomeActivity.this.mContext, CreditActivity.class);
                        intent.putExtra("fromLinkAdv", true);
                        intent.putExtra("url", url);
                        HomeActivity.this.mContext.startActivity(intent);
                        return true;
                    }

                }

                // An empty URL is swallowed and nothing is loaded.
                if (StringUtils.isEmpty(url)) {
                    return true;
                }
                // Links to allowed file types are handed to an external app through ACTION_VIEW.
                // NEW_TASK is set so the viewer starts in its own task.
                if (!StringUtils.isEmpty(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {

                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeActivity.this.startActivity(intent);
                } else if (!StringUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    if (!isFirstLoadUrl) {
                        isLoginReturn = false;
                        // A URL carrying xky_newpage=0 stays inside home_webview instead of going
                        // through the hit-type checks.
                        if (url.contains("xky_newpage=0")) {
                            home_webview.loadUrl(url, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                            return true;
                        }
                        WebView.HitTestResult hit = view.getHitTestResult();
                        Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-BaseFragment-hit-" + hit);
                        if (null != hit) {
                            int hitType = hit.getType();
                            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-BaseFragment-hitType-" + hitType);
                            // 7: 超链接, 8: 带超链接的图片
                            if (hitType != 7 && hitType != 8) {
                                // 0: 未知类型
                                if (hitType == 0) {
                                    view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                    return true;
                                }
                                return false;
                            }
                            if (!StringUtils.isEmpty(url))
                                view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                            return true;
                        }
                        // With no hit result there is no way to tell what started the navigation,
                        // so the URL is loaded with the Referer header.
                        view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                        return true;
                    }
                    //启动页
                    Account accountInfo = getAccountInfo();
                    if (accountInfo != null) {

                        //设置参数
                        if (!url.contains("?")) {
                            url += "?";
                        }

                        url += "&uid=" + accountInfo.getUid();
                    }
                    home_webview.loadUrl(url, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
                } else if (url.toLowerCase().startsWith("checkuserlogin")) {

                    // For a visitor who is not logged in, start one-key login and set
                    // isLoginReturn so the page can be resumed afterwards.
                    if (getAccountInfo() == null) {
                        isLoginReturn = true;
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(HomeActivity.this, HomeActivity.this.mContext, bundle);
                    } else {
                        // Phone binding is prompted only when all of these hold: the account type
                        // is above 0, no mobile number is stored, and the config requires binding.
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isBingPhone", true);
                            bundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper2(HomeActivity.this, HomeActivity.this.mContext, bundle, true);
                        }
                        // Re-arm the first-load handling, so the next intercepted URL gets the
                        // duiba check again.
                        isFirstLoadUrl = true;
                        isLoginReturn = true;

                        postUserInfoToHtml();
                    }
                    Logger.e("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                }
                // Every URL that reaches this point counts as handled, so the WebView never tries
                // to load non-http schemes itself.
                return true;
            }
        });


        // The first load happens only after the clients are installed, so links on the first page
        // go through shouldOverrideUrlLoading.
        home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
        home_webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Top padding equal to the status bar height keeps the page out from under the status bar.
        shequWebLayout.setPadding(0, readApp.staBarHeight, 0, 0);
    }

    private void loadCurrentColumn() {
        // LocationColumnPos must be a valid index into items, and that entry must be a NewColumn.
        updateBadgeCount(((NewColumn) LocationColumnHelper.getInstance().items.get(LocationColumnPos)).columnID);

    }

    private void applyImmersiveMode(boolean showBackground, ImageView backgroundImageView, Drawable drawable, LinearLayout topContainer) {
        // Skip any view changes once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        hasTopBackground = showBackground;

        if (hasTopBackground) {
            // A null drawable keeps whatever image was already set, but the view is still made
            // visible.
            if (drawable != null) {
                backgroundImageView.setImageDrawable(drawable);
                if (readApp.isDarkMode) {
                    //添加夜间模式蒙板效果
                    GrayscaleUtils.applyDarkFilter(backgroundImageView);
                }
                if (themeData.themeGray == 1) {
                    //置灰
                    GrayscaleUtils.applyGrayscale(backgroundImageView);
                }

            }
            backgroundImageView.setVisibility(View.VISIBLE);

            // Only the first tab goes edge-to-edge with a transparent status bar. The other tabs
            // keep their toolbar and the second bottom bar.
            if (currentIndex == 0) {
                bottomBarView2.setVisibility(View.GONE);
                toolbar_top_v2.setVisibility(View.GONE);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }

            bottomBarView.setVisibility(View.GONE);
            // top_reg_img_bg_color must be parseable by Color.parseColor.
            mToolbar.setBackgroundColor(Color.parseColor(readApp.configBean.TopNewSetting.top_reg_img_bg_color));
            topContainer.setBackgroundColor(Color.parseColor("#00000000"));
            // The toolbar icons are restyled only when all of them exist. If any one is missing,
            // none are changed.
            if (null != imgNewsSubcribe && null != homeSearchIcon && null != searchIcon && null != extraToolbarIcon && null != imgScoreMallRight&&bottomImage!=null) {
                homeSearchIcon.setBackgroundDrawable(BitmapUtils.newSelector(this.mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
                searchIcon.setBackgroundDrawable(BitmapUtils.newSelector(this.mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
                imgScoreMallRight.setBackgroundDrawable(BitmapUtils.newSelector(this.mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
                bottomImage.setBackgroundDrawable(BitmapUtils.newSelector(this.mContext, getResources().getDrawable(R.color.transparent), rightTabDrawable, rightTabDrawable, null));
            }
            if (null != tabSlideLayout) {
                tabSlideLayout.setBackgroundColor(!hasTopBackground ? dialogColor : Color.TRANSPARENT);
            }
        } else {
            bottomBarView2.setVisibility(View.VISIBLE);
            bottomBarView.setVisibility(View.VISIBLE);
            backgroundImageView.setVisibility(View.GONE);
        }
    }

}
