/*
 * Carries one fetchObraRex call's caller callback, article id and channel through the token fetch
 * and the signed stat call. It writes back into the shared ArticleService: the retry flag, the
 * newest ApiService and the newest Call. Only the latest request stays reachable through the
 * service. The caller's onStart runs again when the token arrives, before the request is built.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.api.ApiRepository;
import logging.Logger;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * Token callback for fetchObraRex. A token success sends the signed stat request; a token
 * failure may retry fetchObraRex.
 */
class ObraRexRequester implements DataCallback {

    final ArticleService service;
    final DataCallback callback;
    final String articleId;
    /**
     * The configId given to fetchObraRex, sent to getObraRexUrl as the channel argument.
     */
    final String channel;

    ObraRexRequester(ArticleService service, DataCallback callback, String articleId, String channel) {
        this.service = service;
        this.callback = callback;
        this.articleId = articleId;
        this.channel = channel;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFail(Object message) {
        // Expects a String or null message; it becomes the caller's onFail text once the retry is
        // used up.
        String exception = (String) message;
        retryFetch(exception);
    }

    @Override
    public void onSuccess(Object result) {
        String appToken = (String) result;
        requestObraRex(appToken);
    }

    public void retryFetch(String exception) {
        if (service.retryAllowed) {
            Logger.log("log", "第一次失败，再次请求一次.");
            // The retry builds a new requester with the same callback, article id and channel.
            service.fetchObraRex(channel, articleId, callback);
            service.retryAllowed = false;
        } else if (callback != null) {
            callback.onFail(exception);
        }
    }

    public void requestObraRex(String appToken) {
        if (callback != null) {
            callback.onStart();
        }
        HashMap<String, String> commonParams = CommonUtils.buildActiveParams(articleId);
        try {
            String nonce = commonParams.get("nonce");
            String uid = commonParams.get("uid");
            String pushToken = commonParams.get("deviceID");
            String resVersion = commonParams.get("resVersion");
            String sign = null;
            // Signed text order: tenant, nonce, timeStamp, version, appVersion, resVersion,
            // articleId, deviceID, uid, source. Here uid follows deviceID, unlike in the eventPro
            // signatures.
            sign = SignUtils.sign(
                    StringUtils.buildSignKey(appToken, "/api/getObraRexDy"),
                    commonParams.get("tenant") + nonce + commonParams.get("timeStamp") + commonParams.get("version")
                            + commonParams.get("appVersion") + resVersion + articleId + commonParams.get("deviceID") + commonParams.get("uid")
                            + commonParams.get("source"));
            service.apiService = ServiceCreator.createService(ApiService.class);
            String encrypt = ApiRepository.getInstance().getObraRexUrl(commonParams.get("sid"), articleId, commonParams.get("uid"), commonParams.get("deviceID"),
                    commonParams.get("source"), channel, sign);
            String decryptUrl = StringUtils.generateDigest(encrypt, null);

            service.call = service.apiService.getWithUid(
                    decryptUrl,encrypt,
                    commonParams.get("tenant"),
                    appToken, commonParams.get("timeStamp"), nonce, uid, commonParams.get("version"), commonParams.get("UserAgent"));

            // The nonce and deviceID captured here let ObraRexCallback decrypt this response.
            service.call.enqueue(new ObraRexCallback(this, nonce, pushToken, false));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // Only a GeneralSecurityException from the try block reaches here; the caller gets its
            // text after having already received onStart.
            if (callback != null) {
                callback.onFail(e.toString());
            }
        }

    }
}
