/*
 * Receives the app token for one question-list request, signs the request and enqueues it with a
 * QuestionPageCallback. It keeps askId, uid and pageNum so that QuestionPageCallback can replay
 * QuaneRioPlusPresenter.loadQuestionList with the same inputs. It also reaches the presenter's
 * view to report errors.
 */
package app.quanerio;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import callback.DataCallback;
import retrofit2.Call;

class QuestionListCallback implements DataCallback {
    final  QuaneRioPlusPresenter presenter;
    final  String  askId;
    final String uid;
    final String pageNum;
    QuestionListCallback(QuaneRioPlusPresenter presenter, String askId, String uid, String pageNum) {
        this.presenter = presenter;
        this.askId = askId;
        this.uid = uid;
        this.pageNum = pageNum;
    }


    @Override
    public void onStart() {



    }

    @Override
    public void onSuccess(Object o) {
        String AppToken = (String) o;
        fetchList(AppToken);
    }

    @Override
    public void onFail(Object o) {
        String ex = (String) o;
        showError(ex);

    }


    /**
     * Used for token failures, signing failures and page failures; it does nothing once the
     * presenter's view is null.
     */
    public void showError(String error) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showError(error);
        }
    }

    /**
     * The signed text joins tenant, nonce, timeStamp, version, appVersion, resVersion, askId, uid,
     * pageNum, deviceID and source without separators. appVersion comes from the application
     * config, while the other values come from the common params map.
     */
    public void fetchList(String AppToken) {

        HashMap headerParams = CommonUtils.buildCommonParams();
        //构建请求参数
        try {

            String nonce = (String) headerParams.get("nonce");
            String timeStamp = (String) headerParams.get("timeStamp");
            String version = (String) headerParams.get("version");
            String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
            String resVersion = (String) headerParams.get("resVersion");
            String deviceId = (String)headerParams.get("deviceID");
            String source = (String)headerParams.get("source");

            //账户
            String tenant = (String) headerParams.get("tenant");

            String sign = SignUtils.sign(StringUtils.buildSignKey(AppToken, "/api/getAskPlusQuestionListDy"), tenant + nonce + timeStamp + version + appVersion + resVersion + askId + uid + pageNum + (String) headerParams.get("deviceID") + (String) headerParams.get("source"));

            // The sign travels in the URL query. nonce and timeStamp go out as headers, taken from
            // the same map they were signed from.
            String detailUrl = presenter.buildQuestionListUrl(askId, uid, pageNum,deviceId,source,sign);
            ApiService apiService = ServiceCreator.createService(ApiService.class);
            String customerersignStr = StringUtils.URLEncoder(detailUrl, null);
            Call listCall =
                    apiService.getWithAuthHeaders(
                            customerersignStr,
                            detailUrl,tenant, AppToken,timeStamp,nonce,version,(String)headerParams.get("UserAgent"));

            listCall.enqueue(new QuestionPageCallback(this));
        } catch (GeneralSecurityException e) {
            // A signing failure shows an empty error and sends no request.
            e.printStackTrace();
            showError("");
        }


    }


}
