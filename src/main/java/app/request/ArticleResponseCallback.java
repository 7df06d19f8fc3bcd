/*
 * Turns the article-list reply into the caller's result. The body is decoded with the nonce and
 * deviceID used to sign the request, then parsed as JSON. Only a decoded object lacking "success"
 * or "msg" is passed to onSuccess. Any object carrying both is treated as an error, which may show
 * the tenant-expired dialog, start a token retry through getArticleList, or end in onFail.
 * Network, HTTP, parse and blank-body failures all become onFail(""); only a missing body gives
 * "no return value : ".
 */
package app.request;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import cache.CacheManager;

import logging.Logger;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Handles the article-list response of ArticleListCallback.
class ArticleResponseCallback implements Callback
{
    ArticleResponseCallback(ArticleListCallback list, String nonce, String deviceId) {
        this.list = list;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }
    /**
     * Must be the nonce of the request this object was enqueued for; each retry builds a new
     * ArticleResponseCallback with its own nonce.
     */
    final String nonce;
    final String deviceId;
    final ArticleListCallback list;

    @Override
    public void onFailure(final Call call, final Throwable th) {
        if (this.list.callback != null) {
            this.list.callback.onFail("");
        }
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        if (response == null || !response.isSuccessful()) {
            // onFailure ignores its arguments, so nulls are passed just to reuse its onFail("")
            // path.
            this.onFailure(null, null);
        }
        else if (response.body() == null || response.body().toString() == null) {
            if (this.list.callback != null) {
                this.list.callback.onFail("no return value : ");
            }
        }
        else {
            final String val = response.body().toString();
            if (!StringUtils.isBlank(val)) {
                final String decodeData = StringUtils.decodeResponse(this.nonce, this.deviceId, val);
                try {
                    final JSONObject jsonObject = new JSONObject(decodeData);
                    if (jsonObject.has("success") && jsonObject.has("msg")) {
                        if (!jsonObject.optBoolean("success")) {
                            final String s = jsonObject.optString("msg");
                            // The dialog needs a BaseActivity. With a null or other activity, this
                            // message falls through to the token-key check and then to onFail("").
                            if ("租户已到期".equals(s) && this.list.activity != null && this.list.activity instanceof BaseActivity) {
                                ((BaseActivity)this.list.activity).showTenantExpireDialog("404");
                            }
                            else if (ApiUrls.isTokenKey(s)) {
                                // The cached token is removed first, so the fetchAppToken inside
                                // getArticleList requests a new token instead of reusing the
                                // rejected one.
                                CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                // Repeats while retryCount is below 3. Once it reaches 3, the
                                // counter is cleared and the callback gets a failure.
                                if (this.list.apiClient.retryCount < 3) {
                                    // The retry passes the caller's original callback, so the
                                    // final success or failure reaches it from the new chain
                                    // rather than from this object.
                                    this.list.apiClient.getArticleList(this.list.activity, this.list.type, this.list.subType, this.list.columnId, this.list.pageIndex, this.list.pageSize, this.list.callback);
                                    this.list.apiClient.retryCount++;
                                }
                                else {
                                    this.list.apiClient.retryCount = 0;
                                    this.onFailure(null, null);
                                }
                            }
                            else {
                                this.onFailure(null, null);
                            }
                        }
                        else {
                            // A reply with both keys and success true also ends in onFail("")
                            // here.
                            this.onFailure(null, null);
                        }
                    }
                    else {
                        // A successful page resets the shared counter, so later flows start with
                        // the full three retries.
                        this.list.apiClient.retryCount = 0;
                        if (this.list.callback != null) {
                            this.list.callback.onSuccess(decodeData);
                        }
                    }
                }
                catch (Exception ex) {
                    Logger.d("JSON", "JSON:" + ex.getMessage());
                    this.onFailure(null, null);
                }
            }
            else {
                this.onFailure(null, null);
            }
        }
    }

}
