// Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout: what the listeners get to finish a refresh or load.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Shows the header and calls the refresh listener. */
    void autoRefresh();

    void setEnableLoadMore(boolean enabled);

    void finishRefresh();

    void finishLoadMore();
}
