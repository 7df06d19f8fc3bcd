/*
 * Forwards each WebChromeClient callback to one handler, chosen in a fixed order: the client given
 * to setChromeClient if it is set, else the AgentChromeClient given to bindClients, else the SDK's
 * default behaviour in the superclass. Both delegates are plain mutable fields that are read again
 * on every callback, so setting or clearing one changes the routing from the next event on. The
 * database-quota and app-cache callbacks skip the agent tier and go straight to super. The class
 * is abstract, so it is used through subclasses, which reach the bound web view through the
 * protected webView field.
 */
package app.webchrome;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.xiaoe.shop.webcore.core.webclient.webchromeclient.AgentChromeClient;
import com.xiaoe.shop.webcore.core.webview.ICustomWebView;

import webcallback.CustomViewCallbackImpl;

public abstract class DelegatingChromeClient extends WebChromeClient {

    /**
     * Highest-priority delegate. While it is non-null it receives every callback, and agentClient
     * is ignored even if it is bound.
     */
    private WebChromeClient chromeClient;

    /**
     * Second-tier delegate, consulted only when chromeClient is null. It is set together with
     * webView by bindClients.
     */
    private AgentChromeClient agentClient;

    /**
     * Set only by bindClients and null until then, so subclass code must check it before use.
     */
    protected ICustomWebView webView;

