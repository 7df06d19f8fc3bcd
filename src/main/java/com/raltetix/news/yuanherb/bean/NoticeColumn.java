/*
 * Parses a notice reply with Gson into its list of title-and-tag items and the column they belong
 * to. A parse failure is printed and gives null, and the nested fields are null wherever the JSON
 * leaves them out.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class NoticeColumn implements Serializable {

    public List<ListBean> list;
    /**
     * Null when the JSON has no column; ExchangeColumnBean.exchangeNoticeColumn returns null in
     * that case.
     */
    public ColumnBean column;

    public static NoticeColumn objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NoticeColumn.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when the JSON has no list key, so check before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public ColumnBean getColumn() {
        return column;
    }

    public static class ListBean implements Serializable {
        public String title;
        public String tag;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Fields and getters are interleaved; bulShowMore and bulRollStyle are held as Strings and
     * have no getters.
     */
    public static class ColumnBean implements Serializable {

        public int noticeType;

        public int getNoticeType() {
            return noticeType;
        }
        public int articleSize;

        public int getArticleSize() {
            return articleSize;
        }
        public String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
        public int noticeCount;

        public int getNoticeCount() {
            return noticeCount;
        }
        public String bulShowMore;
        public String bulRollStyle;
        public String columnName;

        public String getColumnName() {
            return columnName;
        }
        public int isHide;

        public int getIsHide() {
            return isHide;
        }
    }
}
