/*
 * Serves as the token callback that LivingPresenter.requestLiveExtParams passes to
 * ApiClient.fetchAppToken; on success its result is used as the server base URL. It signs the
 * common parameters and the live ID with SignUtils, has the presenter build the full request URL,
 * and enqueues the Retrofit call with a LiveExtParamsCallback. The presenter's firstRequest flag
 * and timer fields decide whether a request after the first is sent at all.
 */
package app.livedata;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class LiveExtParamsRequest implements DataCallback {
    final LivingPresenter presenter;
    final String liveId;
    final String aid;
    /**
     * When true, the request is sent even after the presenter's timer or task has been cleared.
     */
    final boolean force;
    final DataCallback callback;

    LiveExtParamsRequest(LivingPresenter presenter, String liveId,
                         String aid, boolean force, DataCallback callback) {
        this.presenter = presenter;
        this.liveId = liveId;
        this.aid = aid;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFail(Object result) {
        String msg = (String) result;
        handleFailure(msg);
    }

    @Override
    public void onSuccess(Object result) {
        // The token step's result is cast to String and used as the base for the signed path and
        // the URL header.
        String serverUrl = (String) result;
        requestLiveExtParams(serverUrl);
    }

    /**
     * msg is dropped; the view gets null data and the caller's callback fails with null.
     */
    public void handleFailure(String msg) {
        if (presenter.view != null) {
            presenter.view.getLiveExtParamsData(null);
        }
        if (callback != null) {
            callback.onFail(null);
        }
    }

    public void requestLiveExtParams(final String serverUrl) {
        HashMap commonParams = ApiUrls.buildCommonParams();
        String nonce = (String) commonParams.get("nonce");
        String deviceId = (String) commonParams.get("deviceID");
        String resVersion = (String) commonParams.get("resVersion");

        String url = StringUtils.buildSignedUrl(serverUrl, "/api/getLiveExtParamsDy");

        String sign = null;
        try {
            // Values are joined with no separator in this fixed order, and a missing map entry
            // appends the text null; changing the order changes the signature.
            String fields = (String) commonParams.get("tenant") +
                    nonce +
                    commonParams.get("timeStamp") +
                    commonParams.get("version") +
                    commonParams.get("appVersion") +
                    resVersion +
                    commonParams.get("uid") +
                    liveId +
                    commonParams.get("deviceID") +
                    commonParams.get("source");
            sign = SignUtils.sign(url, fields);
        } catch (GeneralSecurityException e) {
            // On a signing error sign stays null and is passed on unchanged.
            e.printStackTrace();
        }

        String signedUrl = presenter.buildExtParamsUrl(liveId, aid, sign);
        // The first request always goes out and clears the flag. Later ones go out only when both
        // the timer and the task exist, or when force is true, so a non-forced tick whose token
        // arrives after cancelTimers sends nothing.
        if (presenter.firstRequest) {
            presenter.firstRequest = false;
        } else {
            if ((presenter.refreshTimer == null || presenter.refreshTask == null) && !force)
                return;
        }

        ApiService service = ServiceCreator.createService(ApiService.class);
        final String apiPath = StringUtils.encodeParams(signedUrl, null);
        // Stored on the presenter so the refresh task and cancelTimers can cancel it.
        presenter.extParamsCall = service.getWithAuthHeaders(apiPath, signedUrl,
                (String) commonParams.get("tenant"),
                serverUrl, (String) commonParams.get("timeStamp"), nonce,
                (String) commonParams.get("version"),
                (String) commonParams.get("UserAgent"));
        // The callback gets this request for reporting and the sign for rebuilding the URL on a
        // token message.
        presenter.extParamsCall.enqueue(new LiveExtParamsCallback(this, sign));
    }
}
