package com.raltetix.news.yuanherb.network.base.service;

import com.raltetix.news.yuanherb.digital.callback.StringCallback;

import java.util.HashMap;

import app.request.ApiClient;
import callback.DataCallback;

/**
 * StringCallback versions of the ApiClient requests: post fetches the app token, fetch reads a
 * URL, postWithParams sends a signed form post. Results and failures arrive as text.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    private static DataCallback adapt(final StringCallback<String> callback) {
        return new DataCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(Object object) {
                callback.onSuccess(object == null ? null : object.toString());
            }

            @Override
            public void onFail(Object message) {
                callback.onFailure(message == null ? null : message.toString());
            }
        };
    }

    /** Delivers the app token to onSuccess. */
    public void post(StringCallback<String> callback) {
        ApiClient.getInstance().fetchAppToken(adapt(callback));
    }

    /** Delivers the body of the URL to onSuccess. */
    public void fetch(String url, StringCallback<String> callback) {
        ApiClient.getInstance().getRequestByUrl(url, adapt(callback));
    }

    /** A signed form post with the common parameters as headers and the token as authtoken. */
    public void postWithParams(String url, HashMap params, HashMap commonParams, String nonce, String token,
                               StringCallback<String> callback) {
        ApiClient.getInstance().postSigned(url, params, commonParams, nonce, token, adapt(callback));
    }
}
