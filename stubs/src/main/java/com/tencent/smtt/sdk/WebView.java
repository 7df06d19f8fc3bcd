// Stand-in for Tencent X5 com.tencent.smtt.sdk.WebView: a FrameLayout around a platform android.webkit.WebView that loads the pages and runs the bridges.
package com.tencent.smtt.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.Map;

public class WebView extends FrameLayout {

    /**
     * Only four type constants are named here, but getType passes on any platform type, such as
     * the phone, email or edit-text types, which have no constant in this stub.
     */
    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;
        public static final int SRC_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE;
        public static final int SRC_IMAGE_ANCHOR_TYPE = android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;

        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }

    private final android.webkit.WebView system;
    private final WebSettings settings;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        system = new android.webkit.WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        };
        addView(system, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(system.getSettings());
    }

    /** Null: the X5 core is never loaded. */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(WebViewClient client) {
        system.setWebViewClient(client == null ? new android.webkit.WebViewClient() : new SystemClients.ViewClient(this, client));
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
        system.setWebChromeClient(client == null ? null : new SystemClients.ChromeClient(this, client));
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    /** A "javascript:" URL runs its script in the page shown, which stays; any other loads a page. */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Running the script with evaluateJavascript differs from the platform loadUrl: a string
        // result never replaces the shown page, and the script text is not URL-decoded first.
        if (url != null && url.startsWith("javascript:")) {
            system.evaluateJavascript(url.substring("javascript:".length()), null);
        } else if (additionalHttpHeaders == null) {
            system.loadUrl(url);
        } else {
            system.loadUrl(url, additionalHttpHeaders);
        }
    }

    public void loadData(String data, String mimeType, String encoding) {
        system.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        system.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        system.evaluateJavascript(script, resultCallback);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        system.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        system.removeJavascriptInterface(name);
    }

    public String getUrl() {
        return system.getUrl();
    }

    public String getOriginalUrl() {
        return system.getOriginalUrl();
    }

    public String getTitle() {
        return system.getTitle();
    }

    public int getContentHeight() {
        return system.getContentHeight();
    }

    @SuppressWarnings("deprecation")
    public float getScale() {
        return system.getScale();
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult r = system.getHitTestResult();
        return r == null ? null : new HitTestResult(r.getType(), r.getExtra());
    }

    public boolean canGoBack() {
        return system.canGoBack();
    }

    public void goBack() {
        system.goBack();
    }

    public void reload() {
        system.reload();
    }

    public void stopLoading() {
        system.stopLoading();
    }

    public void clearHistory() {
        system.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        system.clearCache(includeDiskFiles);
    }

    public void clearFormData() {
        system.clearFormData();
    }

    public void clearMatches() {
        system.clearMatches();
    }

    public void clearSslPreferences() {
        system.clearSslPreferences();
    }

    @SuppressWarnings("deprecation")
    public void freeMemory() {
        system.freeMemory();
    }

    public void onResume() {
        system.onResume();
    }

    public void onPause() {
        system.onPause();
    }

    public void resumeTimers() {
        system.resumeTimers();
    }

    public void pauseTimers() {
        system.pauseTimers();
    }

    public void destroy() {
        removeView(system);
        system.destroy();
    }

    // View settings that belong to the page's view are passed on to it.

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (system != null) system.setBackgroundColor(color);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
        if (system != null) system.setLayerType(layerType, paint);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        super.setOverScrollMode(overScrollMode);
        if (system != null) system.setOverScrollMode(overScrollMode);
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (system != null) system.setHorizontalScrollBarEnabled(enabled);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (system != null) system.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public void setScrollbarFadingEnabled(boolean enabled) {
        super.setScrollbarFadingEnabled(enabled);
        if (system != null) system.setScrollbarFadingEnabled(enabled);
    }

    @Override
    public void setScrollBarStyle(int style) {
        super.setScrollBarStyle(style);
        if (system != null) system.setScrollBarStyle(style);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        system.setOnTouchListener(l);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        system.setOnLongClickListener(l);
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        super.setLongClickable(longClickable);
        if (system != null) system.setLongClickable(longClickable);
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        system.setOnScrollChangeListener(l);
    }
}
