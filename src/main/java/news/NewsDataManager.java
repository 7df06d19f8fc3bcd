/*
 * Sends the request in two asynchronous steps: an app token is fetched first, then inside that
 * callback the request is signed with the token and sent, with the server's reply going straight
 * to the caller's callback. A failure of the token fetch or of building the signature reaches the
 * caller only through onFail.
 */
package news;

import android.content.Context;

import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;

/**
 * Clears the user's unread marks of one kind of interaction (tipOffReply, askPlusReply, ...) on the
 * server, through removeInteractionStatusDy. callback may be null.
 */
public class NewsDataManager {
    private final Context context;
    private final DataCallback callback;

    public NewsDataManager(Context context, DataCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void clearNewData(final String key) {
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object token) {
                // The nonce is read from this same map, so the value signed below is the one sent
                // with the request.
                HashMap<String, String> map = ApiUrls.buildCommonParams();
                String nonce = map.get("nonce");
                try {
                    // The signed text follows the url's own values (uid, key) as the other signed requests do.
                    String sign = SignUtils.sign(StringUtils.buildSignKey((String) token, "/api/removeInteractionStatusDy"),
                            map.get("tenant") + nonce + map.get("timeStamp") + map.get("version")
                                    + map.get("appVersion") + map.get("resVersion") + map.get("uid") + key
                                    + map.get("deviceID") + map.get("source"));
                    String url = ApiUrls.removeInteractionStatusUrl(key, sign);
                    ApiClient.getInstance().getSignedRequest(StringUtils.buildRequestKey(url, null), nonce, url, map,
                            (String) token, callback);
                } catch (Exception e) {
                    Logger.error("NewsDataManager", "clearNewData: " + e.getMessage());
                    // An exception while signing or building the url is logged and then reported
                    // through the same onFail path as a token failure, with an empty error.
                    onFail("");
                }
            }

            @Override
            public void onFail(Object error) {
                // With a null callback, failures are not reported anywhere.
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        });
    }
}
