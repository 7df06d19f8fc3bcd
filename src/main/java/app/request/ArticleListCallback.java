/*
 * Second stage of the article-list chain: fetchAppToken calls onSuccess with a token, which signs
 * this page's request, builds its URL and enqueues the GET, and ArticleResponseCallback receives
 * the reply. The constructor captures every argument of getArticleList, so a token-error retry can
 * call getArticleList again with identical values. calls is the same array getArticleList
 * returned, so filling calls[0] hands the caller a Call it can cancel.
 */
package app.request;

import android.app.Activity;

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

// Token callback used by getArticleList; receives the token and issues the
// signed article-list GET via apiService.getWithTenantAuthHeaders(...).
class ArticleListCallback implements DataCallback
{
    ArticleListCallback(ApiClient apiClient, String columnId, int pageIndex,
                              int pageSize, int type, int subType,
                              DataCallback callback, Activity activity, Call[] calls) {
        this.apiClient = apiClient;
        this.columnId = columnId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.type = type;
        this.subType = subType;
        this.callback = callback;
        this.activity = activity;
        this.calls = calls;
    }
    /**
     * Read only by ArticleResponseCallback, to show the tenant-expired dialog when it is a
     * BaseActivity; it may be null.
     */
    final Activity activity;
    final ApiClient apiClient;
    final String columnId;
    final Call[] calls;
    final DataCallback callback;
    final int pageIndex;
    final int pageSize;
    final int type;
    final int subType;

    @Override
    public void onFail(final Object o) {
        onError((String)o);
    }

    /**
     * Passes a failure to fetch the token on to the caller's callback.
     */
    public void onError(final String s) {
        if (this.callback != null) {
            this.callback.onFail(s);
        }
    }

    /**
     * Left empty so fetchAppToken's onStart is not forwarded; the caller's onStart is called
     * later, just before the GET is enqueued.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(final Object o) {
        final String token = (String)o;
        // Built for this attempt; its nonce and deviceID go both into the sign and to
        // ArticleResponseCallback, which needs them to decode the reply.
        final HashMap paramsMapNew = ApiUrls.buildCommonParams();
        try {
            final String nonce = (String) paramsMapNew.get("nonce");
            final String deviceIDSource = (String) paramsMapNew.get("deviceID");
            final String resVersion = (String) paramsMapNew.get("resVersion");
            // The key comes from the token and the endpoint path. The int fields are appended as
            // decimal text, so columnId "7", pageIndex 2 and pageSize 20 add "7220" after
            // resVersion. Reordering the fields changes the sign.
            final String sign = SignUtils.sign(
                StringUtils.buildSignKey(token, "/api/getArticlesDy"),
                paramsMapNew.get("tenant")
                    + nonce + paramsMapNew.get("timeStamp")
                    + paramsMapNew.get("version")
                    + paramsMapNew.get("appVersion")
                    + resVersion + this.columnId + this.pageIndex
                    + this.pageSize + paramsMapNew.get("deviceID")
                    + paramsMapNew.get("source"));
            final String signedUrl = ApiUrls.getArticlesByCountUrl(this.type, this.subType,
                (String) paramsMapNew.get("sid"), this.columnId,
                this.pageIndex, this.pageSize,
                (String) paramsMapNew.get("deviceID"),
                (String) paramsMapNew.get("uid"),
                (String) paramsMapNew.get("source"), sign);
            Logger.d("simpleGetRequest urlParams ", signedUrl);
            if (this.callback != null) {
                this.callback.onStart();
            }
            if (this.apiClient.apiService == null) {
                this.apiClient.apiService = ServiceCreator.createService(ApiService.class);
            }
            final String key = StringUtils.buildRequestKey(signedUrl, null);
            final Call call = this.apiClient.apiService.getWithTenantAuthHeaders(key, signedUrl,
                (String) paramsMapNew.get("tenant"),
                token, (String) paramsMapNew.get("timeStamp"),
                nonce, (String) paramsMapNew.get("version"),
                (String) paramsMapNew.get("UserAgent"));
            call.enqueue(new ArticleResponseCallback(this, nonce, deviceIDSource));
            // Keyed by the full signed URL rather than by the column id.
            this.apiClient.pendingCalls.put(signedUrl, call);
            this.calls[0] = call;
        }
        catch (GeneralSecurityException ex) {
            ex.printStackTrace();
        }
    }

}
