/*
 * Runs once an app token is available: builds a signed tip-off list request for one cursor and
 * enqueues it with a TipOffListCallback. The cursor and classify ID are kept on the task so the
 * callback can repeat the same request. A failed token fetch does nothing here, so the fragment
 * gets no result for that load.
 */
package app.crypto;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;

import retrofit2.Call;

import java.security.GeneralSecurityException;
import java.util.HashMap;

// Callback for fetchAppToken; receives the app token and then requests the list
class TipOffListTask implements DataCallback<String> {
    final BaoliaoTipOffPresenter presenter;
    final String lastFileId;
    final String rowNumber;
    final int classifyId;

    TipOffListTask(BaoliaoTipOffPresenter presenter, String lastFileId, String rowNumber, int classifyId) {
        this.presenter = presenter;
        this.lastFileId = lastFileId;
        this.rowNumber = rowNumber;
        this.classifyId = classifyId;
    }

    @Override
    public void onSuccess(String appToken) {
        fetchList(appToken);
    }

    @Override
    public void onFail(String data) {

    }

    public void fetchList(String appToken) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();
        String tenant = map.get("tenant");
        String nonce = map.get("nonce");
        String timeStamp = map.get("timeStamp");
        String version = map.get("version");
        String deviceID = map.get("deviceID");
        String source = map.get("source");
        String appVersion = map.get("appVersion");
        String resVersion = map.get("resVersion");
        String uid = map.get("uid");
        // Empty when reporterId is not positive, the same rule buildListUrl uses, so the signed
        // data and the URL agree.
        String reporterId = presenter.reporterId > 0 ? presenter.reporterId + "" : "";
        try {
            String url = StringUtils.buildApiUrl(appToken, "/api/getTipOffList");
            // The order of this concatenation determines the signature. A null value from the
            // params map becomes the text null.
            String signData = tenant + nonce + timeStamp + version + appVersion + resVersion + uid + reporterId + lastFileId + rowNumber + deviceID + source;
            String sign = SignUtils.sign(url, signData);

            ApiService service = ServiceCreator.createService(ApiService.class);
            String listUrl = presenter.buildListUrl(map.get("sid"), classifyId, lastFileId, rowNumber, deviceID, source, uid, sign);
            Call call = service.getWithAppVersion(StringUtils.encodeUrl(listUrl, null), tenant, appToken, timeStamp, nonce, version, appVersion, listUrl, CommonParams.buildUserAgent());
            // The callback gets this request's nonce and deviceID for decoding, and appToken for
            // its failure path.
            call.enqueue(new TipOffListCallback(this, nonce, deviceID, appToken));
        } catch (GeneralSecurityException e) {
            // A signing failure is only printed. No request is sent and the fragment is not
            // updated.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {

    }

}
