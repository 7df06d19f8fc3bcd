/*
 * Sends the statistics request for one politicalId once fetchAppToken provides a token, then hands
 * the reply to PoliticalStatCallback. It is the only request here that puts uid in its signature
 * and also sends it through getWithUid.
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

class PoliticalStatTask implements DataCallback<String> {
    final PoliticalPresenter presenter;
    /**
     * Kept so PoliticalStatCallback can repeat the same request through loadStat.
     */
    final String politicalId;

    PoliticalStatTask(PoliticalPresenter presenter, String politicalId) {
        this.presenter = presenter;
        this.politicalId = politicalId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String token) {
        requestPoliticalStat(token);
    }

    public void requestPoliticalStat(final String token) {
        HashMap<String, String> params = CommonUtils.buildCommonParams();
        final String nonce = params.get("nonce");
        final String deviceID = params.get("deviceID");
        String resVersion = params.get("resVersion");
        String signature = null;
        try {
            // The signed text runs common params, politicalId, deviceID, uid, source, joined
            // without separators; a GeneralSecurityException leaves signature null.
            signature = SignUtils.sign(StringUtils.buildUrl(token, "/politics/getPoliticalStatDy"), params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion") + resVersion + politicalId + params.get("deviceID") + params.get("uid") + params.get("source"));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String url = CommonUtils.getPoliticalStatUrl(params.get("sid"), politicalId, params.get("deviceID"), params.get("uid"), params.get("source"), signature);
        ApiService apiService = ServiceCreator.createService(ApiService.class);
        String authHeader = StringUtils.createAuthHeader(url, null);

        // Held in statCall, which only this class writes, so cancelRequests can stop it.
        presenter.statCall = apiService.getWithUid(authHeader, url, params.get("tenant"), token, params.get("timeStamp"), nonce, params.get("uid"), params.get("version"), params.get("UserAgent"));
        // The callback gets the nonce and deviceID from this same params map, which it needs to
        // decrypt the reply.
        presenter.statCall.enqueue(new PoliticalStatCallback(this, nonce, deviceID));
    }

    @Override
    public void onFail(String s) {
        onPrepared(s);
    }

    public void onPrepared(String param) {
    }
}