    /**
     * Passing null hands routing back to agentClient, or to super when no agent is bound.
     */
    public void setChromeClient(WebChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    /**
     * Overwrites both fields at once. A second call replaces the earlier agent and web view
     * instead of adding to them.
     */
    public void bindClients(AgentChromeClient uiClient, ICustomWebView xeWebView) {
        this.agentClient = uiClient;
        this.webView = xeWebView;
    }

    /**
     * The value from the selected tier is returned unchanged. The same three-tier choice is
     * repeated in every method below.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        if (chromeClient != null) {
            return chromeClient.getDefaultVideoPoster();
        } else if (agentClient != null) {
            return agentClient.getDefaultVideoPoster();
        } else {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (chromeClient != null) {
            return chromeClient.getVideoLoadingProgressView();
        } else if (agentClient != null) {
            return agentClient.getVideoLoadingProgressView();
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    @Override
    public void getVisitedHistory(ValueCallback valueCallback) {
        if (chromeClient != null) {
            chromeClient.getVisitedHistory(valueCallback);
        } else if (agentClient != null) {
            agentClient.getVisitedHistory(valueCallback);
        } else {
            super.getVisitedHistory(valueCallback);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (chromeClient != null) {
            chromeClient.onCloseWindow(window);
        } else if (agentClient != null) {
            agentClient.onCloseWindow(window);
        } else {
            super.onCloseWindow(window);
        }
    }

    /**
     * Only the chosen handler decides whether the message counts as handled. Its boolean goes
     * straight back to the web view, and the other tiers never see the message.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (chromeClient != null) {
            return chromeClient.onConsoleMessage(consoleMessage);
        } else if (agentClient != null) {
            return agentClient.onConsoleMessage(consoleMessage);
        } else {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Only the selected handler receives resultMsg. If it returns true, completing that message is
     * its responsibility, because no other tier is called.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (chromeClient != null) {
            return chromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        } else if (agentClient != null) {
            return agentClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    /**
     * There is no agentClient branch here. Without chromeClient the superclass handles the quota
     * request directly, even when an agent is bound.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                        long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (chromeClient != null) {
            chromeClient.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize,
                    totalUsedQuota, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize,
                    totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (chromeClient != null) {
            chromeClient.onGeolocationPermissionsHidePrompt();
        } else if (agentClient != null) {
            agentClient.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * Only the chromeClient branch returns early. When the agent is used, it receives a wrapping
     * callback, and execution then still falls through to super with the original callback. With
     * neither delegate bound, only super runs.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        if (chromeClient != null) {
            chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        } else if (agentClient != null) {
            // The agent gets a wrapper that forwards invoke to the original
            // callback with the same three arguments.
            agentClient.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissionsCallback() {
                @Override
                public void invoke(String origin, boolean allow, boolean retain) {
                    callback.invoke(origin, allow, retain);
                }
            });
        }
        // Reached in the agent case and in the no-delegate case, but not when chromeClient is set.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        } else if (agentClient != null) {
            agentClient.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    /**
     * For alert, beforeunload, confirm and prompt, a handler that returns true takes over the
     * JsResult. The other tiers are not called, so a false from the delegate is not retried on
     * super.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (chromeClient != null) {
            return chromeClient.onJsAlert(view, url, message, result);
        } else if (agentClient != null) {
            return agentClient.onJsAlert(view, url, message, result);
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (chromeClient != null) {
            return chromeClient.onJsBeforeUnload(view, url, message, result);
        } else if (agentClient != null) {
            return agentClient.onJsBeforeUnload(view, url, message, result);
        } else {
            return super.onJsBeforeUnload(view, url, message, result);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (chromeClient != null) {
            return chromeClient.onJsConfirm(view, url, message, result);
        } else if (agentClient != null) {
            return agentClient.onJsConfirm(view, url, message, result);
        } else {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (chromeClient != null) {
            return chromeClient.onJsPrompt(view, url, message, defaultValue, result);
        } else if (agentClient != null) {
            return agentClient.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public boolean onJsTimeout() {
        if (chromeClient != null) {
            return chromeClient.onJsTimeout();
        } else if (agentClient != null) {
            return agentClient.onJsTimeout();
        } else {
            return super.onJsTimeout();
        }
    }

    /**
     * Progress reaches a single handler. A subclass that adds its own progress listener must still
     * call super to keep this delegation working.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (chromeClient != null) {
            chromeClient.onProgressChanged(view, newProgress);
        } else if (agentClient != null) {
            agentClient.onProgressChanged(view, newProgress);
        } else {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Like the database-quota callback, this skips agentClient and falls back to super when
     * chromeClient is null.
     */
    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (chromeClient != null) {
            chromeClient.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (chromeClient != null) {
            chromeClient.onReceivedIcon(view, icon);
        } else if (agentClient != null) {
            agentClient.onReceivedIcon(view, icon);
        } else {
            super.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (chromeClient != null) {
            chromeClient.onReceivedTitle(view, title);
        } else if (agentClient != null) {
            agentClient.onReceivedTitle(view, title);
        } else {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (chromeClient != null) {
            chromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else if (agentClient != null) {
            agentClient.onReceivedTouchIconUrl(view, url, precomposed);
        } else {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (chromeClient != null) {
            chromeClient.onRequestFocus(view);
        } else if (agentClient != null) {
            agentClient.onRequestFocus(view);
        } else {
            super.onRequestFocus(view);
        }
    }

    /**
     * The agent never receives the caller's callback. It gets a new, empty anonymous
     * CustomViewCallbackImpl that holds no reference to callback, while chromeClient and super get
     * the original.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {
        if (chromeClient != null) {
            chromeClient.onShowCustomView(view, requestedOrientation, callback);
        } else if (agentClient != null) {
            agentClient.onShowCustomView(view, requestedOrientation, new CustomViewCallbackImpl() {});
        } else {
            super.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    /**
     * A true result tells the web view that the chosen handler will deliver the picked files
     * through valueCallback.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
       if (chromeClient != null) {
            return  chromeClient.onShowFileChooser(webView, valueCallback, fileChooserParams) ;
        } else if (agentClient != null) {
            return agentClient.onShowFileChooser(webView, valueCallback, fileChooserParams);
        } else {
           return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
       }
    }

    /**
     * Routed like onShowFileChooser, with acceptType and capture passed through untouched.
     */
    @Override
    public void openFileChooser(ValueCallback valueCallback, String acceptType, String capture) {
        if (chromeClient != null) {
            chromeClient.openFileChooser(valueCallback, acceptType, capture);
        } else if (agentClient != null) {
            agentClient.openFileChooser(valueCallback, acceptType, capture);
        } else {
            super.openFileChooser(valueCallback, acceptType, capture);
        }
    }

    /**
     * Two-argument form of the custom-view callback. It is routed exactly like the three-argument
     * one, including the substitute callback handed to the agent.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (chromeClient != null) {
            chromeClient.onShowCustomView(view, customViewCallback);
        } else if (agentClient != null) {
            agentClient.onShowCustomView(view, new CustomViewCallbackImpl() {});
        } else {
            super.onShowCustomView(view, customViewCallback);
        }
    }
}
