/*
 * Loads a paged list of contributed audio articles and hands each page to a CreationListCallback.
 * refresh and reloadPage reset state and call loadPage. loadPage stores the cursors, picks the
 * endpoint, URL and cache key, and sends the request through ApiClient, whose callback goes to
 * handleResult or handleFailure. First pages go to onNewData and later pages to onNextData, and an
 * empty first page that still reports more data is fetched again with the returned cursors, up to
 * three times.
 */
package app.contribute;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import cache.CacheManager;
import app.creation.CreationListCallback;
import app.request.ApiClient;
import callback.DataCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取投稿列表
 */
public class ContributeListPresenter implements BasePresenter {
    private Context context;
    private int requestCount = 0;
    private boolean pending;
    private boolean refreshing;
    private boolean reset;
    private CreationListCallback listener;
    public int lastFileId;
    public int rowNumber = 0;

    public String apiVersion = "2";
    private String type;
    private String userId;
    private long contributeId;
    public CacheManager cache;

    /**
     * contributeId is widened to the long field; -1 means no single contribution is targeted,
     * which loadPage checks.
     */
    public ContributeListPresenter(Context context, String type, int contributeId, String userId, CreationListCallback listener) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.userId = userId;
        this.contributeId = contributeId;
        cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Starts over from the first page: both cursors are 0, so the result goes to onNewData.
     */
    public void refresh(String userId) {
        reset = true;
        offset = 0;
        loadPage(userId, 0, 0);
    }

    public void reloadPage(final String userId, int lastId, int rowNumber) {
        pending = false;
        refreshing = true;
        reset = false;
        offset = 0;
        loadPage(userId, lastId, rowNumber);
    }

    public int offset = 0;
    public int retryCount = 0; //重试次数，最多3次

    /**
     * 获得列表
     *
     * @param userId
     * @param lastId    上一页返回的 lastFileID，第一页为0
     * @param rowNumber 上一页返回的 rowNumber，第一页为0
     */
    public void loadPage(final String userId, int lastId, int rowNumber) {
        // Kept in fields so handleResult can tell a first page from a later one when the response
        // arrives.
        lastFileId = lastId;
        this.rowNumber = rowNumber;
        final HashMap<String, String> prmMap = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        final String sId = prmMap.get("uid");
        String targetUid;
        // The presenter's userId is the target only when it is non-blank and differs from the
        // session uid: session "10" with userId "25" targets "25", while a blank userId targets
        // "10".
        if (!sId.equals(this.userId) && !StringUtils.isBlank(this.userId)) {
            targetUid = this.userId;
        } else {
            targetUid = sId;
        }
        // Plain concatenation with no separators: sId "10", target "25", userId "7", cursors 0 and
        // 0, and version "2" give "102570002".
        String key = sId + targetUid + userId + lastId + rowNumber + apiVersion;
        String article_list_url = ApiUrls.getUserContributeArticleListUrl(prmMap.get("sid"), sId, targetUid, userId, rowNumber, lastId, apiVersion);
        String tag = "/api/getUserContributeArticleList";
        // Type "2" with a real contributeId switches to the single-contribution endpoint, which
        // takes no target uid or version; its key is contributeId followed by both cursors.
        if ("2".equals(type) && contributeId != -1) {
            tag = "/api/getContributeArticle";
            article_list_url = ApiUrls.getContributeArticleUrl(prmMap.get("sid"), sId, "" + contributeId, rowNumber, lastId);
            key = "" + contributeId + lastId + this.rowNumber;
        }
        ApiClient.getInstance().getSignedArticles(tag, article_list_url, key, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object obj) {
                String json = (String) obj;
                handleResult(json, userId, lastId);

            }

            @Override
            public void onFail(Object obj) {
                String json = (String) obj;
                handleFailure(json, lastId);
            }
        });
    }

    private void handleFailure(String result, int lastId) {
        // A request counts as the first page when either cursor is 0 or a first-page retry is
        // running. First-page results go to onNewData and later pages go to onNextData, here and
        // in handleResult.
        if (rowNumber == 0 || lastId == 0 || retryCount > 0) {
            // Cleared so the next request starts with a fresh retry budget.
            retryCount = 0;
            listener.onNewData(false, -1, -1, null, result);
        } else {
            listener.onNextData(false, -1, -1, null, result);
        }
    }

    private void handleResult(String result, String userId, int lastId) {
        // A null or empty response, or one with an empty "list", never reaches the listener; a
        // JSON parse error is reported as a failure with an empty message.
        if (result != null && result.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String items = jsonObject.optString("list");
                boolean isHaveMore = jsonObject.optBoolean("haveMore");
                int rn = jsonObject.optInt("rowNumber", -1);
                int lastFId = jsonObject.optInt("lastFileID", -1);
                if (!StringUtils.isEmpty(items)) {
                    ArrayList<AudioArticleBean> list = AudioArticleBean.jsonDataArticleList(items);
                    if (list != null && listener != null) {
                        if (rowNumber == 0 || lastId == 0 || retryCount > 0) {
                            //还有更多数据但本页为空时，继续请求下一页，最多3次
                            if (retryCount < 3 && isHaveMore && rn > 0 && lastFId > 0 && list != null && list.size() == 0) {
                                // Example: a first request returns an empty list with haveMore
                                // true, rowNumber 20 and lastFileID 500, so retryCount becomes 1
                                // and loadPage(userId, 500, 20) runs. Because retryCount is above
                                // 0, that reply still counts as the first page. After the third
                                // empty reply the empty list goes to onNewData.
                                retryCount++;
                                loadPage(userId, lastFId, rn);
                            } else {
                                retryCount = 0;
                                listener.onNewData(isHaveMore, rn, lastFId, list, "");
                            }

                        } else {
                            // Later pages never retry, so an empty later page still reaches
                            // onNextData.
                            listener.onNextData(isHaveMore, rn, lastFId, list, "");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                handleFailure("", lastId);
            }
        }
    }


}
