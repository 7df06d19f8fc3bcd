/*
 * Handles the stat request's response. A successful, non-empty body is decrypted with the
 * request's nonce and deviceID, and the decrypted text goes to the requester's callback. Every
 * failure path falls back to the cached "cache_config" text.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import com.raltetix.news.yuanherb.util.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ObraRexCallback implements Callback {
    final ObraRexRequester requester;
    final String nonce;
    final String pushToken;
    /**
     * When true, nothing is reported to the caller; ObraRexRequester passes false.
     */
    final boolean defaultContent;

    ObraRexCallback(ObraRexRequester requester, String nonce, String pushToken, boolean defaultContent) {
        this.requester = requester;
        this.nonce = nonce;
        this.pushToken = pushToken;
        this.defaultContent = defaultContent;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            String info = response.body().toString();
            if (!StringUtils.isEmpty(info)) {
                try {
                    String json = StringUtils.decrypt(nonce, pushToken, info);
                    if (!defaultContent && requester.callback != null) {
                        // The decrypted text is passed on as is, without JSON parsing.
                        requester.callback.onSuccess(json);
                    }
                } catch (Exception e) {
                    // A decrypt error takes the same cache fallback as a network error.
                    onFailure(null, null);
                    e.printStackTrace();
                }
            } else {
                onFailure(null, null);
            }
        } else {
            onFailure(null, null);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        //“主接口”失败，读取缓存。
        if (!defaultContent && requester.callback != null) {
            String curr = requester.service.cache.getAsString("cache_config");
            // A missing, empty or "null" entry ends in onFail("").
            if (curr != null && !"null".equalsIgnoreCase(curr) && curr.length() > 0 ) {
                requester.callback.onSuccess(curr);
            }else {
                requester.callback.onFail("");
            }
        }
    }
}
