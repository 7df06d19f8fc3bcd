/*
 * Loads pages of audio columns for one source and pushes them to an AudioColumnsView. refresh
 * resets the paging cursor (lastColumnId and loadedCount), and loadMore keeps it. loadData then
 * fetches an app token, signs a getAudios request that includes the cursor, and decrypts the
 * reply. It drops hidden columns before delivering them. A first page goes to setBean and
 * getNewData, and a later page goes to getNextData. The cursor advances only after a page has been
 * delivered to a non-null view. cancelRequest cancels the in-flight call and detaches the view,
 * after which callbacks report nothing.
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

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.request.ApiClient;
import audio.view.AudioColumnsView;
import cache.CacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import logging.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioColumnsPresenter implements BasePresenter {
    private ReaderApplication app;
    private Context context;
    private AudioColumnsView view;
    public CacheManager preferenceStore;
    private String sourceId;
    private int pageSize;
    private int type;
    /**
     * Number of columns received so far, counting hidden ones, which is sent as the paging offset.
     */
    private int loadedCount;
    /**
     * ColumnID of the last column received, or 0 before any page; together with loadedCount 0 it
     * marks a first-page request.
     */
    private int lastColumnId;
    /**
     * isRefresh and isLoadMore together decide whether results go to the first-page or the
     * next-page view methods.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    private boolean isLoadPending;
    /**
     * Call of the latest loadData; a later loadData replaces it without cancelling the earlier
     * one.
     */
    private Call request;

    public AudioColumnsPresenter(Context context, AudioColumnsView view, String sourceId,int type, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.sourceId = sourceId;
        this.type = type;
        this.app=app;
        preferenceStore = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Nulling the view makes any reply that is still pending skip the view calls and the cursor
     * update.
     */
    public void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (view != null) view = null;
    }

    /**
     * isLoadMore is left unchanged, but isRefresh being true still routes results to the
     * first-page path.
     */
    public void refresh(){
        this.isRefresh = true;
        this.lastColumnId = 0;
        this.loadedCount = 0;
        loadData();
    }
    /**
     * Keeps the cursor, so the request asks for the page after the last column received.
     */
    public void loadMore() {
        this.isLoadPending = false;
        this.isLoadMore = true;
        this.isRefresh = false;
        loadData();
    }

    public void loadData() {
        // The first page asks for pageSize 0, and later pages ask for 20 when type is 1 or 2,
        // otherwise 15; for example, type 2 with loadedCount 12 gives 20.
        if (lastColumnId == 0 && loadedCount == 0) {
            pageSize = 0;
        } else if (type == 1 || type == 2) {
            pageSize = 20;
        } else {
            pageSize = 15;
        }
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            public void handleSuccess(String baseUrl) {
                HashMap<String, String> params = ApiUrls.buildCommonParams();
                try {
                    String signKey = params.get("nonce");
                    String decryptKey = params.get("deviceID");
                    String signResVersion = params.get("resVersion");
                    String path = StringUtils.joinPath(baseUrl, "/audio/getAudios");

                    StringBuilder prefix = new StringBuilder();
                    // sourceId, lastColumnId and loadedCount are signed as decimal text, so a
                    // first page adds "00" after sourceId; pageSize is sent in the URL but is not
                    // signed.
                    prefix.append(params.get("tenant")).append(signKey).append(params.get("timeStamp"))
                            .append(params.get("version")).append(params.get("appVersion"))
                            .append(signResVersion).append(sourceId).append(lastColumnId)
                            .append(loadedCount).append(params.get("deviceID"))
                            .append(params.get("source"));
                    String sign = SignUtils.sign(path, prefix.toString());
                    String url = ApiUrls.getAudiosUrl(params.get("sid"), sourceId + "", pageSize, lastColumnId,
                            loadedCount, params.get("deviceID"), params.get("source"), sign);
                    // String.replace removes every occurrence of "api/" in the URL, not only the
                    // first.
                    url = url.replace("api/","");
                    String olderVersion = ReaderApplication.getInstace().olderVersion ? "1" : "0";
                    request = NewsListService.getInstance().getNewsList(olderVersion, url, params, baseUrl, signKey);
                    request.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // On a refresh failure the bean is cleared first, then an empty list
                            // goes to the matching page method.
                            if (view != null) {
                                if (isRefresh) view.setBean(null);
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
                                // Decrypts with the same nonce used in the sign and with deviceID.
                                String data = StringUtils.decrypt(signKey, decryptKey, result);
                                AudioColumnsBean columnsBean = AudioColumnsBean.objectFromData(data);
                                if (columnsBean != null) {
                                    if (view != null) {
                                        ArrayList<AudioColumnsBean.ColumnsBean> columns = columnsBean.getColumns();
                                        if (columns == null) {
                                            onFailure(null, null);
                                            return;
                                        }
                                        int count = columns.size();
                                        // The cursor is taken before hidden columns are removed.
                                        // For IDs 5, 7 and 9 with 9 hidden, newLast is 9 and count
                                        // is 3, while the view gets two columns.
                                        int newLast = columns.size() == 0 ? 0 : columns.get(count - 1).getColumnID();
                                        for (int i = 0; i < columns.size(); i++) {
                                            // Stepping i back after a removal re-checks the
                                            // element that shifted into slot i.
                                            if (columns.get(i).getIsHide() == 1) {
                                                columns.remove(i);
                                                i--;
                                            }
                                        }
                                        // A refresh, or any load that is not a load-more, delivers
                                        // the whole bean along with the filtered list.
                                        if (isRefresh || !isLoadMore) {
                                            view.setBean(columnsBean);
                                            view.getNewData(columns);
                                        } else {
                                            view.getNextData(columns);
                                        }
                                        // The cursor moves only after the view has been notified,
                                        // and never when the view is null.
                                        lastColumnId = newLast;
                                        loadedCount += count;
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } catch (Exception e) {
                                // Errors from decryption, parsing or the view calls all report
                                // empty data through onFailure; if that throws too, the error is
                                // logged and onFailure is tried once more.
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
                    // A signing failure is only printed; the view gets no callback and stays
                    // waiting.
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            public void handleFailure(String error) {
                // A token failure reports an empty next page during load-more, else an empty first page.
                if (view != null) {
                    if (!isRefresh && isLoadMore) {
                        view.getNextData(new ArrayList<>());
                    } else {
                        view.getNewData(new ArrayList<>());
                    }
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
