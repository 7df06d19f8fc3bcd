// Stand-in for Tencent X5 com.tencent.smtt.sdk.WebSettings: hands each setting on to the platform WebView's android.webkit.WebSettings.
package com.tencent.smtt.sdk;

import android.content.Context;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;
    public static final int MIXED_CONTENT_ALWAYS_ALLOW = android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    public enum TextSize { SMALLEST, SMALLER, NORMAL, LARGER, LARGEST }

    public enum ZoomDensity { FAR, MEDIUM, CLOSE }

    private final android.webkit.WebSettings system;
    /** Settings the platform WebView no longer has: kept here only. */
    private boolean appCacheEnabled;
    private String appCachePath;
    private PluginState pluginState = PluginState.OFF;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public static String getDefaultUserAgent(Context context) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    public void setJavaScriptEnabled(boolean flag) { system.setJavaScriptEnabled(flag); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { system.setJavaScriptCanOpenWindowsAutomatically(flag); }

    public void setDomStorageEnabled(boolean flag) { system.setDomStorageEnabled(flag); }

    public void setDatabaseEnabled(boolean flag) { system.setDatabaseEnabled(flag); }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String path) { system.setDatabasePath(path); }

    public void setAppCacheEnabled(boolean flag) { appCacheEnabled = flag; }

    public void setAppCachePath(String path) { appCachePath = path; }

    public void setAllowFileAccess(boolean allow) { system.setAllowFileAccess(allow); }

    public void setAllowContentAccess(boolean allow) { system.setAllowContentAccess(allow); }

    public void setAllowFileAccessFromFileURLs(boolean flag) { system.setAllowFileAccessFromFileURLs(flag); }

    public void setAllowUniversalAccessFromFileURLs(boolean flag) { system.setAllowUniversalAccessFromFileURLs(flag); }

    public void setBlockNetworkLoads(boolean flag) { system.setBlockNetworkLoads(flag); }

    public void setLoadsImagesAutomatically(boolean flag) { system.setLoadsImagesAutomatically(flag); }

    public boolean getLoadsImagesAutomatically() { return system.getLoadsImagesAutomatically(); }

    public void setSupportZoom(boolean support) { system.setSupportZoom(support); }

    public void setBuiltInZoomControls(boolean enabled) { system.setBuiltInZoomControls(enabled); }

    public void setDisplayZoomControls(boolean enabled) { system.setDisplayZoomControls(enabled); }

    public void setUseWideViewPort(boolean use) { system.setUseWideViewPort(use); }

    public void setLoadWithOverviewMode(boolean overview) { system.setLoadWithOverviewMode(overview); }

    public void setMediaPlaybackRequiresUserGesture(boolean require) { system.setMediaPlaybackRequiresUserGesture(require); }

    public void setMixedContentMode(int mode) { system.setMixedContentMode(mode); }

    public void setCacheMode(int mode) { system.setCacheMode(mode); }

    public void setTextZoom(int textZoom) { system.setTextZoom(textZoom); }

    @SuppressWarnings("deprecation")
    public void setSaveFormData(boolean save) { system.setSaveFormData(save); }

    @SuppressWarnings("deprecation")
    public void setSavePassword(boolean save) { system.setSavePassword(save); }

    public void setUserAgentString(String ua) { system.setUserAgentString(ua); }

    public String getUserAgentString() { return system.getUserAgentString(); }

    public String getDatabasePath() { return system.getDatabasePath(); }

    public void setLayoutAlgorithm(LayoutAlgorithm l) {
        system.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(l.name()));
    }

    /**
     * The state is only stored, with no getter and no call to the platform settings, so unlike X5
     * it has no effect on any page.
     */
    public void setPluginState(PluginState state) { pluginState = state; }

    @SuppressWarnings("deprecation")
    public void setRenderPriority(RenderPriority priority) {
        system.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
    }

    @SuppressWarnings("deprecation")
    public void setTextSize(TextSize t) {
        system.setTextSize(android.webkit.WebSettings.TextSize.valueOf(t.name()));
    }

    @SuppressWarnings("deprecation")
    public void setDefaultZoom(ZoomDensity zoom) {
        system.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.valueOf(zoom.name()));
    }
}
