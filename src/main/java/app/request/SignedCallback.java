/*
 * Second stage of the requestWithToken chain. TokenRetryCallback also hands it back to
 * fetchAppToken on a token retry, so onSuccess can run more than once for one request. Each run
 * takes a new common-params map and signs extra with a key built from the token and apiPath. It
 * then writes sid, deviceID, source, sign and, if empty, uid into the caller's params map. Finally
 * it posts through postSigned with a new TokenRetryCallback holding this run's nonce and deviceID.
 */
package app.request;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.HashMap;

// Token callback used by requestWithToken: signs the request parameters,
// then posts them with postSigned and hands the response to a TokenRetryCallback.
class SignedCallback implements DataCallback {
    SignedCallback(ApiClient apiClient, String apiPath,
                                    String extra, HashMap params,
                                    String url, DataCallback callback) {
        this.apiClient = apiClient;
        this.apiPath = apiPath;
        this.extra = extra;
        this.params = params;
        this.url = url;
        this.callback = callback;
    }
    final ApiClient apiClient;
    final DataCallback callback;
    final String apiPath;
    final String extra;
    final HashMap params;
    final String url;

    @Override
    public void onFail(final Object o) {
        // fetchAppToken passes only Strings here, so its failure text reaches the caller
        // unchanged.
        notifyError((String)o);
    }

    public void notifyError(final String s) {
        if (this.callback != null) {
            this.callback.onFail(s);
        }
    }

    @Override
    public void onSuccess(final Object o) {
        final String token = (String)o;
        final HashMap paramsMapNew = ApiUrls.buildCommonParams();
        String sign;
        final String nonce = (String) paramsMapNew.get("nonce");
        final String deviceIDSource = (String) paramsMapNew.get("deviceID");
        final String resVersion = (String) paramsMapNew.get("resVersion");
        try {
            // The signed text is tenant, nonce, timeStamp, version, appVersion, resVersion, extra,
            // deviceID and source. apiPath is used as given, with no leading slash added, unlike
            // in GetRequestCallback.
            sign = SignUtils.sign(StringUtils.buildSignKey(token, this.apiPath), paramsMapNew.get("tenant")
                + nonce + paramsMapNew.get("timeStamp") + paramsMapNew.get("version")
                + paramsMapNew.get("appVersion") + resVersion + this.extra
                + paramsMapNew.get("deviceID") + paramsMapNew.get("source"));
        }catch (GeneralSecurityException ex2) {
            ex2.printStackTrace();
            sign = null;
        }
        // params is the caller's own map and is changed in place; a retry run overwrites sign and
        // the other keys with its own values.
        this.params.put("sid", paramsMapNew.get("sid"));
        this.params.put("deviceID", paramsMapNew.get("deviceID"));
        this.params.put("source", paramsMapNew.get("source"));
        this.params.put("sign", sign);
        // A non-empty uid set by the caller is kept; otherwise the common uid is used.
        if (StringUtils.isEmpty((String) this.params.get("uid"))) {
            this.params.put("uid", (String) paramsMapNew.get("uid"));
        }
        // The common-params map supplies the headers, and the nonce passed here must match the one
        // in the sign and in TokenRetryCallback.
        ApiClient.getInstance().postSigned(this.url, this.params, paramsMapNew, nonce, token, new TokenRetryCallback(this, nonce, deviceIDSource));
    }

    @Override
    public void onStart() {

    }
}
