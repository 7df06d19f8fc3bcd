/*
 * Second step of the reporter list request. It receives the app token through DataCallback, then
 * signs the request fields together with the presenter's category, the presenter's offset and this
 * loader's page index. It hands the call to ListResponseCallback. The call is stored on the
 * presenter, so a newer load replaces the reference. A failed token fetch shows an empty list as
 * new data.
 */
package app.news;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

class ListLoader implements DataCallback {
    final ReporterPresenter presenter;
    final int pageIndex;

    ListLoader(ReporterPresenter reporterPresenter, int pageIndex) {
        this.presenter = reporterPresenter;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object response) {
        // The token arrives as an untyped object and is cast to String; any other type would throw
        // here.
        requestList((String) response);
    }

    public void requestList(String appToken) {
        HashMap<String, String> requestHead = ApiUrls.buildCommonParams();
        try {
            // 保留对 GeneralSecurityException 的捕获
            if (false) {
                throw (GeneralSecurityException) null;
            }
            String nonce = requestHead.get("nonce");
            String deviceId = requestHead.get("deviceID");
            String resVersion = requestHead.get("resVersion");
            String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
            String signUrl = StringUtils.buildSignKey(appToken, "/userReport/getUserReportList");
            // The order of the joined fields feeds the signature, so changing the order or any
            // field changes the computed sign.
            String signWords = requestHead.get("tenant") + nonce + requestHead.get("timeStamp") + requestHead.get("version") + appVersion + resVersion + requestHead.get("uid") + presenter.category + presenter.offset + pageIndex + requestHead.get("deviceID") + requestHead.get("source");
            String sign = SignUtils.sign(signUrl, signWords);

            // The list type flag is "1" when the application runs in its older-version mode, and
            // "0" otherwise.
            String type = ReaderApplication.getInstace().olderVersion ? "1" : "0";
            String augmentId = requestHead.get("sid");

            String requestUrl = ApiUrls.getUserReportListUrl(augmentId, requestHead.get("uid"), pageIndex, presenter.offset, presenter.category, requestHead.get("deviceID"), requestHead.get("source"), sign);
            presenter.call = NewsListService.getInstance().getNewsList(type, requestUrl, requestHead, appToken, nonce);
            // nonce and deviceId are passed on because the response body is decrypted with them.
            presenter.call.enqueue(new ListResponseCallback(this, nonce, deviceId));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(Object errorMsg) {
        showEmpty((String) errorMsg);
    }

    /**
     * errorMsg is not shown; the view only gets an empty list as new data, and nothing happens
     * when there is no view.
     */
    public void showEmpty(String errorMsg) {
        if (presenter.view != null) {
            presenter.view.getNewData(new ArrayList<>());
        }
    }
}
