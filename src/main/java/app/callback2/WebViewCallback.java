/*
 * Callbacks for a WebView page's start, end, loading state, errors and reloads, plus a share
 * request with title, content, link and image.
 */
package app.callback2;

import com.tencent.smtt.sdk.WebView;

public interface WebViewCallback {

    void onShare(String title, String content, String url, String imageUrl);
    void onPageStart(WebView view);

    void onPageEnd(WebView view);

    void onPageLoading(WebView view, boolean mIsLoading);

    void onReceivedError(WebView webView, boolean b, String description);

    void onReload(WebView webView);
}
