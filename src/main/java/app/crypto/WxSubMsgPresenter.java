/*
 * Sends WeChat subscription messages and loads the WeChat activity list through ApiClient's GET
 * and form-POST helpers. Each constructor wires a single view, either an activity view or a
 * subscribe view. loadWxActivities needs the first and sendSubscription the second. The two
 * pending calls are kept so that cancelAll can stop them.
 */
package app.crypto;

import android.content.Context;

import app.callback2.WxActivityView;
import app.callback2.WxSubscribeView;
import app.request.ApiClient;
import callback.DataCallback;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import java.util.HashMap;

import retrofit2.Call;

public class WxSubMsgPresenter implements BasePresenter {

    private Context context;

    /**
     * The list and send requests are tracked separately, so one can run while the other is
     * pending.
     */
    private Call listCall, sendCall;

    private WxSubscribeView sendView;

    private WxActivityView activityView;

    /**
     * Only activityView is set. sendSubscription needs a presenter built with the other
     * constructor.
     */
    public WxSubMsgPresenter(Context context, WxActivityView view) {
        this.context = context;
        this.activityView = view;
    }
    /**
     * Only sendView is set. loadWxActivities needs a presenter built with the other constructor.
     */
    public WxSubMsgPresenter(Context context, WxSubscribeView view) {
        this.context = context;
        this.sendView = view;
    }

    private String getSendUrl() {
        String rootUrl = "https://h5.portal.example/api/";
        String apiUrl = rootUrl.replace("api/", "")+"wxSubMsg/sendWxSubMsg?";

        return apiUrl;
    }


    private String getListUrl() {
        String rootUrl = "https://h5.portal.example/api/";
        String apiUrl = rootUrl.replace("api/", "")+"wxSubMsg/getWXMsgList?";
        // Builds the list URL the same way and appends a fixed sid as the query.
        apiUrl = apiUrl+"sid="+ "YOUR_SITE_ID";
        return apiUrl;
    }


    @Override
    public void onDestroy() {

    }


    /**
     * Cancels and clears both calls. A null call is skipped.
     */
    public void cancelAll() {
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
        if (sendCall != null) {
            sendCall.cancel();
            sendCall = null;
        }
    }
    /**
     * 加载微信活动列表
     */
    public void loadWxActivities() {
        String listUrl = getListUrl();

        listCall = ApiClient.getInstance().getRequest(listUrl, new DataCallback() {
            @Override
            public void onStart() {

            }


            @Override
            public void onFail(Object error) {
                handleFailure((String) error);
            }

            public void handleFailure(String token) {
                // On failure the view receives null instead of a response.
                activityView.getWxActivityData(null);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            // The JSON string is parsed into HomeWxResponse before it is passed to the view.
            public void handleSuccess(String json) {

                HomeWxResponse homeWxResponse = HomeWxResponse.objectFromData(json);
                activityView.getWxActivityData(homeWxResponse);
            }
        });
    }


    /**
     * 发送订阅消息
     */
    public void sendSubscription(HashMap params){
        String stopVoteUrl = getSendUrl();
        // The caller's map is posted as the form body to the send URL.
        sendCall = ApiClient.getInstance().postFormAsync(stopVoteUrl, params, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(Object error) {
                handleFailure((String) error);
            }

            public void handleFailure(String json) {
                // Failure and success both give the view the raw string, so the view must tell
                // them apart by content.
                sendView.sendWxSubMsgResult(json);
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            public void handleSuccess(String json) {
                sendView.sendWxSubMsgResult(json);

            }
        });
    }



}
