/*
 * Forwarding layer between a platform WebView and an optional delegate WebChromeClient. Each
 * override reads chromeClient at the moment it is called, so setChromeClient can swap or clear the
 * delegate at any time and only later callbacks see the change. None of the overrides reads the
 * stored webView, which is there for subclasses.
 */
package app.webchrome;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.xiaoe.shop.webcore.core.webclient.webchromeclient.AgentChromeClient;
import com.xiaoe.shop.webcore.core.webview.ICustomWebView;

/**
 * The platform-WebView counterpart of DelegatingChromeClient: each chrome callback goes to
 * chromeClient when one is set, else to the base WebChromeClient. The shop SDK's agent client is
 * an X5 client and cannot take platform callbacks, so bindClients keeps only the web view.
 */
public abstract class BaseChromeClient extends WebChromeClient {

    /**
     * Null means every override falls back to WebChromeClient's own behavior.
     */
    private WebChromeClient chromeClient;

    /** Null until bindClients is called. */
    protected ICustomWebView webView;

    /**
     * Passing null clears the delegate and restores the base behavior from the next callback on.
     */
    public void setChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    public void bindClients(AgentChromeClient uiClient, ICustomWebView xeWebView) {
        this.webView = xeWebView;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The delegate's result is returned as is, null included.
        return chromeClient != null ? chromeClient.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (chromeClient != null) {
            chromeClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * The callback is passed through unchanged; whichever client takes the prompt must answer it.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (chromeClient != null) {
            chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * Show and hide each go to whichever client is set at that moment, so swapping the delegate
     * between the two calls splits the pair across clients.
     */
    @Override
    public void onHideCustomView() {
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    /**
     * Progress and title callbacks carry the platform WebView, not the stored ICustomWebView.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (chromeClient != null) {
            chromeClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (chromeClient != null) {
            chromeClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (chromeClient != null) {
            chromeClient.onShowCustomView(view, callback);
        } else {
            super.onShowCustomView(view, callback);
        }
    }

    /**
     * Returning true tells the WebView that the client will call filePathCallback itself, so the
     * delegate's answer is passed back unchanged.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return chromeClient != null ? chromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                : super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
