/*
 * Mutable holder for one paged list's title, subtitle, current page, total, and its loading,
 * has-more and error flags. It does no checking, so callers keep the page and total consistent.
 */
package com.raltetix.news.yuanherb.home.ui;

public final class PagedListState {
    /**
     * Strings start empty rather than null, numbers start at 0 and flags start false.
     */
    private String title = "";
    private String subtitle = "";
    private int page;
    private int total;
    private boolean loading;
    private boolean hasMore;
    private boolean error;

    public final int getPage() {
        return page;
    }

    public final String getTitle() {
        return title;
    }

    public final int getTotal() {
        return total;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final boolean isError() {
        return error;
    }

    public final void setError(boolean error) {
        this.error = error;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
