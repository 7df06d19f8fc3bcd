/*
 * Second stage of the getSignedArticles chain. With the token from fetchAppToken it signs the
 * request, appends the sign parameters to the caller's url, and enqueues the GET into calls[0]. It
 * passes nonce, deviceID and the common-params map on to GetResponseCallback. A url containing
 * "getUserBaseInfoDy" also carries sid and an isSingleLogin flag, while all other urls get a
 * shorter form. The constructor keeps getSignedArticles' arguments so a token retry can call it
 * again with the same values.
 */
package app.request;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;

import callback.DataCallback;

import logging.Logger;

import java.util.HashMap;

import retrofit2.Call;

// Token callback used by getSignedArticles: signs the url, starts the GET via
// apiService.getWithTenantAuthHeaders(...) and hands the response to a GetResponseCallback.
class GetRequestCallback implements DataCallback {
    GetRequestCallback(ApiClient apiClient, String apiPath, String url, String extra,
                             DataCallback callback, Call[] calls) {
        this.apiClient = apiClient;
        this.apiPath = apiPath;
        this.url = url;
        this.extra = extra;
        this.callback = callback;
        this.calls = calls;
    }
    final ApiClient apiClient;
    final Call[] calls;
    final DataCallback callback;
    final String apiPath;
    final String url;
    final String extra;

    @Override
    public void onFail(final Object o) {
        onError((String)o);
    }

    /**
     * The message from fetchAppToken is dropped; the caller always receives onFail("").
     */
    public void onError(final String s) {
        if (this.callback != null) {
            this.callback.onFail("");
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(final Object o) {
        final String token = (String)o;
        final HashMap paramsMapNew = ApiUrls.buildCommonParams();
        try {
            final String nonce = (String) paramsMapNew.get("nonce");
            final String deviceIDSource = (String) paramsMapNew.get("deviceID");
            final String resVersion = (String) paramsMapNew.get("resVersion");
            String pathSign = this.apiPath;
            // The sign key uses the path with a leading slash, so "api/user" becomes "/api/user",
            // while "/api/user" is used as is.
            if (!pathSign.startsWith("/")) {
                pathSign = "/" + pathSign;
            }
            String signedUrl;
            final String urlParams = this.url;
            // The branch is chosen by a substring match anywhere in the url.
            if (urlParams.contains("getUserBaseInfoDy")) {
                // isSingleLogin adds "1" or "0" right after extra in the signed text, and the same
                // config field supplies the isSingleLogin query value, so the two always agree.
                final String sign = SignUtils.sign(
                    StringUtils.buildSignKey(token, pathSign),
                    paramsMapNew.get("tenant")
                        + nonce + paramsMapNew.get("timeStamp")
                        + paramsMapNew.get("version")
                        + paramsMapNew.get("appVersion")
                        + resVersion + this.extra
                        + (ReaderApplication.getInstace().configBean.UserCenterSetting.isSingleLogin ? "1"
                        : "0")
                        + paramsMapNew.get("deviceID")
                        + paramsMapNew.get("source"));
                // Parameters are appended with "&", so url must already hold its query part, e.g.
                // a url ending "?id=5" continues with "&sid=", "&isSingleLogin=", "&deviceID=",
                // "&source=" and "&sign=".
                signedUrl = this.url + "&sid=" + paramsMapNew.get("sid")
                    + "&isSingleLogin=" + (ReaderApplication.getInstace().configBean.UserCenterSetting.isSingleLogin ? "1"
                    : "0")
                    + "&deviceID=" + paramsMapNew.get("deviceID")
                    + "&source=" + paramsMapNew.get("source")
                    + "&sign=" + sign;
            }
            else {
                // Without the flag, the signed text is tenant, nonce, timeStamp, version,
                // appVersion, resVersion, extra, deviceID and source. Only deviceID, source and
                // sign are appended, so sid is not sent in this form.
                String signData = paramsMapNew.get("tenant")
                    + nonce + paramsMapNew.get("timeStamp")
                    + paramsMapNew.get("version")
                    + paramsMapNew.get("appVersion")
                    + resVersion + this.extra;
                signData = signData + paramsMapNew.get("deviceID")
                    + paramsMapNew.get("source");
                Logger.error("test55", "签名之前:" + signData);
                String signKey = StringUtils.buildSignKey(token, pathSign);
                String sign = SignUtils.sign(signKey, signData);
                signedUrl = this.url + "&deviceID=" + paramsMapNew.get("deviceID")
                    + "&source=" + paramsMapNew.get("source")
                    + "&sign=" + sign;
            }
            Logger.d("simpleGetRequest urlParams ", signedUrl);
            if (this.callback != null) {
                // The caller's onStart comes here, once the token is known and the URL is signed.
                this.callback.onStart();
            }
            if (this.apiClient.apiService == null) {
                this.apiClient.apiService = ServiceCreator.createService(ApiService.class);
            }
            final String key = StringUtils.buildRequestKey(signedUrl, null);
            final ApiService method = this.apiClient.apiService;
            // calls[0] is filled before enqueueing, so getSignedArticles already finds it when
            // this runs synchronously with a cached token.
            this.calls[0] = method.getWithTenantAuthHeaders(key, signedUrl,
                (String) paramsMapNew.get("tenant"),
                token, (String) paramsMapNew.get("timeStamp"),
                nonce, (String) paramsMapNew.get("version"),
                (String) paramsMapNew.get("UserAgent"));
            // paramsMapNew goes along so GetResponseCallback can read this request's nonce and
            // deviceID again for the application's deviceIDSource.
            this.calls[0].enqueue(new GetResponseCallback(this, nonce, deviceIDSource, paramsMapNew));
        }catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

}
