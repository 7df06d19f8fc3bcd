package com.raltetix.news.yuanherb.tvcast.bean;

import java.io.Serializable;

/**
 * One day of the TV programme date picker: the full date (yyyy-MM-dd), the short date and week
 * day shown, and its id (the day offset from today, "-111" for today).
 */
public class TvDateBean implements Serializable {

    public String allDateStr;
    public String date;
    public String week;
    public String id;

    public TvDateBean(String allDateStr, String date, String week, String id) {
        this.allDateStr = allDateStr;
        this.date = date;
        this.week = week;
        this.id = id;
    }
}
