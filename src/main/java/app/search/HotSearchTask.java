/*
 * Carries one hot-search load from the app-token step to the network call. The token step's
 * onSuccess passes a string that serves as the base URL. fetchHotSearch signs the common
 * parameters against it, builds the request URL and enqueues it with a HotSearchResponseCallback
 * that holds the same nonce and device ID. Failures from the token step, from signing or from the
 * response all end in notifyFailure, which informs both the presenter's view and the caller's
 * callback.
 */
package app.search;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;
import logging.Logger;

class HotSearchTask implements DataCallback {

    /**
     * Shared presenter. Its view, apiService, hotSearchCall and retryCount are read and written by
     * this task and its response callback.
     */
    final HotSearchPresenter presenter;

    /**
     * Caller's callback; when null, results go only to the presenter's view.
     */
    final DataCallback callback;

    HotSearchTask(HotSearchPresenter presenter, DataCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object obj) {
        String url = (String) obj;

        fetchHotSearch(url);
    }

    @Override
    public void onFail(Object msg) {
        String result = (String) msg;

        notifyFailure(result);
    }

    /**
     * 通知
     */
    public void notifyFailure(String result) {
        // The result text is only logged. The view gets null as its data and the callback gets
        // onFail(null).
        Logger.info("search:", result);
        if (presenter.view != null) {
            presenter.view.loadHotSearchData(null);
        }
        if (callback != null) {
            callback.onFail(null);
        }
    }

    //----------search--------------
    @SuppressWarnings("ConstantConditions")
    public void fetchHotSearch(String url) {
        HashMap<String, String> params = CommonUtils.buildCommonParams();

        try {
            String nonce = params.get("nonce");
            String timeStamp = params.get("timeStamp");
            String resVersion = params.get("resVersion");
            String deviceID = params.get("deviceID");

            // The key comes from the base URL and the endpoint path. The signed string joins
            // tenant, nonce, time stamp, version, app version, resource version, device ID and
            // source in exactly this order, so the order is part of the signature.
            String sign = SignUtils.sign(
                    StringUtils.buildSignKey(url, "/api/getHotSearch"),
                    params.get("tenant")
                            + nonce
                            + timeStamp
                            + params.get("version")
                            + params.get("appVersion")
                            + resVersion
                            + params.get("deviceID")
                            + params.get("source"));

            // The service is built once and kept on the presenter for later loads.
            if (presenter.apiService == null)
                presenter.apiService = ServiceCreator.createService(ApiService.class);

            String hotSearchUrl = CommonUtils.buildHotSearchUrl(
                    params.get("sid"),
                    params.get("deviceID"),
                    params.get("uid"),
                    params.get("source"),
                    sign);

            String newsHotSearchUrl  = StringUtils.convertUrl(hotSearchUrl, null);
            presenter.hotSearchCall = presenter.apiService.getWithAuthHeaders(
                    newsHotSearchUrl,
                    hotSearchUrl,
                    params.get("tenant"),
                    url,
                    timeStamp,
                    nonce,
                    params.get("version"),
                    params.get("UserAgent"));

            // Stored on the presenter so cancelRequests can cancel it. The reply handler gets the
            // nonce and device ID used for signing, which decryption needs.
            presenter.hotSearchCall.enqueue(new HotSearchResponseCallback(this, nonce, deviceID));
        } catch (GeneralSecurityException e) {
            // A signing error is reported like any other failure.
            this.notifyFailure("");
            e.printStackTrace();
        }
    }
}
