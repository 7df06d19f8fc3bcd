/*
 * Reports page start and finish by URL, load errors with a code, full-screen changes and named
 * JavaScript messages from the WebView.
 */
package app.callback;

import com.tencent.smtt.sdk.WebView;

public interface WebViewCallback {
    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedError(WebView webView, int errorCode, String msg);

    void onFullScreenChanged(boolean fullScreen);

    void onJsMessage(String method, String data);
}
