/*
 * Plain holder for one news-detail entry, set through the constructor and read through getters or
 * public fields.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import java.util.ArrayList;

public class NewsDetailItem {

    public int newsId;
    public int sortIndex ;
    public String title;
    public String summary;
    public int count;
    public ArrayList items;
    public boolean checked ;

    /**
     * checked is not set here and starts false; items is stored as the same list, not copied, and
     * sortIndex and checked have no getters.
     */
    public NewsDetailItem(int newsId, int sortIndex , String title, String summary, int count, ArrayList items) {
        this.newsId = newsId;
        this.title = title;
        this.summary = summary;
        this.count = count;
        this.items = items;
        this.sortIndex = sortIndex ;
    }

    public int getCount() {
        return count;
    }

    public ArrayList getItems() {
        return items;
    }

    public String getSummary() {
        return summary;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

}
