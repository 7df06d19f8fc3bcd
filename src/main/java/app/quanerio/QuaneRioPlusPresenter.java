/*
 * Loads one detail record and then its question list, posts new questions, and sends follow forms,
 * reporting results to a QuaneRioPlusView. loadDetail fetches the detail and, on a non-empty
 * answer, calls loadQuestionList. That method obtains an app token and hands the rest to
 * QuestionListCallback, which builds a signed GET through buildQuestionListUrl;
 * QuestionPageCallback then delivers the page. addQuestion uses the same token-then-sign pattern
 * for a form POST. view and retryCount are shared with those two callback classes: cancelRequests
 * nulls view, and the callbacks check it before updating the UI.
 */
package app.quanerio;

import com.raltetix.news.yuanherb.quanerioPlus.bean.QuaneRioPlusMainInfoResponse;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.network.ApiService;
import app.network.ServiceCreator;
import app.request.ApiClient;
import app.views.news.QuaneRioPlusView;
import callback.DataCallback;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuaneRioPlusPresenter implements BasePresenter {
    /**
     * Counts consecutive retries of empty question-list pages. QuestionPageCallback increments it
     * while it is below 3 and resets it to 0 when a page is delivered. It is separate from
     * ApiClient's retryCount.
     */
    public int retryCount = 0;

    private Call detailCall;

    private Call listCall;
    /**
     * Call from the latest addQuestion POST; cancelRequests does not cancel it.
     */
    Call submitCall;
    private ApiService apiService;
    /**
     * Package-private so QuestionListCallback and QuestionPageCallback can read it; it is null
     * after cancelRequests.
     */
    QuaneRioPlusView view;

    @Override
    public void onDestroy() {

    }

    public QuaneRioPlusPresenter(QuaneRioPlusView view) {
        this.view = view;
    }

    /**
     * Both branches take the uid from CommonUtils.buildCommonParams. Example: aid "42" gives
     * "...DetailDy?sid=...&aid=42&uid=<common uid>", and an empty aid drops the aid parameter.
     */
    private String buildDetailUrl(String aid, String uid) {
        String detailUrlParams;

        if (!StringUtils.isEmpty(aid)) {
            detailUrlParams = String.format("?sid=YOUR_SID%s", !StringUtils.isEmpty(aid) ? ("&aid=" + aid) : "");

            detailUrlParams += String.format("&uid=%s", CommonUtils.buildCommonParams().get("uid"));
        } else {
            detailUrlParams = "?sid=YOUR_SID";
            detailUrlParams += String.format("&uid=%s", CommonUtils.buildCommonParams().get("uid"));
        }

        return "https://h5.quanerio-api.example/api/getQuaneRioPlusDetailDy" + detailUrlParams;

    }

    /**
     * Called by QuestionListCallback after signing. The two branches differ only in the askID
     * parameter. pageNum is dropped when empty, while uid, deviceID, source and sign are always
     * added through %s, so a null value appears as the text "null". Example: askid "7" and pageNum
     * "" give "?sid=...&askID=7&uid=u&deviceID=d&source=s&sign=x".
     */
    final String buildQuestionListUrl(String askid, String uid, String pageNum, String deviceID, String source, String sign) {
        String detailUrlParams;

        if (!StringUtils.isEmpty(askid)) {
            detailUrlParams = String.format("?sid=YOUR_SID%s", !StringUtils.isEmpty(askid) ? ("&askID=" + askid) : "");
            detailUrlParams += !StringUtils.isEmpty(pageNum) ? ("&pageNum=" + pageNum) : "";
            detailUrlParams += String.format("&uid=%s", uid);
            detailUrlParams += String.format("&deviceID=%s", deviceID);
            detailUrlParams += String.format("&source=%s", source);
            detailUrlParams += String.format("&sign=%s", sign);
        } else {
            detailUrlParams = "?sid=YOUR_SID";
            detailUrlParams += !StringUtils.isEmpty(pageNum) ? ("&pageNum=" + pageNum) : "";
            detailUrlParams += String.format("&uid=%s", uid);
            detailUrlParams += String.format("&deviceID=%s", deviceID);
            detailUrlParams += String.format("&source=%s", source);
            detailUrlParams += String.format("&sign=%s", sign);
        }

        return "https://h5.quanerio-api.example/api/getAskPlusQuestionListDy" + detailUrlParams;

    }

    /**
     * Holds only the plain form fields; addQuestion adds deviceID, source and sign.
     */
    private HashMap buildAddQuestionParams(String content, String uid, String askstatus, String aid) {

        HashMap requestParams = new HashMap();
        try {
            requestParams.put("sid", "YOUR_SID");
            requestParams.put("content", content);
            requestParams.put("uid", uid);
            requestParams.put("askStatus", askstatus);
            requestParams.put("aid", aid);

        } catch (Exception e) {

        }
        return requestParams;
    }

    /**
     * Two steps: fetch an app token, then send a signed form POST. A token failure reaches
     * callback.onFailure with the token error. A transport failure or a failed answer reaches it
     * with "".
     */
    public void addQuestion(String content, String askstatus, String aid, DataCallback callback) {

        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object o) {
                String AppToken = (String) o;
                handleToken(AppToken);
            }

            @Override
            public void onFail(Object o) {
                String ex = (String) o;
                handleError(ex);

            }

            // Runs once the token arrives. uid, deviceID, source, nonce and timeStamp all come
            // from one buildCommonParams map, so the signed values match the ones sent in the form
            // and headers.
            public void handleToken(String AppToken) {

                HashMap headerParams = CommonUtils.buildCommonParams();
                String uid = (String) headerParams.get("uid");

                //构建请求参数
                try {
                    HashMap param = buildAddQuestionParams(content, uid, askstatus, aid);
                    String deviceId = (String)headerParams.get("deviceID");
                    String source = (String)headerParams.get("source");
                    param.put("deviceID", deviceId);
                    param.put("source", source);
                    String nonce = (String) headerParams.get("nonce");
                    String timeStamp = (String) headerParams.get("timeStamp");
                    String version = (String) headerParams.get("version");
                    String appVersion = (String) headerParams.get("appVersion");
                    String resVersion = (String) headerParams.get("resVersion");
                    String tenant = (String) headerParams.get("tenant");
                    String aidStr = (String) param.get("aid");
                    String contentStr = (String) param.get("content");

                    // The key is derived from the token and the API path. The signed text joins
                    // tenant, nonce, timeStamp, version, appVersion, resVersion, uid, aid,
                    // content, deviceID and source with no separators, so any change in order or
                    // value changes the sign.
                    String sign = SignUtils.sign(StringUtils.buildSignKey(AppToken, "/api/addQuaneRioPlusQuestionDy"), tenant + nonce + timeStamp + version + appVersion + resVersion + uid + aidStr + contentStr + deviceId + source);

                    param.put("sign", sign);
                    // A new service is created for each submission and kept in apiService.
                    apiService = ServiceCreator.createService(ApiService.class);
                    String submitUrl = addQuestionUrl();
                    String signStr = StringUtils.URLEncoder(null, param);

                     // tenant, token, timeStamp, nonce, version and UserAgent are passed as
                     // separate arguments alongside the signed form.
                     submitCall =
                            apiService.postFormWithAuthHeaders(signStr, submitUrl, param, (String)headerParams.get("tenant"), AppToken,timeStamp,nonce,version,(String)headerParams.get("UserAgent"));
                    submitCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            callback.onFail("");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            // A successful response is delivered as the body's toString(); any
                            // other status reports "".
                            if (response != null && response.isSuccessful()) {
                                Object dataString = response.body();
                                callback.onSuccess(dataString.toString());
                            } else {
                                callback.onFail("");
                            }
                        }
                    });

                } catch (GeneralSecurityException e) {
                    // A signing failure is only printed, so the callback gets neither onSuccess
                    // nor onFail.
                    e.printStackTrace();
                }


            }

            public void handleError(String error) {
                callback.onFail(error);

            }

        });
    }

    private String addQuestionUrl() {
        return "https://h5.quanerio-api.example/api/addQuaneRioPlusQuestionDy";
    }

    private String followUrl() {
        return "https://h5.quanerio-api.example/api/submitQuaneRioPlusFollow";
    }

    /**
     * With view null, pending callbacks from loadDetail, followAsk and the question-list classes
     * skip their UI updates. The stored calls are cancelled only if they are set.
     */
    public void cancelRequests() {
        if (view != null) {
            view = null;
        }
        if (detailCall != null)
            detailCall.cancel();
        if (listCall != null)
            listCall.cancel();
    }

    /**
     * pageNum is used only for the follow-up question-list request. The detail request is signed
     * over uid followed by aid, so uid "u1" and aid "42" give "u142".
     */
    public void loadDetail(String aid, String fastaskid, String pageNum) {
        String uid = CommonUtils.buildCommonParams().get("uid");
        // Resets the client-wide retry counter, not this presenter's retryCount.
        ApiClient.getInstance().retryCount = 0;
        String sign = String.format("%s%s", uid, aid);
        ApiClient.getInstance()
                .getSignedArticles(
                        "/api/getQuaneRioPlusDetailDy",
                        buildDetailUrl(aid, uid),
                        sign,
                        new DataCallback() {
                            @Override
                            public void onStart() {
                                if (view != null) {
                                    view.showLoading();
                                }

                            }

                            @Override
                            public void onSuccess(Object o) {

                                handleSuccess((String) o);
                            }

                            @Override
                            public void onFail(Object o) {

                                handleError((String) o);
                            }

                            // On failure the view still receives an empty
                            // QuaneRioPlusMainInfoResponse rather than null, then loading ends and
                            // the error is shown.
                            public void handleError(String error) {
                                if (view != null) {
                                    view.getQuaneRioPlusBaseInfo(new QuaneRioPlusMainInfoResponse());
                                    view.hideLoading();
                                    view.showError(error);
                                }
                            }

                            public void handleSuccess(String response) {
                                if (view == null) {
                                    return;
                                }
                                // The question list is requested only after the detail reaches the
                                // view, with aid as its askid. An empty response changes nothing
                                // on the view, not even the loading indicator.
                                if (!StringUtils.isEmpty(response)) {
                                    //返回转换为业务对象
                                    QuaneRioPlusMainInfoResponse quaneRioPlusBaseInfo =
                                            QuaneRioPlusMainInfoResponse.objectFromData(response);
                                    //设置基础详情
                                    view.getQuaneRioPlusBaseInfo(
                                            quaneRioPlusBaseInfo
                                    );

                                    //加载提问列表
                                    loadQuestionList(aid, uid, pageNum);

                                }
                            }
                        });
    }

    /**
     * The uid sent comes from buildCommonParams. A fresh token is fetched before each list
     * request, including each retry started by QuestionPageCallback.
     */
    public void loadQuestionList(String askid, String uid2, String pageNum) {
        String uid = CommonUtils.buildCommonParams().get("uid");

        ApiClient.getInstance().fetchAppToken(new QuestionListCallback(this, askid, uid, pageNum));
    }


    /**
     * Builds the same form as QuaneRioColumnPresenter: the sign covers sid, status and aid, status
     * is sent as "uid", and the method returns null on any exception.
     */
    private HashMap buildFollowParams(String type, String aid, String status, int followTag) {
        HashMap requestParams = null;
        try {
            requestParams = new HashMap();
            String signStr = String.format("%s%s%s", "YOUR_SID", status, aid);
            String sign = SignUtils.sign("YOUR_SIGN_KEY", signStr);

            requestParams.put("sid", "YOUR_SID");
            requestParams.put("aid", aid);
            requestParams.put("uid", status);
            requestParams.put("sign", sign);
            requestParams.put("type", followTag + "");
            Logger.d("getFollowAskHashMap", "getFollowAskHashMap-hashMap:" + requestParams);
            return requestParams;
        } catch (Exception e) {

            return null;
        }
    }


    //我的关注
    public void followAsk(String status, String aid, String type, int followTag) {

        // The call is not stored, so cancelRequests cannot cancel it. A null view makes both
        // outcomes silent, and an empty success response gives no followResult.
        ApiClient.getInstance()
                .postForm(
                        followUrl(),
                        buildFollowParams(type, aid, status, followTag),
                        new DataCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object o) {
                                handleSuccess((String) o);
                            }

                            @Override
                            public void onFail(Object o) {
                                handleError((String) o);
                            }

                            public void handleError(String error) {
                                if (view != null) {
                                    view.followResult("", followTag);
                                }
                            }

                            public void handleSuccess(String response) {

                                if (view == null) {
                                    return;
                                }

                                if (!StringUtils.isEmpty(response)) {
                                    view.followResult(response, followTag);
                                }


                            }
                        });


    }

}
