package webclient;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import callback.WebLoadCallback;
import cookie.CookieCache;
import jsbridge.BridgeMessage;
import jsbridge.BridgeUtil;
import prefs.PrefsStore;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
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

public class X5WebClient extends X5AgentClient {
    /**
     * Failed URLs since the previous onPageFinished; a URL in here gets no success callback, and
     * the set is emptied on every finish.
     */
    private Set errorUrls = new HashSet();
    private WeakReference activityRef;
    /**
     * Weak as well; after collection, success and error reports are dropped without notice.
     */
    private WeakReference callbackRef;
    private OutLinkListener outLinkListener;
    private PageLoadStateListener pageLoadStateListener;
    private PayInterceptListener payInterceptListener;
    private UrlInterceptListener urlInterceptListener;

    /**
     * URLs between onPageStarted and onPageFinished; a finish for a URL never added here reports
     * no success.
     */
    private Set loadingUrls = new HashSet();

    /**
     * Recording the URL first lets the next onPageFinished for it skip onPageLoadSuccess.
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

    public X5WebClient(Activity activity, com.xiaoe.shop.webcore.core.webclient.config.WebClientConfig webClientConfig) {
        this.activityRef = new WeakReference(activity);
        // The config's loadCallback is captured only at construction; later changes to the config
        // are not seen.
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

    @Override // com.tencent.smtt.sdk.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        // Example: start "p", main-frame error on "p", finish "p" reports no success because "p"
        // is in errorUrls; a clean start and finish of "p" reports it once.
        if (!this.errorUrls.contains(str) && this.loadingUrls.contains(str) && this.callbackRef != null && this.callbackRef.get() != null) {
            ((WebLoadCallback) this.callbackRef.get()).onPageLoadSuccess();
        }
        // Must follow the success check, which relies on the URL still being in the set.
        if (this.loadingUrls.contains(str)) {
            this.loadingUrls.remove(str);
        }
        // Every error is forgotten at each finish, so an error affects only the next finish.
        if (!this.errorUrls.isEmpty()) {
            this.errorUrls.clear();
        }
        if (this.pageLoadStateListener != null) {
            this.pageLoadStateListener.onPageFinished(str);
        }
        // The bridge script from assets is injected on each finished page, reloads included.
        webView.loadUrl("javascript:" + BridgeUtil.readAssetFile(webView.getContext().getApplicationContext(), "XEWebViewJavascriptBridge.js"));
        if (this.jsBridge != null && this.jsBridge.getStartupMessage() != null) {
            for (BridgeMessage m : this.jsBridge.getStartupMessage()) {
                this.jsBridge.dispatchMessage(m);
            }
            // Nulling the list means startup messages are dispatched at most once; the null check
            // skips the loop afterwards.
            this.jsBridge.setStartupMessage(null);
        }
        // CookieManager.getCookie returns null for a URL without cookies, and CookieCache is
        // handed that null.
        String cookies = CookieManager.getInstance().getCookie(str);
        CookieCache.getInstance().setCookie(cookies);
        super.onPageFinished(webView, str);
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        if (!this.loadingUrls.contains(str)) {
            this.loadingUrls.add(str);
        }
        if (this.pageLoadStateListener != null) {
            this.pageLoadStateListener.onPageStarted(str);
        }
        super.onPageStarted(webView, str, bitmap);
    }

    /**
     * Ignores sub-resource failures so that a broken image or script does not suppress the page's
     * success callback.
     */
    @Override // com.tencent.smtt.sdk.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            reportError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
        super.onReceivedError(view, request, error);
    }

    @Override // com.tencent.smtt.sdk.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String originalUrl = url;
        try {
            // Decoding first lets the prefix and marker checks match percent-encoded URLs. The
            // original string stays if decoding throws.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Every navigation's decoded URL is saved before routing, even ones later taken by the
        // bridge or a listener.
        PrefsStore.put("xiaoe_app_target_url", url);
        // URLs with the payment-host prefix bypass all other checks and fall to the payment
        // branch.
        if (!url.startsWith("https://wx.tenpay.com")) {
            if (openWeixinLink(url)) {
                return true;
            }
            // Matches after decoding: "a.b%2Fx%3Fneedbrowserlink%3D1" becomes
            // "a.b/x?needbrowserlink=1" and is consumed here. The load is blocked even when no
            // out-link listener is registered.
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
                // The decoded URL is passed here; a false result defers to the parent's handling
                // instead of loading directly.
                boolean isIntercept = this.urlInterceptListener.shouldOverrideUrlLoading(url);
                if (!isIntercept) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return isIntercept;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        } else if (this.payInterceptListener != null && this.payInterceptListener.interceptPay(0, url)) {
            // Consumed by the pay listener, so the WebView must not load it.
            return true;
        } else {
            // Otherwise the original undecoded URL is reloaded with a referer header, and true
            // prevents the header-less navigation from continuing.
            Map extraHeaders = new HashMap();
            if (this.activityRef.get() != null) {
                // Initialises the named store before the referer read below; skipped when the
                // activity has been collected.
                PrefsStore.init(((Activity) this.activityRef.get()).getApplicationContext(), "XIAO_E_SDK");
            }
            // The literal default is used when no referer is stored.
            extraHeaders.put("referer", (String) PrefsStore.get("referer", "https://h5-pay.sdk.example"));
            view.loadUrl(originalUrl, extraHeaders);
            return true;
        }
    }

    /**
     * The legacy error overload records every error it gets, without a main-frame check.
     */
    @Override // com.tencent.smtt.sdk.WebViewClient
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        reportError(errorCode, description, failingUrl);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    /**
     * Follows the string overload's routing, but the payment branch reloads request.getUrl()
     * instead of a saved original string.
     */
    @Override // com.tencent.smtt.sdk.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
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
                boolean isIntercept = this.urlInterceptListener.shouldOverrideUrlLoading(url);
                if (!isIntercept) {
                    return super.shouldOverrideUrlLoading(webView, request);
                }
                return isIntercept;
            } else {
                return super.shouldOverrideUrlLoading(webView, request);
            }
        } else if (this.payInterceptListener != null && this.payInterceptListener.interceptPay(0, url)) {
            return true;
        } else {
            Map extraHeaders = new HashMap();
            if (this.activityRef.get() != null) {
                PrefsStore.init(((Activity) this.activityRef.get()).getApplicationContext(), "XIAO_E_SDK");
            }
            extraHeaders.put("referer", (String) PrefsStore.get("referer", "https://h5-pay.sdk.example"));
            webView.loadUrl(request.getUrl().toString(), extraHeaders);
            return true;
        }
    }
}
