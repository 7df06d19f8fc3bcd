/*
 * Acts as the token callback for LivingPresenter.requestLivingList: once it receives the server
 * URL it signs and sends the paged live list request. LivingListCallback reads its fields back to
 * pass startPage on and to repeat the same request on a token message. The request URL comes from
 * ApiUrls.getLiveListUrl. The enqueued call is stored as presenter.listCall, which
 * handleLivingResult compares against to drop results of replaced requests.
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

class LivingListRequest implements DataCallback {
    final LivingPresenter presenter;
    final String sortKey;
    final String liveId;
    final int pageSize;
    final int page;
    final int startPage;
    final int pageCount;
    final boolean realTime;

    /**
     * The order differs from requestLivingList: sortId comes second, and pageIndex, startPos and
     * pageInfo become page, startPage and pageCount.
     */
    LivingListRequest(LivingPresenter presenter, String sortId, String liveId, int pageSize, int
            pageIndex, int startPos, int pageInfo, boolean isRealTime) {
        this.presenter = presenter;
        sortKey = sortId;
        this.liveId = liveId;
        this.pageSize = pageSize;
        page = pageIndex;
        startPage = startPos;
        pageCount = pageInfo;
        realTime = isRealTime;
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
        String serverUrl = (String) result;
        requestLiveList(serverUrl);
    }

    /**
     * The presenter decides between real-time null delivery and an error message.
     */
    public void handleFailure(String msg) {
        presenter.handleFailure(msg);
    }

    public void requestLiveList(final String serverUrl) {
        HashMap commonParams = ApiUrls.buildCommonParams();
        String nonce = (String) commonParams.get("nonce");
        String deviceId = (String) commonParams.get("deviceID");
        String resVersion = (String) commonParams.get("resVersion");

        String url = StringUtils.buildSignedUrl(serverUrl, "/api/getLiveListDy");

        String sign = null;
        try {
            // Fixed-order concatenation in which ints append as decimal text; for example pageSize
            // 20, page 1 and startPage 0 contribute 2010. pageCount is not signed but is sent in
            // the URL.
            String fields = (String) commonParams.get("tenant") +
                    nonce +
                    commonParams.get("timeStamp") +
                    commonParams.get("version") +
                    commonParams.get("appVersion") +
                    resVersion +
                    sortKey +
                    liveId +
                    pageSize +
                    page +
                    startPage +
                    commonParams.get("deviceID") +
                    commonParams.get("source");
            sign = SignUtils.sign(url, fields);
        } catch (GeneralSecurityException e) {
            // On a signing error sign stays null and is passed on unchanged.
            e.printStackTrace();
        }

        // Replaces url; the earlier value served only as input to the signature.
        url = ApiUrls.getLiveListUrl(liveId, page, pageSize, sortKey, startPage, pageCount,
                (String) commonParams.get("deviceID"),
                (String) commonParams.get("source"), sign);

        ApiService service = ServiceCreator.createService(ApiService.class);
        final String apiPath = StringUtils.encodeParams(url, null);
        presenter.listCall = service.getWithAuthHeaders(apiPath, url,
                (String) commonParams.get("tenant"),
                serverUrl, (String) commonParams.get("timeStamp"), nonce,
                (String) commonParams.get("version"),
                (String) commonParams.get("UserAgent"));
        // nonce and deviceId travel with the callback so the response is decrypted with the values
        // that were sent.
        presenter.listCall.enqueue(new LivingListCallback(this, nonce, deviceId));
    }
}
