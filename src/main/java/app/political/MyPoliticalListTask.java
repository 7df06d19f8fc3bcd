/*
 * Sends the request for the user's own list once an app token is available.
 * PoliticalPresenter.loadMyPoliticalList passes an instance to fetchAppToken. onSuccess receives
 * the token, then builds, signs and enqueues the call with a MyPoliticalListCallback that reads
 * the reply.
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

/**
 * Fields are fixed at construction, so a token retry resends the same cursor. The constructor
 * takes rowNumber, lastFileId, categoryId, the reverse of loadMyPoliticalList's argument order.
 */
class MyPoliticalListTask implements DataCallback<String> {

    final PoliticalPresenter presenter;
    final int rowNumber;
    final int lastFileId;
    final String categoryId;

    MyPoliticalListTask(PoliticalPresenter presenter, int rowNumber, int lastFileId, String categoryId) {
        this.presenter = presenter;
        this.rowNumber = rowNumber;
        this.lastFileId = lastFileId;
        this.categoryId = categoryId;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String token) {
        requestMyPoliticalList(token);
    }

    public void requestMyPoliticalList(final String token) {
        HashMap<String, String> params = CommonUtils.buildCommonParams();
        // nonce and deviceID go to the callback, which decrypts the body with the same values this
        // request carried.
        final String nonce = params.get("nonce");
        final String deviceID = params.get("deviceID");
        String resVersion = params.get("resVersion");
        String signature = null;
        try {
            String url = StringUtils.buildUrl(token, "/politics/getPoliticalList");
            // The signed text joins these values in this exact order with no separators, with
            // rowNumber before lastFileId.
            String noEncodeString = params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion") + resVersion + rowNumber + lastFileId + params.get("deviceID") + params.get("source");
            signature = SignUtils.sign(url, noEncodeString);
        } catch (GeneralSecurityException e) {
            // If signing fails, the stack trace is printed and signature stays null, and that null
            // is still passed into the URL builder.
            e.printStackTrace();
        }
        String url = CommonUtils.getPoliticalListUrl("2", params.get("sid"), categoryId, lastFileId, rowNumber, params.get("deviceID"), params.get("source"), signature);
        ApiService apiService = ServiceCreator.createService(ApiService.class);
        String authHeader = StringUtils.createAuthHeader(url, null);

        // Stored in infoCall so cancelRequests can reach it; the columns and details requests also
        // write infoCall, so only the latest of the three is held there.
        presenter.infoCall = apiService.getWithAuthHeaders(authHeader, url, params.get("tenant"), token, params.get("timeStamp"), nonce, params.get("version"), params.get("UserAgent"));
        presenter.infoCall.enqueue(new MyPoliticalListCallback(this, nonce, deviceID));
    }

    @Override
    public void onFail(String s) {
        onPrepared(s);
    }

    public void onPrepared(String param) {
    }

}
