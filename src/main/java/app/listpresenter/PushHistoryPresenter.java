/*
 * Loads pages of push-notification history and hands them to a MediaListCallback view. refresh and
 * loadMore set mode flags and the paging cursor, then requestPushHistory fetches an app token,
 * signs a request that carries rowNumber and lastFileId, sends it, decrypts the reply and turns
 * each list entry into a string map. The result goes to getNextData for a load-more and to
 * getNewData otherwise, and failures pass null to that same method. A sequence number captured per
 * request makes replies to superseded requests drop silently. The cursor fields are overwritten by
 * each successful reply, so the next loadMore continues from there.
 */
package app.listpresenter;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.callback.MediaListCallback;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import cache.CacheManager;
import app.request.ApiClient;
import callback.DataCallback;

import com.raltetix.news.yuanherb.home.model.NewsListService;

import logging.Logger;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushHistoryPresenter implements BasePresenter {
    private MediaListCallback view;

    public PushHistoryPresenter(MediaListCallback view) {
        this.view = view;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    public CacheManager cache;

    /**
     * Nothing is released here; cancelling the call in flight and dropping the view happen in
     * detachView.
     */
    @Override
    public void onDestroy() {

    }

    /**
     * Paging cursor read from "lastFileID" in each successful reply and sent back, and signed,
     * with the next request; refresh resets it to 0 so the server starts from the top.
     */
    public int lastFileId;
    /**
     * The three mode flags pick the view method: a reply goes to getNextData only when isLoadMore
     * is true and isNewestLoad is false. refresh and loadMore always set them as opposites, and
     * before either is called all are false, which routes to getNewData.
     */
    private boolean isLoadMore;
    private boolean isNewestLoad;
    private boolean isRefresh;
    /**
     * The HTTP call in flight, kept so it can be cancelled. It is assigned only after the token
     * fetch succeeds, so a request still waiting for its token is not reachable through it;
     * requestSeq covers that case.
     */
    private Call pushCall;
    /**
     * Incremented by refresh and loadMore and compared by every callback against the value
     * captured at start. Example: refresh runs with seq 1, loadMore bumps it to 2 before the first
     * reply arrives, so that reply sees 1 != 2 and returns.
     */
    private int requestSeq;

    /**
     * Cancels the call in flight and drops the view. Callbacks that still arrive run normally but
     * skip every view call because view is null; requestSeq is not changed.
     */
    public void detachView() {

        if (pushCall != null) {
            pushCall.cancel();
            pushCall = null;
        }

        if (view != null) {
            view = null;
        }
    }

    public void refresh() {
        // The bump comes before cancel: Retrofit reports a cancelled call through onFailure, which
        // reaches fail, and fail then sees the stale seq and reports nothing.
        requestSeq++;
        if (pushCall != null) {
            pushCall.cancel();
        }
        isRefresh = true;
        isLoadMore = false;
        isNewestLoad = true;
        retryCount = 0;
        // refresh clears both cursor values so the first page is requested; loadMore leaves them
        // as the last reply set them.
        lastFileId = 0;
        rowNumber = 0;
        requestPushHistory();
    }

    public void loadMore() {
        requestSeq++;
        if (pushCall != null) {
            pushCall.cancel();
        }
        isRefresh = false;
        isLoadMore = true;
        isNewestLoad = false;
        // Each new load gets its own budget of token retries.
        retryCount = 0;
        requestPushHistory();
    }

    /**
     * Second paging value, taken from "rowNumber" in each reply and signed and sent together with
     * lastFileId.
     */
    int rowNumber = 0;
    /**
     * Counts retries after token-rejected replies; retries are made only while it is below 3.
     */
    public int retryCount = 0;

    /**
     * Uses the current flags and cursor as they are and does not bump requestSeq, which lets the
     * token retry below reuse it and still have its reply accepted.
     */
    public void requestPushHistory() {
        final int seq = requestSeq;
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onFail(Object error) {
                fail((String)error);
            }

            // Shared failure path for the token fetch, the HTTP call and reply handling; the error
            // text is ignored.
            public void fail(String error) {
                if (seq != requestSeq) {
                    return;
                }
                if (view != null) {
                    if (!isNewestLoad && isLoadMore) {
                        view.getNextData(null);
                    } else {
                        view.getNewData(null);
                    }
                }
            }

            @Override
            public void onStart() {

            }

            public void sendPushHistoryRequest(String token) {
                // Fresh common parameters per request; the nonce and deviceID read from this map
                // are captured because the reply is decrypted with them.
                final HashMap<String, String> parameters = CommonUtils.buildCommonParams();
                try {
                    final String nonce = parameters.get("nonce");
                    final String deviceID = parameters.get("deviceID");
                    final String resVersion = parameters.get("resVersion");
                    // appVersion comes from the application config rather than from the common
                    // parameter map.
                    final String appVersion = ReaderApplication.getInstace().configBean.EngineerSetting.appVersion;
                    String apiUrl = StringUtils.combine(token, "/api/getPushHistoryList");
                    // Fields are concatenated in a fixed order with no separators, and the cursor
                    // values go in as decimal text: rowNumber 20 and lastFileId 345 contribute
                    // "20345". A missing parameter concatenates as the text "null".
                    String signStr = parameters.get("tenant") + nonce + parameters.get("timeStamp") + parameters.get("version") + appVersion + resVersion + parameters.get("uid") + rowNumber + lastFileId + parameters.get("deviceID") + parameters.get("source");
                    String sign = SignUtils.sign(apiUrl, signStr);
                    String pushUrl = CommonUtils.getPushHistoryListUrl(parameters.get("sid"), rowNumber, lastFileId, parameters.get("uid"),
                            parameters.get("deviceID"), parameters.get("source"), sign);

                    // The first argument is "1" when the application's olderVersion flag is set
                    // and "0" otherwise.
                    pushCall = NewsListService.getInstance().getNewsList(ReaderApplication.getInstace().olderVersion ? "1" : "0", pushUrl, parameters, token, nonce);
                    pushCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // fail checks the sequence number itself, so a cancelled or superseded
                            // call reports nothing.
                            fail("");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (seq != requestSeq) {
                                return;
                            }
                            if (response != null && response.isSuccessful()) {
                                if (response.body() != null && response.body().toString() != null) {
                                    String res = response.body().toString();

                                    if (!StringUtils.isEmpty(res)) {
                                        try {
                                            // Decryption must use the nonce and deviceID of this
                                            // same request's parameters; any decrypt or JSON error
                                            // falls to the outer catch.
                                            res = StringUtils.decrypt(nonce, deviceID, res);
                                            JSONObject jsonObject = new JSONObject(res);
                                            // A reply lacking "success" or "msg" is dropped after
                                            // cancelling; the view gets no callback for it.
                                            if (!jsonObject.has("success") || !jsonObject.has("msg")) {
                                                call.cancel();
                                                return;
                                            }

                                            boolean isSuccess = jsonObject.optBoolean("success");
                                            if (!isSuccess) {
                                                String msg = jsonObject.optString("msg");
                                                // expired token: drop the cached one and retry up to three times
                                                if (CommonUtils.isTokenKey(msg)) {

                                                    CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
                                                    cache.remove("app_token");
                                                    // The retry reruns the whole token fetch and request
                                                    // with the same sequence number. After three retries
                                                    // a further token rejection reports nothing to the
                                                    // view.
                                                    if (retryCount < 3) {
                                                        requestPushHistory();
                                                        retryCount++;
                                                    }

                                                } else {
                                                    onFailure(null, null);
                                                }

                                            } else {
                                                try {
                                                    String listStr = jsonObject.optString("list");
                                                    // The cursor is updated before the list is parsed,
                                                    // so it advances even if the list then turns out
                                                    // empty or malformed.
                                                    lastFileId = jsonObject.optInt("lastFileID");
                                                    rowNumber = jsonObject.optInt("rowNumber");
                                                    ArrayList<HashMap<String, String>> requestedList = new ArrayList<HashMap<String, String>>();
                                                    JSONArray jsonArray = new JSONArray(listStr);
                                                    if (jsonArray.length() > 0) {
                                                        for (int i = 0; i < jsonArray.length(); i++) {
                                                            // Each entry is flattened to key to value text;
                                                            // nested objects or arrays become their JSON text.
                                                            JSONObject json_data = (JSONObject) jsonArray.get(i);
                                                            Iterator<String> iter = json_data.keys();
                                                            HashMap<String, String> map = new HashMap<String, String>();
                                                            while (iter.hasNext()) {
                                                                String key = iter.next();
                                                                String value = json_data.get(key).toString();
                                                                map.put(key, value);
                                                            }
                                                            // Entries that are empty objects are skipped.
                                                            if (map.size() > 0) {
                                                                requestedList.add(map);
                                                            }
                                                        }

                                                        if (view != null) {
                                                            if (!isNewestLoad && isLoadMore) {
                                                                view.getNextData(requestedList);
                                                            } else {
                                                                view.getNewData(requestedList);
                                                            }
                                                        }
                                                    } else {
                                                        // An empty list is reported the same way as an
                                                        // error, with null to the view.
                                                        fail("");
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    fail("");
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Decryption and top-level JSON errors are logged and
                                            // routed to onFailure and then fail.
                                            Logger.d("JSON", "JSON:" + e.getMessage());
                                            onFailure(null, null);
                                        }
                                    } else {
                                        onFailure(null, null);
                                    }
                                }

                            } else {
                                onFailure(null, null);
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    fail("");
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (seq != requestSeq) {
                    return;
                }
                sendPushHistoryRequest((String)result);
            }
        });
    }
}
