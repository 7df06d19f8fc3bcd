/*
 * Shows the about page in a web view placed inside the fl_about_us container. initView configures
 * the web view and attaches it, and initData loads a page under the app's config URL, passing the
 * theme color and gray flag as query parameters. While a page loads, the web view client and the
 * chrome client share the avLoadingIndicatorView spinner. Page start and any progress below 100
 * show it. Progress 100 runs the gray and dark-mode page routines when those settings are on, then
 * hides the spinner after a short delay. On destroy, the container and web view go to the base
 * class teardown.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Timer;
import java.util.TimerTask;

import logging.DeviceUtils;
import logging.Logger;

public class AboutActivity extends WebViewBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_about_us)
    FrameLayout flAboutUs;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * A plain view that is made visible only in dark mode; otherwise it keeps whatever visibility
     * the layout gives it.
     */
    @BindView(R.id.blank_view)
    View blank_view;
    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.member_about_us);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.about;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
      // substring(1, length) drops the first character of themeColor, so #1A2B3C is sent as
      // themeColor=1A2B3C; themeColor must hold at least one character or substring throws.
      // themeGray is appended as it is, for example themeGray=1.
      String url = readApp.configUrl + "/aboutus.html?themeColor="+themeData.themeColor.substring(1,themeData.themeColor.length())+"&themeGray="+(themeData.themeGray);
        // The Referer header is built from the web view's current URL, which at this point is
        // whatever the view held before this load.
        webView.loadUrl(url, CommonParams.buildRefererHeader(webView.getUrl()));
    }

    @Override
    protected void initView() {
        // super.initView() runs first; everything below acts on the webView field inherited from
        // the base class.
        super.initView();
        setStatusBar();
        // Caching is off, so each visit fetches the page again.
        webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        if (DeviceUtils.isAtLeastLollipop()) {
            // The mixed-content setting exists only from Lollipop, hence the version check; it
            // lets an https page load http resources.
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new AboutWebViewClient());
        webView.setWebChromeClient(new AboutWebChromeClient());
        // The web view is added to this container here and handed back together with it in
        // onDestroy.
        flAboutUs.addView(webView);
        if (readApp.isDarkMode){
            blank_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    protected void onDestroy() {
        // Hands the container and web view to the base class's onDestroyWebViewX5 before the base
        // onDestroy runs.
        onDestroyWebViewX5(flAboutUs, webView);
        super.onDestroy();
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
        webView.onResume();
        // Both the view and its JavaScript timers are resumed each time the activity returns to
        // the foreground.
        webView.resumeTimers();
    }

    @Override
    public void rightMoveEvent() {
        // A right swipe closes the page; left swipes are ignored.
        finish();
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }


    private class AboutWebViewClient extends AppWebViewClient {

        private AboutWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), AboutActivity.this);
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            // The spinner is tinted with dialogColor at every page start, the same tint
            // onProgressChanged uses.
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            // Each URL the page navigates to is loaded in this same web view with a Referer from
            // the current page, and returning true stops the default handling of that URL.
            webView.loadUrl(url, CommonParams.buildRefererHeader(webView.getUrl()));
            return true;
        }


    }

    private class AboutWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            // Progress callbacks can arrive while the activity is closing, so nothing is touched
            // once it is finishing, destroyed, or has no mContext.
            if (AboutActivity.this.isFinishing() || AboutActivity.this.isDestroyed() || AboutActivity.this.mContext == null) {
                return;
            }
            if (newProgress == 100) {
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(view);
                }
                if (readApp.isDarkMode) {
                    js2JavaDocumentDarkMode(view);
                }
                // Each completed load gets its own one-shot timer. After 700 ms its task cancels
                // the timer, which ends its background thread, and posts the hide to the UI thread
                // because views must not be changed from the timer thread.
                final Timer hideTimer = new Timer();
                hideTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        hideTimer.cancel();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                avLoadingIndicatorView.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 700);
            } else {
                // Any progress below 100, including a new load after one has finished, shows the
                // spinner again.
                avLoadingIndicatorView.setIndicatorColor(dialogColor);
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

}
