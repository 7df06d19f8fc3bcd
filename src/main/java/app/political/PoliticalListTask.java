/*
 * Builds, signs and enqueues the column list request once fetchAppToken hands over a token, then
 * leaves the reply to PoliticalListCallback. The presenter's loadPoliticalList creates one
 * instance per page request. The callback reads this task's cursor and categoryId when it must
 * repeat the load.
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
 * The constructor order is rowNumber, lastFileId, categoryId, while loadPoliticalList takes the
 * column id, then lastFileID, then rowNumber.
 */
class PoliticalListTask implements DataCallback<String> {
    final PoliticalPresenter presenter;
    final int rowNumber;
    final int lastFileId;
    final String categoryId;

    PoliticalListTask(PoliticalPresenter presenter, int rowNumber, int lastFileId, String categoryId) {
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
        requestPoliticalList(token);
    }

    public void requestPoliticalList(final String token) {
        HashMap<String, String> params = CommonUtils.buildCommonParams();
        final String nonce = params.get("nonce");
        final String deviceID = params.get("deviceID");
        String resVersion = params.get("resVersion");
        String signature = null;
        try {
            String url = StringUtils.buildUrl(token, "/politics/getPoliticalList");
            // Signed over the same path as the user's own list, with values joined without
            // separators and rowNumber before lastFileId. If signing throws, signature stays null.
            String noEncodeString = params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion") + resVersion + rowNumber + lastFileId + params.get("deviceID") + params.get("source");
            signature = SignUtils.sign(url, noEncodeString);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        String uid = params.get("uid");
        // Passes both this task's categoryId and the presenter's categoryId, which setCategoryId
        // sets and which is empty by default, along with uid.
        String url = CommonUtils.getPoliticalListByColumnUrl(categoryId, uid, "1", presenter.categoryId, params.get("sid"), lastFileId, rowNumber, params.get("deviceID"), params.get("source"), signature);
        ApiService apiService = ServiceCreator.createService(ApiService.class);
        String authHeader = StringUtils.createAuthHeader(url, null);

        // Held in listCall, which no other request writes, so cancelRequests can stop it.
        presenter.listCall = apiService.getWithAuthHeaders(authHeader, url, params.get("tenant"), token, params.get("timeStamp"), nonce, params.get("version"), params.get("UserAgent"));
        presenter.listCall.enqueue(new PoliticalListCallback(this, nonce, deviceID));
    }

    @Override
    public void onFail(String s) {
        onPrepared(s);
    }

    public void onPrepared(String param) {
    }
}
