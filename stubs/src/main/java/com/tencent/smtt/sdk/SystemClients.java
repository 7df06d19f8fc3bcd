// Part of the Tencent X5 stand-in: platform android.webkit clients that call the X5-typed clients back with X5 stand-in objects.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

final class SystemClients {
    private SystemClients() {
    }

    /**
     * Only the URL and the main-frame flag reach the X5-typed client, so the platform request's
     * method, headers, gesture and redirect flags are not passed on.
     */
    static com.tencent.smtt.export.external.interfaces.WebResourceRequest wrap(final WebResourceRequest r) {
        return new com.tencent.smtt.export.external.interfaces.WebResourceRequest() {
            @Override public Uri getUrl() { return r.getUrl(); }
            @Override public boolean isForMainFrame() { return r.isForMainFrame(); }
        };
    }

    static WebResourceResponse unwrap(com.tencent.smtt.export.external.interfaces.WebResourceResponse r) {
        if (r == null) return null;
        // With no headers, the status code and reason phrase the client set are dropped, and the
        // platform's three-argument response is used, which reports 200 "OK".
        if (r.getResponseHeaders() == null) return new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getData());
        return new WebResourceResponse(r.getMimeType(), r.getEncoding(), r.getStatusCode(), r.getReasonPhrase(),
                r.getResponseHeaders(), r.getData());
    }

    static com.tencent.smtt.export.external.interfaces.WebResourceResponse wrap(WebResourceResponse r) {
        return r == null ? null : new com.tencent.smtt.export.external.interfaces.WebResourceResponse(r.getMimeType(),
                r.getEncoding(), r.getStatusCode(), r.getReasonPhrase(), r.getResponseHeaders(), r.getData());
    }

    static com.tencent.smtt.export.external.interfaces.JsResult wrap(final JsResult r) {
        return new com.tencent.smtt.export.external.interfaces.JsResult() {
            @Override public void confirm() { r.confirm(); }
            @Override public void cancel() { r.cancel(); }
        };
    }

    static IX5WebChromeClient.CustomViewCallback wrap(final android.webkit.WebChromeClient.CustomViewCallback c) {
        return new IX5WebChromeClient.CustomViewCallback() {
            @Override public void onCustomViewHidden() { c.onCustomViewHidden(); }
        };
    }

    static com.tencent.smtt.export.external.interfaces.PermissionRequest wrap(final PermissionRequest r) {
        return new com.tencent.smtt.export.external.interfaces.PermissionRequest() {
            @Override public Uri getOrigin() { return r.getOrigin(); }
            @Override public String[] getResources() { return r.getResources(); }
            @Override public void grant(String[] resources) { r.grant(resources); }
            @Override public void deny() { r.deny(); }
        };
    }

    static <T> ValueCallback<T> wrap(final android.webkit.ValueCallback<T> c) {
        return new ValueCallback<T>() {
            @Override public void onReceiveValue(T value) { c.onReceiveValue(value); }
        };
    }

    /** The platform WebViewClient set on the inner WebView: forwards each event to the X5-typed client. */
    static final class ViewClient extends android.webkit.WebViewClient {
        private final WebView view;
        private final WebViewClient client;

        ViewClient(WebView view, WebViewClient client) {
            this.view = view;
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, WebResourceRequest request) {
            return client.shouldOverrideUrlLoading(view, wrap(request));
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
            return client.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
            client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView v, String url) {
            client.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(android.webkit.WebView v, String url) {
            client.onLoadResource(view, url);
        }

        @Override
        public void onPageCommitVisible(android.webkit.WebView v, String url) {
            client.onPageCommitVisible(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, WebResourceRequest request) {
            return unwrap(client.shouldInterceptRequest(view, wrap(request)));
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, String url) {
            return unwrap(client.shouldInterceptRequest(view, url));
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(android.webkit.WebView v, int errorCode, String description, String failingUrl) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(android.webkit.WebView v, WebResourceRequest request, final WebResourceError error) {
            client.onReceivedError(view, wrap(request), new com.tencent.smtt.export.external.interfaces.WebResourceError() {
                @Override public int getErrorCode() { return error.getErrorCode(); }
                @Override public CharSequence getDescription() { return error.getDescription(); }
            });
        }

        @Override
        public void onReceivedHttpError(android.webkit.WebView v, WebResourceRequest request, WebResourceResponse errorResponse) {
            client.onReceivedHttpError(view, wrap(request), wrap(errorResponse));
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView v, final SslErrorHandler handler, SslError error) {
            // Only cancel reaches the platform handler, where X5 also offers proceed; the SslError
            // handed over carries none of the platform error's details.
            client.onReceivedSslError(view, new com.tencent.smtt.export.external.interfaces.SslErrorHandler() {
                @Override public void cancel() { handler.cancel(); }
            }, new com.tencent.smtt.export.external.interfaces.SslError() {
            });
        }

        @Override
        public void onReceivedHttpAuthRequest(android.webkit.WebView v, final HttpAuthHandler handler, String host, String realm) {
            // Only cancel is passed on; the platform handler's proceed with a user name and
            // password cannot be reached through this wrapper.
            client.onReceivedHttpAuthRequest(view, new com.tencent.smtt.export.external.interfaces.HttpAuthHandler() {
                @Override public void cancel() { handler.cancel(); }
            }, host, realm);
        }

        @Override
        public void onReceivedClientCertRequest(android.webkit.WebView v, final ClientCertRequest request) {
            // Only cancel reaches the platform request, so a client cannot answer with a
            // certificate or ignore the request here.
            client.onReceivedClientCertRequest(view, new com.tencent.smtt.export.external.interfaces.ClientCertRequest() {
                @Override public void cancel() { request.cancel(); }
            });
        }

        @Override
        public void onReceivedLoginRequest(android.webkit.WebView v, String realm, String account, String args) {
            client.onReceivedLoginRequest(view, realm, account, args);
        }

        @Override
        public void onFormResubmission(android.webkit.WebView v, Message dontResend, Message resend) {
            client.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView v, String url, boolean isReload) {
            client.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onScaleChanged(android.webkit.WebView v, float oldScale, float newScale) {
            client.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public boolean shouldOverrideKeyEvent(android.webkit.WebView v, KeyEvent event) {
            return client.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onUnhandledKeyEvent(android.webkit.WebView v, KeyEvent event) {
            client.onUnhandledKeyEvent(view, event);
        }
    }

    /** The platform WebChromeClient set on the inner WebView: forwards each event to the X5-typed client. */
    static final class ChromeClient extends android.webkit.WebChromeClient {
        private final WebView view;
        private final WebChromeClient client;

        ChromeClient(WebView view, WebChromeClient client) {
            this.view = view;
            this.client = client;
        }

        @Override
        public void onProgressChanged(android.webkit.WebView v, int newProgress) {
            client.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView v, String title) {
            client.onReceivedTitle(view, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView v, Bitmap icon) {
            client.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTouchIconUrl(android.webkit.WebView v, String url, boolean precomposed) {
            client.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public void onShowCustomView(View custom, CustomViewCallback callback) {
            client.onShowCustomView(custom, wrap(callback));
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onShowCustomView(View custom, int requestedOrientation, CustomViewCallback callback) {
            client.onShowCustomView(custom, requestedOrientation, wrap(callback));
        }

        @Override
        public void onHideCustomView() {
            client.onHideCustomView();
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView v, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return client.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onRequestFocus(android.webkit.WebView v) {
            client.onRequestFocus(view);
        }

        @Override
        public void onCloseWindow(android.webkit.WebView v) {
            client.onCloseWindow(view);
        }

        @Override
        public boolean onJsAlert(android.webkit.WebView v, String url, String message, JsResult result) {
            return client.onJsAlert(view, url, message, wrap(result));
        }

        @Override
        public boolean onJsConfirm(android.webkit.WebView v, String url, String message, JsResult result) {
            return client.onJsConfirm(view, url, message, wrap(result));
        }

        @Override
        public boolean onJsPrompt(android.webkit.WebView v, String url, String message, String defaultValue, final JsPromptResult result) {
            return client.onJsPrompt(view, url, message, defaultValue, new com.tencent.smtt.export.external.interfaces.JsPromptResult() {
                @Override public void confirm(String value) { result.confirm(value); }
                @Override public void confirm() { result.confirm(); }
                @Override public void cancel() { result.cancel(); }
            });
        }

        @Override
        public boolean onJsBeforeUnload(android.webkit.WebView v, String url, String message, JsResult result) {
            return client.onJsBeforeUnload(view, url, message, wrap(result));
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean onJsTimeout() {
            return client.onJsTimeout();
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                            long totalQuota, final android.webkit.WebStorage.QuotaUpdater quotaUpdater) {
            client.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota,
                    new WebStorage.QuotaUpdater() {
                        @Override public void updateQuota(long newQuota) { quotaUpdater.updateQuota(newQuota); }
                    });
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissions.Callback callback) {
            client.onGeolocationPermissionsShowPrompt(origin, new com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback() {
                @Override public void invoke(String o, boolean allow, boolean retain) { callback.invoke(o, allow, retain); }
            });
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            client.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            client.onPermissionRequest(wrap(request));
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            client.onPermissionRequestCanceled(wrap(request));
        }

        @Override
        public boolean onConsoleMessage(final android.webkit.ConsoleMessage m) {
            return client.onConsoleMessage(new ConsoleMessage() {
                @Override public String message() { return m.message(); }
                @Override public String sourceId() { return m.sourceId(); }
                @Override public int lineNumber() { return m.lineNumber(); }
                @Override public MessageLevel messageLevel() { return MessageLevel.valueOf(m.messageLevel().name()); }
            });
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            return client.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            return client.getVideoLoadingProgressView();
        }

        @Override
        public void getVisitedHistory(android.webkit.ValueCallback<String[]> callback) {
            client.getVisitedHistory(wrap(callback));
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView v, android.webkit.ValueCallback<Uri[]> filePathCallback,
                                         final FileChooserParams params) {
            // Only the accept types are passed on; the platform params' mode, title, capture flag
            // and file name hint are dropped.
            return client.onShowFileChooser(view, wrap(filePathCallback), new WebChromeClient.FileChooserParams() {
                @Override public String[] getAcceptTypes() { return params.getAcceptTypes(); }
            });
        }
    }
}
