/*
 * Fetches one post's details by circle and post id and hands the parsed DynamicSocialListBean to a
 * caller's DataCallback. loadPostInfo builds the uid and sid parameters, keys the cache on uid,
 * circle and post id, and reads the info object from the signed reply. A transport failure, a
 * missing info object or unparsable JSON reaches the caller as onSuccess(null).
 */
package app.norredor;

import android.content.Context;

import app.request.ApiClient;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;
import cache.CacheManager;

public class PostInfoPresenter implements BasePresenter {


    private Context context;
    private int status = 0;
    public CacheManager dataCache;
    public int index = 0;
    private String lastKey = "";


    public PostInfoPresenter(Context context) {
        this.context = context;
        dataCache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public void loadPostInfo(String circleId, String postId, DataCallback callback) {
        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
        final String uid = commonParam.get("uid");
        final String sid = commonParam.get("sid");


        ApiClient.getInstance().retryCount = 0;
        // Example: uid "U", circleId "3" and postId "41" give "U341".
        String cacheKey = uid + circleId + postId;
        String url = ApiUrls.getPostInfoUrl(sid, circleId, postId, commonParam.get("uid"));


        ApiClient.getInstance().getSignedArticles("/norreDor/getPostInfo", url, cacheKey,
                new DataCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFail(Object errorMsg) {
                        handleFailure((String) errorMsg);
                    }

                    @Override
                    public void onSuccess(Object resultString) {
                        handleSuccess((String) resultString);
                    }

                    public void handleFailure(String resultString) {
                        if (callback != null) {
                            // Failure arrives as onSuccess(null), never as onFail.
                            // handleFailure ignores its argument, so the caller sees only null.
                            callback.onSuccess(null);
                        }
                    }

                    public void handleSuccess(String resultString) {
                        // A null or empty body calls neither branch, so the caller hears nothing.
                        if (resultString != null && resultString.length() > 0) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(resultString);
                                JSONObject infoData = jsonObject.optJSONObject("info");
                                // A null callback also lands in the else branch, where
                                // handleFailure does nothing with it.
                                if (infoData != null && callback != null) {
                                    // The info object is turned back into text and parsed again by
                                    // the bean factory.
                                    DynamicSocialListBean info = DynamicSocialListBean.objectFromData(infoData.toString());
                                    callback.onSuccess(info);
                                } else {
                                    handleFailure("76");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                handleFailure("77");
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {

    }


}
