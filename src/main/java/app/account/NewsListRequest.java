/*
 * Callback handed to ApiClient.fetchAppToken that carries one page request. Its onSuccess receives
 * a string, which fetchNewsList uses as the signing input and passes to the network call.
 * fetchNewsList signs the paging parameters, builds the URL, replays a cached reply if one is
 * allowed, then enqueues the call with a NewsListResponseCallback holding the nonce and cache key.
 */
package app.account;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import callback.DataCallback;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.util.StringUtils;
import logging.Logger;

import java.security.GeneralSecurityException;
import java.util.HashMap;

class NewsListRequest implements DataCallback {
    final NewsListLoader loader;
    final  String columnName;
    final int columnId;
    final int lastDocId;
    final int rowNum;
    final  String columnTag;
    final int adLastId;
    final DataCallback callback;
    final boolean useCache;

    NewsListRequest(NewsListLoader loader, String columnName, int columnID,int lastDocId, int rownum, String columnTag, int adLastId,  DataCallback callback, boolean useCache) {
        this.loader = loader;
        this.columnName = columnName;
        this.columnId = columnID;
        this.lastDocId = lastDocId;
        this.rowNum = rownum;
        this.columnTag = columnTag;
        this.adLastId = adLastId;
        this.callback = callback;
        this.useCache = useCache;
    }

    @Override
    public void onFail(Object errorMessage) {
        handleResult((String) errorMessage);
    }

    public void handleResult(String result) {
    }

    @Override
    public void onStart() {
    }

    public void fetchNewsList(String newValue) {
        HashMap<String, String> commonParams = CommonUtils.buildCommonParams();
        try {
            String nonce = commonParams.get("nonce");
            String deviceID = commonParams.get("deviceID");
            String version = commonParams.get("resVersion");
            // The signed text is the common and paging values concatenated with no separators, in
            // this fixed order, with "1" between columnId and lastDocId. Changing the order or
            // content changes the sign.
            String signStr = StringUtils.buildSignKey(newValue, "/api/getMyArticlesStat");
            String data = commonParams.get("tenant") + nonce
                    + commonParams.get("timeStamp") + commonParams.get("version") + commonParams.get("appVersion")
                    + version + commonParams.get("uid")
                    + columnName + columnId + "1" + lastDocId + rowNum + commonParams.get("deviceID") + commonParams.get("source");
            String sign = SignUtils.sign(signStr, data);
            String enVersion = "1";
            final String urlParams = CommonUtils.getMyArticlesStatUrl(commonParams.get("sid"), columnId, lastDocId, rowNum, commonParams.get("deviceID"),
                    columnTag, columnName, adLastId, commonParams.get("uid"), commonParams.get("source"), sign, enVersion);
            Logger.d("", "-loadNewsList-urlParams:" + urlParams);
            // Cache entries are keyed by the URL without its trailing sign, which changes with
            // every nonce and timestamp, so the same column and paging values hit the same entry.
            final String cacheUrl = urlParams.substring(0, urlParams.lastIndexOf("&sign="));
            String io = loader.cache.getAsString("news_list_" + cacheUrl);
            // A cached entry counts only if it is non-null, non-empty and not the text "null", and
            // it is replayed only when useCache is set. For example, a refresh with a stored first
            // page gives the caller onStart and onSuccess(cached), then, below, a second onStart
            // and later the network result.
            if (io!=null&&!"null".equalsIgnoreCase(io) && io.length() > 0 ) {
                if (callback != null) {
                    if (useCache) {
                        callback.onStart();
                        Logger.d("loadNewsList", "loadNewsList" + "-result:" + io);
                        callback.onSuccess(io);
                    }
                }
            }
            if (callback != null) {
                callback.onStart();
            }
            String url = urlParams;
            // olderVersion selects "1" or "0" for the service. The callback gets cacheUrl rather
            // than the full URL, so it reads and writes the same entry as the lookup above.
            NewsListService.getInstance().getNewsList(ReaderApplication.getInstace().olderVersion ? "1" : "0",
                    url, commonParams, newValue, nonce).enqueue(new NewsListResponseCallback(
                    this,
                    nonce,
                    deviceID,
                    cacheUrl
            ));

        } catch (GeneralSecurityException e) {
            // A GeneralSecurityException is printed, and no failure is reported to the callback.
            e.printStackTrace();
        }
    }

    /**
     * The string delivered by fetchAppToken starts the actual fetch.
     */
    @Override
    public void onSuccess(Object result) {
        fetchNewsList((String) result);
    }
}
