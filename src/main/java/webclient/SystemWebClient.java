package webclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callback.WebLoadCallback;
import cookie.CookieCache;
import jsbridge.BridgeMessage;
import jsbridge.BridgeUtil;
import prefs.PrefsStore;

import com.xiaoe.shop.webcore.core.webclient.webviewclient.AgentWebViewClient;
import com.xiaoe.shop.webcore.core.webclient.webviewclient.OutLinkListener;
import com.xiaoe.shop.webcore.core.webclient.webviewclient.PageLoadStateListener;
import com.xiaoe.shop.webcore.core.webclient.webviewclient.PayInterceptListener;
import com.xiaoe.shop.webcore.core.webclient.webviewclient.UrlInterceptListener;
import com.xiaoe.shop.webcore.core.webview.ICustomWebView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SystemWebClient extends SystemAgentClient {
    /**
     * URLs that failed since the last onPageFinished; membership suppresses the success callback
     * for that URL, and the whole set is cleared on every finish.
     */
    private Set errorUrls = new HashSet();
    private WeakReference activityRef;
    /**
     * Also weak; once the callback has been collected, load success and error are simply not
     * reported.
     */
    private WeakReference callbackRef;
    private OutLinkListener outLinkListener;
    private PageLoadStateListener pageLoadStateListener;
    private PayInterceptListener payInterceptListener;
    private UrlInterceptListener urlInterceptListener;

    /**
     * URLs seen in onPageStarted and not yet finished; a finish for a URL not in this set, such as
     * one whose start was never seen here, reports no success.
     */
    private Set loadingUrls = new HashSet();

    /**
     * Marks the URL as failed before notifying, so the following onPageFinished for the same URL
     * skips onPageLoadSuccess.
     */
    private void reportError(int errorCode, String error, String url) {
        this.errorUrls.add(url);
        WeakReference weakReference = this.callbackRef;
        if (weakReference != null && weakReference.get() != null) {
            ((WebLoadCallback) this.callbackRef.get()).onPageLoadError(errorCode, error, url);
        }
    }

    private boolean openWeixinLink(String url) {
        if (url.startsWith("weixin://")) {
            try {
                Activity context = (Activity) this.activityRef.get();
                if (context == null) {
                    return false;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }

    public SystemWebClient(Activity activity, com.xiaoe.shop.webcore.core.webclient.config.WebClientConfig webClientConfig) {
        this.activityRef = new WeakReference(activity);
        // loadCallback is read from the config once, here; replacing it in the config afterwards
        // does not reach this client.
        this.callbackRef = new WeakReference(webClientConfig.loadCallback);
    }

    @Override
    public void setDelegate(WebViewClient webViewClient) {
        super.setDelegate(webViewClient);
    }

    @Override
    public void attach(AgentWebViewClient agent, ICustomWebView webView) {
        super.attach(agent, webView);
    }

    public void setOutLinkListener(OutLinkListener outLinkListener) {
        this.outLinkListener = outLinkListener;
    }

    public void setPageLoadStateListener(PageLoadStateListener pageLoadStateListener) {
        this.pageLoadStateListener = pageLoadStateListener;
    }

    public void setPayInterceptListener(PayInterceptListener payInterceptListener) {
        this.payInterceptListener = payInterceptListener;
    }

    public void setUrlInterceptListener(UrlInterceptListener urlInterceptListener) {
        this.urlInterceptListener = urlInterceptListener;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        // Trace: onPageStarted("u") adds u, then a main-frame error on u adds it to errorUrls, so
        // the first condition fails here and no success is reported for u.
        if (!this.errorUrls.contains(url) && this.loadingUrls.contains(url) && this.callbackRef != null && this.callbackRef.get() != null) {
            ((WebLoadCallback) this.callbackRef.get()).onPageLoadSuccess();
        }
        // Removal must come after the success check above, which needs the URL still present.
        if (this.loadingUrls.contains(url)) {
            this.loadingUrls.remove(url);
        }
        // Clearing every recorded error here means an error only suppresses the finish that
        // directly follows it.
        if (!this.errorUrls.isEmpty()) {
            this.errorUrls.clear();
        }
        if (this.pageLoadStateListener != null) {
            this.pageLoadStateListener.onPageFinished(url);
        }
        // The bridge script is read from assets and injected on every finished page, reloads
        // included.
        view.loadUrl("javascript:" + BridgeUtil.readAssetFile(view.getContext().getApplicationContext(), "XEWebViewJavascriptBridge.js"));
        if (this.jsBridge != null && this.jsBridge.getStartupMessage() != null) {
            for (BridgeMessage m : this.jsBridge.getStartupMessage()) {
                this.jsBridge.dispatchMessage(m);
            }
            // Setting the list to null makes the dispatch loop run once; later finishes skip it
            // because of the null check.
            this.jsBridge.setStartupMessage(null);
        }
        // getCookie returns null when the URL has no cookies, and that null is what CookieCache
        // then receives.
        String cookies = CookieManager.getInstance().getCookie(url);
        CookieCache.getInstance().setCookie(cookies);
        super.onPageFinished(view, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!this.loadingUrls.contains(url)) {
            this.loadingUrls.add(url);
        }
        if (this.pageLoadStateListener != null) {
            this.pageLoadStateListener.onPageStarted(url);
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Only main-frame failures are recorded, so a failing image or script inside the page does not
     * suppress the success callback.
     */
    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            reportError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
        super.onReceivedError(view, request, error);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        String originalUrl = url;
        try {
            // Decoded first so the prefix and marker checks also match percent-encoded forms. If
            // decoding fails, the original URL is kept.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The decoded URL is stored for every navigation, before routing, including ones then
        // taken by the bridge or a listener.
        PrefsStore.put("xiaoe_app_target_url", url);
        // Payment-host URLs skip every other check and go straight to the payment branch below.
        if (!url.startsWith("https://wx.tenpay.com")) {
            if (openWeixinLink(url)) {
                return true;
            }
            if (url.contains("needoutlink=1") || url.contains("needbrowserlink=1")) {
                if (this.outLinkListener != null) {
                    this.outLinkListener.onOutLinkCallBack(url);
                }
                return true;
            }
            if (url.startsWith("wvjbscheme://return/")) {
                this.jsBridge.handlerReturnData(url);
                return true;
            } else if (url.startsWith("wvjbscheme://")) {
                this.jsBridge.flushMessageQueue();
                return true;
            } else if (this.urlInterceptListener != null) {
                // A false from the listener defers to the parent's default handling rather than
                // allowing the load directly.
                boolean isIntercept = this.urlInterceptListener.shouldOverrideUrlLoading(url);
                if (!isIntercept) {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
                return isIntercept;
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        } else if (this.payInterceptListener != null && this.payInterceptListener.interceptPay(0, url)) {
            // The pay listener took the URL, so returning true stops the WebView from loading it.
            return true;
        } else {
            // Otherwise the WebView reloads the original, still-encoded URL with a referer header,
            // and true is returned so the plain navigation without the header does not also
            // happen.
            Map extraHeaders = new HashMap();
            if (this.activityRef.get() != null) {
                // Init runs before the get below so the referer comes from the named preference
                // store; without an activity this step is skipped.
                PrefsStore.init(((Activity) this.activityRef.get()).getApplicationContext(), "XIAO_E_SDK");
            }
            // Falls back to the literal default when no referer has been stored.
            extraHeaders.put("referer", (String) PrefsStore.get("referer", "https://h5-pay.sdk.example"));
            webView.loadUrl(originalUrl, extraHeaders);
            return true;
        }
    }

    /**
     * This older overload reports every error it receives, with no main-frame check.
     */
    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        reportError(errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Same routing as the string overload, except that the URL interceptor receives the undecoded
     * request URL and the payment branch reloads request.getUrl() rather than a saved copy.
     */
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        PrefsStore.put("xiaoe_app_target_url", url);
        if (!url.startsWith("https://wx.tenpay.com")) {
            if (openWeixinLink(url)) {
                return true;
            }
            if (url.contains("needoutlink=1") || url.contains("needbrowserlink=1")) {
                if (this.outLinkListener != null) {
                    this.outLinkListener.onOutLinkCallBack(url);
                }
                return true;
            }
            if (url.startsWith("wvjbscheme://return/")) {
                this.jsBridge.handlerReturnData(url);
                return true;
            } else if (url.startsWith("wvjbscheme://")) {
                this.jsBridge.flushMessageQueue();
                return true;
            } else if (this.urlInterceptListener != null) {
                boolean isIntercept = this.urlInterceptListener.shouldOverrideUrlLoading(request.getUrl().toString());
                if (!isIntercept) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                return isIntercept;
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        } else if (this.payInterceptListener != null && this.payInterceptListener.interceptPay(0, url)) {
            return true;
        } else {
            Map extraHeaders = new HashMap();
            if (this.activityRef.get() != null) {
                PrefsStore.init(((Activity) this.activityRef.get()).getApplicationContext(), "XIAO_E_SDK");
            }
            extraHeaders.put("referer", (String) PrefsStore.get("referer", "https://h5-pay.sdk.example"));
            view.loadUrl(request.getUrl().toString(), extraHeaders);
            return true;
        }
    }
}
