// Stand-in for the Youzan SDK's com.youzan.androidsdkx5.YouzanBrowser: a shop container on the X5 stand-in WebView (so
// the page loads in the platform WebView). When a page has loaded it asks for the user (the auth event, needLogin false), and
// a synced shop token is set as the page's cookie; the shop itself (goods, payment) is not served.
package com.youzan.androidsdkx5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Every client passed to setWebViewClient is wrapped, including the default one the constructor
 * sets. After the app's onPageFinished, the wrapper calls each subscribed state event and auth
 * event, and it forwards only the callbacks it lists. A page's file request gets an answer only
 * when a chooser event was subscribed. The first such event launches the GET_CONTENT intent. The
 * host must then pass its activity result to isReceiveFileForWebView, which returns at most one
 * Uri and clears the pending callback.
 */
public class YouzanBrowser extends WebView {
    private static final int FILE_REQUEST_CODE = 0x7a;
    private final List<Event> events = new ArrayList<>();
    private ValueCallback<Uri[]> pendingFiles;

    public YouzanBrowser(Context context) {
        this(context, null);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                return chooseFile(callback, params.getAcceptTypes());
            }
        });
    }

    public void subscribe(Event event) {
        events.add(event);
    }

    /** Signs the page in: the token's cookie is set for the page's address. */
    public void sync(YouzanToken token) {
        YouzanSDK.sync(getContext(), token);
        if (getUrl() != null && token.getCookieKey() != null) {
            // The cookie is set only once a page has an address, so syncing before the first load
            // sets no cookie here.
            android.webkit.CookieManager.getInstance().setCookie(getUrl(), token.getCookieKey() + "=" + token.getCookieValue());
        }
    }

    public void syncNot() {
        YouzanSDK.userLogout(getContext());
    }

    /** Goes back a page; false at the first page. */
    public boolean pageGoBack() {
        if (!canGoBack()) return false;
        goBack();
        return true;
    }

    private boolean chooseFile(ValueCallback<Uri[]> callback, String[] acceptTypes) {
        String type = acceptTypes == null || acceptTypes.length == 0 || acceptTypes[0] == null || acceptTypes[0].isEmpty()
                ? "*/*" : acceptTypes[0];
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(type);
        for (Event e : events) {
            if (e instanceof AbsChooserEvent) {
                pendingFiles = callback;
                ((AbsChooserEvent) e).call(getContext(), intent, FILE_REQUEST_CODE);
                return true;
            }
        }
        return false;
    }

    /** Hands a file chosen for the page back to it; false when the result was not the page's. */
    public boolean isReceiveFileForWebView(int requestCode, Intent data) {
        if (requestCode != FILE_REQUEST_CODE || pendingFiles == null) return false;
        Uri uri = data == null ? null : data.getData();
        pendingFiles.onReceiveValue(uri == null ? null : new Uri[]{uri});
        pendingFiles = null;
        return true;
    }

    private void pageFinished() {
        for (Event e : new ArrayList<>(events)) {
            if (e instanceof AbsStateEvent) ((AbsStateEvent) e).call(getContext());
            if (e instanceof AbsAuthEvent) ((AbsAuthEvent) e).call(getContext(), false);
        }
    }

    /** The app's client, with the page-finished state event added. */
    @Override
    public void setWebViewClient(final WebViewClient client) {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
                pageFinished();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                client.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
                client.onReceivedHttpError(view, request, response);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(view, handler, error);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return client.shouldInterceptRequest(view, request);
            }
        });
    }
}
