/*
 * Loads a paged list for a view callback in two steps. Each entry point sets the mode flags and
 * the page fields, then calls requestList. requestList asks ApiClient for an app token and passes
 * a ListRequestCallback that carries this presenter, the list type and the page. That callback
 * later reads pageSize, sourceId and listView from this object and stores its enqueued call in
 * listCall, so these fields are state shared by the two classes. cancelRequests cancels whatever
 * calls are still held.
 */
package app.activity.presenter;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;

import app.request.ApiClient;
import app.callback.PagedListCallback;
import cache.CacheManager;
import logging.Logger;
import retrofit2.Call;

public class ActivityListPresenter implements BasePresenter {
    /**
     * Fixed at construction; ListRequestCallback puts it into the active-list request when the
     * type is not 0.
     */
    int sourceId;
    public int page;
    private int lastLoadedId = 0;
    private String urlParams = "";
    public int pageSize = 0;
    public CacheManager preferences;
    PagedListCallback listView;
    /**
     * The next three flags are set together by each entry point to mark which kind of load was
     * last started.
     */
    private boolean refreshing;
    boolean loadingMore;
    boolean replaceData;
    /**
     * Written by ListRequestCallback.sendRequest, so that cancelRequests can cancel the list
     * request once it is enqueued.
     */
    Call listCall;
    private Call requestCall;
    private int listType;
    public int retryCount = 0;
    private Context context;
    private ReaderApplication application;

    public ActivityListPresenter(Context context, PagedListCallback listView, int sourceId, ReaderApplication application) {

        this.context = context;
        this.listView = listView;
        this.sourceId = sourceId;
        this.application = application;
        preferences = CacheManager.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Each call is set to null after it is cancelled, so a second call to this method does
     * nothing.
     */
    public void cancelRequests() {
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
    }

    /**
     * 获取用户信息
     */
    public Account getAccount() {
        String userinfo = preferences
                .getString("login");
        // A missing "login" entry, or one that is only whitespace, gives null instead of a parsed
        // Account.
        if (userinfo != null && !userinfo.trim().equals("")) {
            return Account.objectFromData(userinfo);
        }
        return null;
    }

    /**
     * Starts at page 0 with pageSize 0, and stores the type so that reloadCurrentPage and loadMore
     * reuse it.
     */
    public void loadFirstPage(int type) {
        listType = type;
        replaceData = true;
        retryCount = 0;
        requestList(type, 0, 0);
    }

    public void reloadCurrentPage() {
        refreshing = true;
        loadingMore = false;
        replaceData = true;
        retryCount = 0;
        requestList(listType, page, pageSize);
    }

    public void loadMore(int page, int pageSize) {
        refreshing = false;
        loadingMore = true;
        replaceData = false;
        retryCount = 0;
        requestList(listType, page, pageSize);
    }

    /**
     * page and pageSize are stored before the token fetch because the callback reads
     * presenter.pageSize when it sends the request. The callback is built after page is assigned,
     * so it gets pg.
     */
    public void requestList(int type, int pg, int pageSize) {
        page = pg;
        this.pageSize = pageSize;
        if (getAccount() != null) {
            Logger.debug("====getAccountInfo().getUid()=", "" + getAccount().getUid());
        }
        Logger.debug("=====urlParams===uid==" + urlParams, "");

        // The callback treats the value passed to its onSuccess as the base URL of the list
        // request.
        ApiClient.getInstance().fetchAppToken(new ListRequestCallback(this,type,page));
    }

}
