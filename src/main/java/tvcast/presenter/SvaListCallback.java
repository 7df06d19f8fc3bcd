/*
 * Second step of the sva-list load: given the app-token response, it signs a page request, issues
 * it and stores the calls in the presenter's svaListCalls so cancelRequests can stop them. The
 * reply goes to SvaListResponseCallback, which keeps a reference back here to reach the presenter
 * and retry with the same cid, pageIndex and pageSize.
 */
package tvcast.presenter;

import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import callback.DataCallback;

import java.util.HashMap;

class SvaListCallback implements DataCallback {
    /**
     * Holds the presenter for its view, cache and call array; cid and the page values are kept for
     * the response callback's retry.
     */
    final ProgrammePresenter presenter;
    final String cid;
    final int pageIndex;
    final int pageSize;

    SvaListCallback(ProgrammePresenter presenter, String cid, int pageIndex, int pageSize) {
        this.presenter = presenter;
        this.cid = cid;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(Object data) {
            handleResponse((String) data);
        }

        public void handleResponse(final String responseStr) {
            HashMap<String, String> mPubilcPara = CommonUtils.buildCommonParams();
            try {
                // nonce and deviceId are passed on so the reply is decrypted with the values used
                // in signing.
                final String nonce = mPubilcPara.get("nonce");
                final String deviceId = mPubilcPara.get("deviceID");
                String resVersion = mPubilcPara.get("resVersion");
                String tenant = mPubilcPara.get("tenant");
                String mGetSvaListDy = StringUtils.getSignKey(responseStr, "/api/getSvaListDy");
                String timeStamp = mPubilcPara.get("timeStamp");
                String version = mPubilcPara.get("version");
                String appVersion = mPubilcPara.get("appVersion");
                String pageIndexf = pageIndex + "";
                String mySingle = "";
                // Both branches set mySingle to the page index, so cid never enters the signed
                // text; pageIndex 2 yields "2" either way.
                if (!StringUtils.isEmpty(cid)) {
                    pageIndexf = pageIndex + "";
                    mySingle = pageIndexf;
                } else {
                    mySingle = pageIndexf;
                }
                // Signed order: tenant, nonce, timeStamp, version, appVersion, resVersion, page
                // index, deviceID, source.
                String nonceCombine = tenant + nonce + timeStamp + version + appVersion + resVersion + mySingle + mPubilcPara.get("deviceID") + mPubilcPara.get("source");
                String sign = SignUtils.sign(mGetSvaListDy, nonceCombine);
                String sid = mPubilcPara.get("sid");
                String did = mPubilcPara.get("deviceID");
                String uid = mPubilcPara.get("uid");
                String source = mPubilcPara.get("source");
                final String url = CommonUtils.buildSvaListUrl(sid, pageIndex + "", pageSize, cid, did, uid, source, sign);
                String token = StringUtils.formatUrl(url, null);
                // skipList is false, so a list reply is delivered to the view.
                presenter.svaListCalls = ApiClient.getInstance().getSignedRequest(token, nonce, url, mPubilcPara, responseStr, new SvaListResponseCallback(this, nonce, deviceId, false));
            } catch (Exception e) {
                // Exceptions are logged and the view shows its empty state.
                e.printStackTrace();
                showEmpty(e.getMessage());
            }
        }


        @Override
        public void onFail(Object back) {
            String error = (String) back;
            showEmpty(error);
        }

        /**
         * The message is ignored; every failure shows the view's empty state.
         */
        public void showEmpty(String msg) {
            if (presenter.view != null)
                presenter.view.emptyData();
        }
    }
