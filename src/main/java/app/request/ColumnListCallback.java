/*
 * Second stage of the column-list chain, run by fetchAppToken with the token. It signs parentId
 * with a key built from the token and "/api/getColumnsDy", picks the full or versioned URL by
 * cachedVersion, and enqueues the GET. The reply goes to ColumnResponseCallback together with the
 * nonce and deviceID used in the sign. The constructor keeps getColumnList's arguments so a token
 * retry can call it again unchanged, and calls[0] fills the array getColumnList returned.
 */
package app.request;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;

import callback.DataCallback;

import logging.Logger;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import retrofit2.Call;

// Token callback used by getColumnList; performs the actual column list GET
// after the app token is fetched.
class ColumnListCallback implements DataCallback {
    ColumnListCallback(ApiClient apiClient, String parentId, String cachedVersion,
                             DataCallback callback, Call[] calls) {
        this.apiClient = apiClient;
        this.parentId = parentId;
        this.cachedVersion = cachedVersion;
        this.callback = callback;
        this.calls = calls;
    }
    final ApiClient apiClient;
    final Call[] calls;
    final DataCallback callback;
    final String  parentId;
    final String cachedVersion;

    @Override
    public void onFail(final Object o) {
        // fetchAppToken only passes Strings to onFail, so the cast holds and the message reaches
        // the caller unchanged.
        onError((String)o);
    }

    /**
     * Passes token fetch failures to the caller's callback.
     */
    public void onError(final String s) {
        if (this.callback != null) {
            this.callback.onFail(s);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(final Object o) {
        final String token = (String)o;
        // Built for this attempt; the same nonce and deviceID are handed to
        // ColumnResponseCallback, which cannot decode the reply without them.
        final HashMap paramsMapNew = ApiUrls.buildCommonParams();
        try {
            final String nonce = (String) paramsMapNew.get("nonce");
            final String deviceIDSource = (String) paramsMapNew.get("deviceID");
            final String resVersion = (String) paramsMapNew.get("resVersion");
            // The signed text is tenant, nonce, timeStamp, version, appVersion, resVersion,
            // parentId, deviceID and source, in that order. cachedVersion is not part of it and
            // only changes which URL is built.
            final String sign = SignUtils.sign(
                StringUtils.buildSignKey(token, "/api/getColumnsDy"),
                paramsMapNew.get("tenant")
                    + nonce + paramsMapNew.get("timeStamp")
                    + paramsMapNew.get("version")
                    + paramsMapNew.get("appVersion")
                    + resVersion + this.parentId
                    + paramsMapNew.get("deviceID")
                    + paramsMapNew.get("source"));
            String urlParams;
            // An empty or whitespace-only cachedVersion selects getColumnsDyUrl; any other value
            // is passed on to getColumnsVersionUrl.
            if (StringUtils.isBlank(this.cachedVersion)) {
                urlParams = ApiUrls.getColumnsDyUrl((String) paramsMapNew.get("sid"),
                    this.parentId,
                    (String) paramsMapNew.get("deviceID"),
                    (String) paramsMapNew.get("uid"),
                    (String) paramsMapNew.get("source"), sign);
            }
            else {
                urlParams = ApiUrls.getColumnsVersionUrl((String) paramsMapNew.get("sid"),
                    this.parentId,
                    (String) paramsMapNew.get("deviceID"),
                    this.cachedVersion,
                    (String) paramsMapNew.get("uid"),
                    (String) paramsMapNew.get("source"), sign);
            }
            Logger.d("simpleGetRequest urlParams ", urlParams);
            if (this.callback != null) {
                // Reached only after the token arrived and signing succeeded, so a signing
                // exception leaves the caller without an onStart.
                this.callback.onStart();
            }
            if (this.apiClient.apiService == null) {
                this.apiClient.apiService = ServiceCreator.createService(ApiService.class);
            }
            final String key = StringUtils.buildRequestKey(urlParams, null);
            final ApiService method = this.apiClient.apiService;
            final Call call = method.getWithTenantAuthHeaders(key, urlParams,
                (String) paramsMapNew.get("tenant"),
                token, (String) paramsMapNew.get("timeStamp"),
                nonce, (String) paramsMapNew.get("version"),
                (String) paramsMapNew.get("UserAgent"));
            call.enqueue(new ColumnResponseCallback(this, nonce, deviceIDSource));
            // Keyed by the signed URL; a later request with the same URL replaces the entry.
            this.apiClient.pendingCalls.put(urlParams, call);
            this.calls[0] = call;
        }
        catch (GeneralSecurityException ex) {
            ex.printStackTrace();
        }
    }

}
