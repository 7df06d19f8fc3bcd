/*
 * Runs after the app token request succeeds: it signs the my-subscribe parameters, has the
 * presenter build the query URL, sends it through ApiService with auth headers and enqueues a
 * MySubscribeCallback. The call is stored on the presenter so cancelRequests can stop it, and the
 * loader's own fields are what the callback reuses for a token retry.
 */
package subscribe;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import callback.DataCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;

class MySubscribeLoader implements DataCallback {
    final SubscribePresenter presenter;
    final String uid;
    final int rowNumber;
    final int lastFileId;
    final int perPageNumber;
    final String pageNum;
    final String isShowAr;
    final String cid;

    MySubscribeLoader(SubscribePresenter presenter, String uid, int rowNumber, int lastFileId, int perPageNumber, String pageNum, String isShowAr, String cid) {
        this.presenter = presenter;
        this.uid = uid;
        this.rowNumber = rowNumber;
        this.lastFileId = lastFileId;
        this.perPageNumber = perPageNumber;
        this.pageNum = pageNum;
        this.isShowAr = isShowAr;
        this.cid = cid;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object baseUrl) {
        handleSuccess((String) baseUrl);
    }

    private void handleSuccess(String baseUrl) {
        // One map supplies tenant, nonce, timestamp and version values for both the signature and
        // the headers, so the nonce and timestamp sent are the ones that were signed.
        HashMap params = ApiUrls.buildCommonParams();
        try {
            String nonce = (String) params.get("nonce");
            String deviceId = (String) params.get("deviceID");
            // The signed text is the listed values joined with no separators in a fixed order, so
            // changing the order or adding a field changes the signature.
            String sidSign = SignUtils.sign(StringUtils.appendPath(baseUrl, "/subscribe/getMySubscribeDy?"),
                    (String) params.get("tenant") + nonce + (String) params.get("timeStamp")
                    + (String) params.get("version") + (String) params.get("appVersion")
                    + (String) params.get("resVersion") + uid + rowNumber
                    + lastFileId + perPageNumber + pageNum + isShowAr + cid + deviceId + (String) params.get("source"));
            ApiService apiService = ServiceCreator.createService(ApiService.class);
            String url = presenter.buildMySubscribeUrl(rowNumber, lastFileId, perPageNumber, pageNum, isShowAr, cid, sidSign);
            String userSign = StringUtils.encodeSign(url, null);
            presenter.mySubscribeCall = apiService.getWithAuthHeaders(userSign, url, (String) params.get("tenant"), baseUrl, (String) params.get("timeStamp"), nonce,
                    (String) params.get("version"), (String) params.get("UserAgent"));
            presenter.mySubscribeCall.enqueue(new MySubscribeCallback(this, baseUrl));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Object msg) {
        handleFailure((String) msg);
    }

    /**
     * Empty, so a failed token fetch ends here without reaching the view.
     */
    private void handleFailure(String msg) {
    }
}
