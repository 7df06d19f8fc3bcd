/*
 * Sends the details request for one politicsId after fetchAppToken supplies a token.
 * requestPoliticalDetails signs the call, stores it in the presenter's infoCall and enqueues a
 * PoliticalDetailsCallback with the nonce and deviceID used for signing.
 */
package app.political;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class PoliticalDetailsTask implements DataCallback<String> {
    final PoliticalPresenter presenter;
    /**
     * Kept so a token retry can call loadDetails again with the same id.
     */
    final String politicsId;

    PoliticalDetailsTask(PoliticalPresenter presenter, String politicsId) {
        this.presenter = presenter;
        this.politicsId = politicsId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String token) {
        requestPoliticalDetails(token);
    }

    public void requestPoliticalDetails(final String token) {
        HashMap<String, String> params = CommonUtils.buildCommonParams();
        final String nonce = params.get("nonce");
        final String deviceID = params.get("deviceID");
        String resVersion = params.get("resVersion");
        String signature = null;
        try {
            // The signed text is the common params plus politicsId, joined without separators in
            // this order; a GeneralSecurityException leaves signature null.
            signature = SignUtils.sign(StringUtils.buildUrl(token, "/politics/getPoliticsInfo"), params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion") + resVersion + politicsId + params.get("deviceID") + params.get("source"));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String url = CommonUtils.getPoliticsInfoUrl(params.get("sid"), politicsId, params.get("deviceID"), params.get("source"), signature);
        ApiService apiService = ServiceCreator.createService(ApiService.class);
        String authHeader = StringUtils.createAuthHeader(url, null);

        // infoCall is also written by the columns and my-list requests, so cancelRequests only
        // reaches whichever of them was set last.
        presenter.infoCall = apiService.getWithAuthHeaders(authHeader, url, params.get("tenant"), token, params.get("timeStamp"), nonce, params.get("version"), params.get("UserAgent"));
        presenter.infoCall.enqueue(new PoliticalDetailsCallback(this, nonce, deviceID));
    }

    @Override
    public void onFail(String s) {
        onPrepared(s);
    }

    public void onPrepared(String param) {
    }
}
