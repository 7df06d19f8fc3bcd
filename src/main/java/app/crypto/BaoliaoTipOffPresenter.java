/*
 * Drives data loading for the tip-off list screen: the header roll message, the classify list and
 * paged list loads. Results go to the BaoliaoListFragment passed in, and each fragment call here
 * checks for a null fragment first. A list load runs scheduleListLoad, then ApiClient's token
 * fetch, then TipOffListTask.fetchList, which signs the request and enqueues it with a
 * TipOffListCallback. The two public retry counters and the token cache are state that
 * TipOffListCallback reads and changes across repeated list loads. One presenter therefore serves
 * one chain of page requests.
 */
package app.crypto;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListFragment;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.home.model.TipOffClassBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;
import cache.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoliaoTipOffPresenter implements BasePresenter {
    BaoliaoListFragment listFragment;
    /**
     * Counts token-error reloads made by TipOffListCallback. Once it reaches 3, a further token
     * error is reported to the fragment as a failure.
     */
    public int retryCount = 0;
    /**
     * Counts consecutive empty-page reloads. TipOffListCallback raises it when a page comes back
     * empty with haveMore set, and sets it to zero when a page is delivered or the server reports
     * an error.
     */
    public int pageRetryCount = 0;
    /**
     * Created on the first loadRollMessage call and reused after that.
     */
    BaoliaoPostPresenter rollLoader;
    /**
     * Added to the list URL and to the signed data only when greater than zero.
     */
    int reporterId;
    CacheManager tokenCache;

    public BaoliaoTipOffPresenter(BaoliaoListFragment fragment, int reporterId) {
        listFragment = fragment;
        this.reporterId = reporterId;
        // TipOffListCallback removes app_token from this cache when the server reports a token
        // error.
        tokenCache = CacheManager.from(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Fetches the tip-off config and turns it into one updateHeader call with the message, a roll
     * flag and a reporter flag.
     */
    public void loadRollMessage() {
        if (rollLoader == null) {
            rollLoader = new BaoliaoPostPresenter(null);
        }
        rollLoader.loadTipOffConfig(new DataCallback<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // Read before the success check so the else branch can still pass the reporter
                    // flag when rollMsg is empty.
                    int toUserReporter = data.optInt("isToUserReporter", 0);
                    // getBoolean and getString throw when success or rollMsg is missing. That
                    // JSONException is only printed, and the header is then not updated at all.
                    if (data.getBoolean("success") && !StringUtils.isEmpty(data.getString("rollMsg"))) {
                        if (listFragment != null) {
                            // The second argument is true when switchRoll is 0 or absent, because
                            // optInt defaults to 0.
                            listFragment.updateHeader(data.getString("rollMsg"), data.optInt("switchRoll") == 0, toUserReporter == 1);
                        }
                    } else {
                        if (listFragment != null) {
                            listFragment.updateHeader("", true, toUserReporter == 1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(JSONObject data) {
                if (listFragment != null) {
                    // A failed config request gives the same empty header as the else branch, but
                    // with the reporter flag forced to false.
                    listFragment.updateHeader("", true, false);
                }
            }
        });
    }

    public void loadClassifies(String type, final DataCallback callback) {
        loadClassifies(type, callback, false);
    }

    /**
     * repeated marks the single retry after a token error, so a second token error goes to onFail
     * and does not loop.
     */
    private void loadClassifies(final String type, final DataCallback callback, final boolean repeated) {
        HashMap<String, String> map = CommonUtils.buildCommonParams();
        // Resets the shared client's retry counter before each classify request, including the
        // token retry.
        ApiClient.getInstance().retryCount = 0;
        String sid = map.get("sid");
        ApiClient.getInstance().getSignedArticles("/api/getTipOffClassify", buildClassifyUrl(sid, type), type, new DataCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // An empty body is reported as a failure.
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject data = new JSONObject(response);
                        String msg = data.optString("msg", "");
                        if (data.has("success")) {
                            if (!data.optBoolean("success")) {
                                // Drops the cached app token and repeats the same request once.
                                if (CommonUtils.isTokenKey(msg) && !repeated) {
                                    CacheManager.from(ReaderApplication.applicationContext).remove("app_token");
                                    loadClassifies(type, callback, true);
                                } else {
                                    onFail(msg);
                                }
                            } else {
                                // getString throws if list is missing, and the catch below turns
                                // that into onFail.
                                ArrayList<TipOffClassBean> classes = TipOffClassBean.arrayListFromData(data.getString("list"));
                                if (callback != null) {
                                    callback.onSuccess(classes);
                                }
                            }
                        } else {
                            onFail(msg);
                        }
                    } catch (Exception e) {
                        Logger.d("JSON", "JSON:" + e.getMessage());
                        onFail(e.getMessage());
                    }
                } else {
                    onFail(response);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String data) {
                if (callback != null) {
                    // The failure message is dropped, so callers always receive null.
                    callback.onFail(null);
                }
            }
        });
    }

    /**
     * Each list load first gets an app token, and TipOffListTask then builds and sends the signed
     * request. TipOffListCallback calls this again when it retries.
     */
    public void scheduleListLoad(int classifyId, String lastFileId, String rowNumber) {
        ApiClient.getInstance().fetchAppToken(new TipOffListTask(this, lastFileId, rowNumber, classifyId));
    }

    /**
     * Parameters are appended without escaping. For example, reporterId 7 adds &reporterID=7
     * before &sign, while reporterId 0 adds nothing. This matches the empty reporter string that
     * TipOffListTask puts in the signed data.
     */
    public String buildListUrl(String sid, int classifyId, String lastFileId, String rowNumber,
                               String deviceID, String source, String uid, String sign) {
        StringBuilder sb = new StringBuilder()
                .append("https://app.portal.example/api/getTipOffList?sid=")
                .append(sid)
                .append("&lastFileID=").append(lastFileId)
                .append("&rowNumber=").append(rowNumber)
                .append("&deviceID=").append(deviceID)
                .append("&source=").append(source)
                .append("&classifyID=").append(classifyId)
                .append("&uid=").append(uid)
                .append(reporterId > 0 ? "&reporterID=" + reporterId : "")
                .append("&sign=").append(sign);
        return sb.toString();
    }

    private String buildClassifyUrl(String sid, String type) {
        return "https://app.portal.example/api/getTipOffClassify?sid=" + sid + "&type=" + type;
    }
}
