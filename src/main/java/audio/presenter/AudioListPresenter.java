/*
 * Loads pages of audio files for one column, together with that column's details, and pushes both
 * to an AudioListView. refresh, refreshColumn and loadMoreColumn set the paging cursor (lastFileId
 * and loadedCount), sort order and mode flags, then call loadData. loadData fetches an app token,
 * signs a getAudoList request with columnKey and the cursor, and decrypts the JSON reply. The
 * "list" array goes to getNewData or getNextData and advances the cursor only when it is
 * non-empty. A "column" object goes to getColumnsDetailsData.
 */
package audio.presenter;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import audio.view.AudioListView;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioListPresenter implements BasePresenter {
    private ReaderApplication app;
    private Context context;
    private AudioListView view;
    public CacheManager preferenceStore;
    /**
     * Number of files received so far, sent as the paging offset.
     */
    public int loadedCount;
    /**
     * FileID of the last file received, or 0 before any page.
     */
    public int lastFileId;
    private String columnKey;
    /**
     * sortOrder is sent in the URL but is not part of the signed string.
     */
    private int sortOrder;
    private int mode;
    private boolean isRefresh;
    private boolean isLoadMore;
    private boolean isLoadPending;
    /**
     * Call of the latest loadData; cancelRequest cancels it and detaches the view.
     */
    private Call request;

    public AudioListPresenter(int mode, Context context, AudioListView view, int sortOrder, String columnKey, ReaderApplication app) {
        this.context = context;
        this.mode = mode;
        this.view = view;
        this.columnKey = columnKey;
        this.sortOrder = sortOrder;
        this.app=app;
        preferenceStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    public void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (view != null) view = null;
    }

    /**
     * Keeps the current sortOrder and restarts from the first page.
     */
    public void refresh(){
        this.isRefresh = true;
        this.lastFileId = 0;
        this.loadedCount = 0;
        loadData();
    }
    /**
     * Resets the cursor for a new sort without touching isRefresh. Results go to getNewData
     * because isLoadMore is false, and isRefresh only decides whether a failure clears the column
     * details.
     */
    public void refreshColumn(int sort) {
        sortOrder = sort;
        loadedCount = 0;
        lastFileId = 0;
        isLoadPending = true;
        isLoadMore = false;
        loadData();
    }
    /**
     * Keeps the cursor, so a sort value that differs from the earlier pages still continues from
     * lastFileId.
     */
    public void loadMoreColumn(int sort) {
        sortOrder = sort;
        isLoadPending = false;
        isLoadMore = true;
        isRefresh = false;
        loadData();
    }
    public void loadData() {
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            public void handleSuccess(String baseUrl) {
                HashMap<String, String> params = ApiUrls.buildCommonParams();
                try {
                    String signKey = params.get("nonce");
                    String decryptKey = params.get("deviceID");
                    String signResVersion = params.get("resVersion");
                    String path = StringUtils.joinPath(baseUrl, "/audio/getAudoList");

                    StringBuilder prefix = new StringBuilder();
                    // columnKey, lastFileId and loadedCount are appended as text in this order; a
                    // null columnKey appears as "null".
                    prefix.append(params.get("tenant")).append(signKey).append(params.get("timeStamp"))
                            .append(params.get("version")).append(params.get("appVersion"))
                            .append(signResVersion).append(columnKey).append(lastFileId)
                            .append(loadedCount).append(params.get("deviceID"))
                            .append(params.get("source"));
                    String sign = SignUtils.sign(path, prefix.toString());

                    // mode is passed to the URL builder only and is not signed.
                    String url = ApiUrls.getAudioListUrl(mode, params.get("sid"), columnKey
                            + "", sortOrder, lastFileId, loadedCount, params.get("deviceID"), params.get("source"), sign);
                    url = url.replace("api/","");
                    String olderVersion = ReaderApplication.getInstace().olderVersion ? "1" : "0";
                    request = NewsListService.getInstance().getNewsList(olderVersion, url, params, baseUrl, signKey);
                    request.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            if (view != null) {
                                // On a refresh failure the column details are cleared with null
                                // before the empty list is sent.
                                if (isRefresh) {
                                    view.getColumnsDetailsData(null);
                                }

                                if (!isRefresh && isLoadMore) {
                                    view.getNextData(new ArrayList<>());
                                } else {
                                    view.getNewData(new ArrayList<>());
                                }
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response == null || !response.isSuccessful()) {
                                onFailure(null, null);
                                return;
                            }
                            if (response.body() == null || response.body().toString() == null) {
                                onFailure(null, null);
                                return;
                            }
                            String result = response.body().toString();
                            if (StringUtils.isEmpty(result)) {
                                onFailure(null, null);
                                return;
                            }
                            try {
                                String data = StringUtils.decrypt(signKey, decryptKey, result);
                                JSONObject object = new JSONObject(data);
                                // optBoolean defaults to false, so a missing "success" key counts
                                // as failure too; the column details are then left unchanged.
                                if (!object.optBoolean("success")) {
                                    if (!isRefresh && isLoadMore) {
                                        view.getNextData(new ArrayList<>());
                                    } else {
                                        view.getNewData(new ArrayList<>());
                                    }
                                } else {
                                    if (object.has("list")) {
                                        // The parsed list is delivered as returned, even if it is
                                        // null or empty.
                                        ArrayList<AudioColumnsBean.ColumnBean.ListBean> hasColumnDatas = AudioColumnsBean.arrayListFromData(object.optString("list"));
                                        if (!isRefresh && isLoadMore) {
                                            view.getNextData(hasColumnDatas);
                                        } else {
                                            view.getNewData(hasColumnDatas);
                                        }
                                        // The cursor advances only for a non-empty list. For three
                                        // files ending with FileID 42 and loadedCount 20,
                                        // lastFileId becomes 42 and loadedCount 23.
                                        if (hasColumnDatas != null && hasColumnDatas.size() > 0) {
                                            lastFileId = hasColumnDatas.get(hasColumnDatas.size() - 1).getFileID();
                                            loadedCount += hasColumnDatas.size();
                                        }
                                    }
                                    if (object.has("column")) {
                                        // Column details are parsed apart from the list and reach
                                        // the view after the list has been delivered.
                                        AudioColumnsBean.ColumnBean columns = AudioColumnsBean.columnFromData(object.optString("column"));
                                        if (view != null) {
                                            view.getColumnsDetailsData(columns);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any error from decryption, parsing or the view calls reports
                                // empty data through onFailure, with one more attempt if that
                                // throws.
                                try {
                                    onFailure(null, null);
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    Logger.debug("JSON", "JSON:" + e2.getMessage());
                                    onFailure(null, null);
                                }
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            // A token failure always reports through getNewData, even during a load-more;
            // AudioColumnsPresenter instead picks the method by its flags.
            public void handleFailure(String error) {
                if (view != null) {
                    view.getNewData(new ArrayList<>());
                }
            }

            @Override
            public void onFail(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onStart() {

            }
        });
    }
}
