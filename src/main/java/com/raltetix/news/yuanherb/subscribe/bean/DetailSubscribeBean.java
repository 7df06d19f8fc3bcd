/*
 * Gson maps the detail-page JSON onto public fields: a success flag and the subcolumn object,
 * which carries the column's id, name, texts, image URLs, counts and the user's subscribed flag.
 * objectFromData is the entry point, and the getters expose a few of those fields.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The header of a subscription column's detail page: the column itself (subcolumn).
 */
public class DetailSubscribeBean implements Serializable {

    public boolean success;
    public SubcolumnBean subcolumn;

    /**
     * Any parse failure is printed and gives null.
     */
    public static DetailSubscribeBean objectFromData(String str) {
        // Null or empty input also yields null, from Gson itself. Fields missing from the JSON
        // keep Java defaults: false, 0 or null.
        try {
            return new Gson().fromJson(str, DetailSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public static class SubcolumnBean implements Serializable {

        /**
         * Gson matches these field names to JSON keys, so renaming a field breaks the mapping.
         */
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String channelType;
        public String description;
        public String fullColumn;
        public String imgUrl;
        public String imgBigUrl;
        public String keyword;
        public String linkUrl;
        public String showColPubTime;
        public String showColRead;
        public int topCount;
        public int colSubCount;
        public boolean isSubscribed;

        public int getColSubCount() {
            return colSubCount;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getDescription() {
            return description;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * The doubled "Is" comes from the field name isSubscribed.
         */
        public boolean isIsSubscribed() {
            return isSubscribed;
        }
    }
}
