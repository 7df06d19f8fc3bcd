package register.view;

import java.util.ArrayList;

import base.BaseView;

/**
 * list view for paper
 */
public interface PaperListView extends BaseView {

    /**
     * get list data
     */
    void showNewData(ArrayList datas);

    /**
     * Receives the list of papers, separate from the list data passed to showNewData.
     */
    void showPaperList(ArrayList papers);
    /**
     * set refreshing
     */
    void setRefreshing(boolean isRefresh);

    /**
     * set refresh state
     */
    void setRefreshState(boolean ifRefresh, boolean refreshIndex);
}
