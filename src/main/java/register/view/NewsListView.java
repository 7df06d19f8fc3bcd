/*
 * Defines what a paged article-list screen must handle: showing and hiding a loading state,
 * first-page and next-page results, paging state, a request to load from the server, and a request
 * to close the app.
 */
package register.view;

import java.util.ArrayList;

import base.BaseView;

/**
 * 文章列表
 */
public interface NewsListView extends BaseView {
    /**
     *  showLoading
     */
    @Override
    void showLoading();

    /**
     * hideLoading
     */
    @Override
    void hideLoading();

    /**
     *  getNewData
     */
    void getNewData(ArrayList obj);

    /**
     *  getNextData
     */
    void getNextData(ArrayList obj);

    void setPageState(boolean status,int totalPage,int pageIndex,int pageSize);

    /**
     * Start load data from server
     */
    void startLoadNetData(boolean isRefresh, boolean isCurrent);

    void showCloseApp();
}
