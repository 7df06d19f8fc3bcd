// Stand-in for the Xiaoe shop web SDK's com.xiaoe.shop.webcore.core.XiaoEWeb: a shop container that loads the page in
// the platform WebView (CustomAndroidWebView). When a page has loaded it asks the app for the login (call 2), and a synced
// shop token is set as the page's cookie; the shop itself (courses, payment) is not served.
package com.xiaoe.shop.webcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.xiaoe.shop.webcore.core.bridge.JsBridgeListener;
import com.xiaoe.shop.webcore.core.bridge.JsCallbackResponse;
import com.xiaoe.shop.webcore.core.file.FileChooserHandler;
import com.xiaoe.shop.webcore.core.webview.CustomAndroidWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class XiaoEWeb {
    private static final String TAG = "XiaoEWeb";

    public enum WebViewType { X5, Android }

    private static String appId;
    private static String sdkAppId;
    private static WebViewType webViewType = WebViewType.Android;
    private static boolean openLog;
    private static boolean sensitiveApiDisabled;

    private final Activity activity;
    private final CustomAndroidWebView webView;
    private ProgressBar topIndicator;
    private JsBridgeListener jsBridgeListener;

    /**
     * Only stores the values; the chosen WebViewType is never read, so pages always load in the
     * platform WebView even when X5 is asked for, where the SDK would use the X5 engine.
     */
    public static void init(Context context, String appId, String sdkAppId, WebViewType type) {
        XiaoEWeb.appId = appId;
        XiaoEWeb.sdkAppId = sdkAppId;
        XiaoEWeb.webViewType = type;
    }

    public static void isOpenLog(boolean open) {
        openLog = open;
    }

    public static void disableSensitiveApi() {
        sensitiveApiDisabled = true;
    }

    /** Tells the SDK that the app has no shop login to give. */
    public static void syncNot() {
        if (openLog) Log.i(TAG, "no shop login synced");
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Builds the container into a parent view. */
    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean defaultUI;
        private Integer indicatorColor;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultUI() {
            defaultUI = true;
            return this;
        }

        /** A progress line of this colour over the top of the page. */
        public Builder useDefaultTopIndicator(int color) {
            indicatorColor = color;
            return this;
        }

        public XiaoEWeb buildWeb() {
            return new XiaoEWeb(this);
        }
    }

    private XiaoEWeb(Builder b) {
        activity = b.activity;
        // The web view is always this platform one, whatever type init was given.
        webView = new CustomAndroidWebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        FrameLayout box = new FrameLayout(activity);
        box.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (b.indicatorColor != null) {
            topIndicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            topIndicator.getProgressDrawable().setColorFilter(b.indicatorColor, PorterDuff.Mode.SRC_IN);
            box.addView(topIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) (3 * activity.getResources().getDisplayMetrics().density)));
        }
        if (b.parent != null) b.parent.addView(box, b.layoutParams);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (topIndicator != null) topIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (topIndicator != null) topIndicator.setVisibility(View.GONE);
                // The login call (2) goes out with empty data after every finished page, reloads
                // included, whereas in the SDK the page itself asks for login through its JS
                // bridge.
                if (jsBridgeListener != null) jsBridgeListener.onJsInteract(2, new JsCallbackResponse(""));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (topIndicator != null) topIndicator.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title is passed on as call 4 each time the platform reports a new title,
                // with no request from the page.
                if (jsBridgeListener != null) jsBridgeListener.onJsInteract(4, new JsCallbackResponse(title));
            }

            @Override
            public boolean onShowFileChooser(WebView view, final ValueCallback<Uri[]> callback, FileChooserParams params) {
                new FileChooserHandler(new FileChooserHandler.FileChooserParams(null,
                        new com.tencent.smtt.sdk.ValueCallback<Uri[]>() {
                            @Override
                            public void onReceiveValue(Uri[] value) {
                                callback.onReceiveValue(value);
                            }
                        }, params.getAcceptTypes()), activity).open(0);
                return true;
            }
        });
    }

    public XiaoEWeb loadUrl(String url) {
        webView.loadUrl(url);
        return this;
    }

    public void reload() {
        webView.reload();
    }

    public View getRealWebView() {
        return webView;
    }

    public void setJsBridgeListener(JsBridgeListener listener) {
        jsBridgeListener = listener;
    }

    /** Asks for sharing of the current page: the listener gets its link and title as a share call (1). */
    public void share() {
        if (jsBridgeListener == null) return;
        JSONObject data = new JSONObject();
        try {
            data.put("share_link", webView.getUrl());
            data.put("share_title", webView.getTitle());
            data.put("share_content", "");
            data.put("share_image", "");
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        jsBridgeListener.onJsInteract(1, new JsCallbackResponse(data.toString()));
    }

    /** Signs the page in: the token is set as a cookie for the page's address. */
    public void sync(XEToken token) {
        if (webView.getUrl() != null) {
            android.webkit.CookieManager.getInstance().setCookie(webView.getUrl(), token.getTokenKey() + "=" + token.getTokenValue());
        }
    }

    /** The page's login request is dropped: the page stays as it is, logged out. */
    public void loginCancel() {
        webView.stopLoading();
    }

    /** Back goes back a page while there is one; true when the key was used. */
    public boolean handlerKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileChooserHandler.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) parent.removeView(webView);
        webView.destroy();
    }
}
