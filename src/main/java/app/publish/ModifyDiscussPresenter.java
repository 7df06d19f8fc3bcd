/*
 * Sends an edit of an existing discussion post to the server. modifyDiscuss builds a signed form
 * through buildModifyParams and posts it with ApiClient.postForm to the address from getModifyUrl.
 * It passes the outcome to the caller's DataCallback as strings. The TopicBaseView given to the
 * constructor is stored, but the request path does not use it.
 */
package app.publish;

import app.request.ApiClient;
import app.topic.view.TopicBaseView;

import callback.DataCallback;

import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModifyDiscussPresenter implements BasePresenter {


    private TopicBaseView view;

    public ModifyDiscussPresenter(TopicBaseView view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {

    }


    /**
     * Removes the "api/" segment from the base address, which leaves it ending in a slash, then
     * appends the modify path; the same address is logged before it is returned.
     */
    private String getModifyUrl() {
        String DISCUSS_DETAIL_URL = "https://h5.portal.example/api/".replace("api/", "");
        Logger.info("=========", DISCUSS_DETAIL_URL + "topicApi/modifyDiscuss");
        return DISCUSS_DETAIL_URL + "topicApi/modifyDiscuss";
    }


    public void modifyDiscuss(final String content,
                              final String uid, final String discussId, final String topicId, final ArrayList<String> urls,
                              final DataCallback callback) {

        // The inner callback logs success and failure and forwards both to the caller, but does
        // not forward onStart; it casts both payloads to String.
        ApiClient.getInstance().postForm(getModifyUrl(), buildModifyParams(content
                        , uid, discussId, topicId, urls)
                , new DataCallback() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((String) result);
                    }

                    @Override
                    public void onFail(Object error) {
                        fail((String) error);
                    }

                    public void fail(String msg) {
                        Logger.info("==fail.result==", msg);
                        callback.onFail(msg);
                    }

                    public void handleResult(String result) {
                        Logger.info("==success.result==", result);

                        callback.onSuccess(result);
                    }


                });
    }

    /**
     * Builds the raw form map with sid, topicID, uid, discussID, content, sign and attUrls. The
     * signature covers the fixed sid followed by uid, topicId and discussId, in that order, signed
     * with a fixed key; changing the order changes the sign value.
     */
    private HashMap buildModifyParams(
            String content, String uid, String discussId, String topicId, ArrayList<String> urls) {
        HashMap requestParams = new HashMap();

        try {
            String sign = "";
            String key = "";
            key = "SIGN_KEY_PLACEHOLDER";
            String sid = "SID_PLACEHOLDER";
            sign = sid + uid + topicId + discussId;
            sign = SignUtils.sign(key, sign);

            String picsJsonString = "";
            requestParams.put("sid", "SID_PLACEHOLDER");
            requestParams.put("topicID", topicId);
            requestParams.put("uid", uid);
            requestParams.put("discussID", discussId);
            requestParams.put("content", content);
            requestParams.put("sign", sign);

            // Picture URLs are wrapped as a JSON object holding a "pics" array of {"url": ...}
            // entries, e.g. ["a","b"] gives {"pics":[{"url":"a"},{"url":"b"}]}; a null or empty
            // list sends an empty string, so the attUrls key is still sent.
            if (urls != null && urls.size() > 0) {
                //{"pics":[{"url":"http://www.baidu.com"},{"url":"http://www.baidu.com"}]}
                JSONObject pics = new JSONObject();
                JSONArray array = new JSONArray();
                for (String url : urls) {
                    JSONObject urlJson = new JSONObject();
                    urlJson.put("url", url);
                    array.put(urlJson);
                }

                pics.put("pics", array);
                picsJsonString = pics.toString();
                requestParams.put("attUrls", picsJsonString);
            } else {
                picsJsonString = "";
                requestParams.put("attUrls", picsJsonString);
            }

            Logger.debug("getTopicModifyDiscussHashMap", "getTopicModifyDiscussHashMap:" + requestParams.toString());

        } catch (Exception e) {

            // Any exception, from signing or from JSON building, is only printed; the returned map
            // holds the entries added before it, which is none if signing failed.
            e.printStackTrace();
        }

        return requestParams;
    }


}
