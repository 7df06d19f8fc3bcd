/*
 * Holds one column's paging and loading state as public mutable fields: the column, page index,
 * last id and time, whether more pages exist, the list view and context.
 */
package com.raltetix.news.yuanherb.home.model;

import android.content.Context;

import com.raltetix.news.yuanherb.bean.Column;

import app.callback2.NewsListView;

public class ColumnViewState {
    public boolean isLoading;
    public Column column;
    public NewsListView requestService;
    public int pageIndex;
    public String lastId;
    public boolean hasMore;
    public Context context;
    public String lastTime;
}
