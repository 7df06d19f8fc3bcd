/*
 * Groups three nested serializable beans for recommended subscriptions: columns with a subscribed
 * flag, a phase record with a rank ID, and articles. The outer class holds no data of its own.
 * Each nested bean parses its own JSON with Gson; the two list parsers fall back to an empty list
 * and the phase parser to null.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecSubColumn implements Serializable {

    public static class RecSubsBean implements Serializable {
        /**
         * Gson fills this from the JSON key isSubscribed; setIsSubscribed changes it in place on
         * an already parsed bean.
         */
        public boolean isSubscribed;
        public String columnID;

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public String getColumnID() {
            return columnID;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        /**
         * Parses a JSON array of columns; any parse failure is printed and gives an empty list.
         */
        public static List<RecSubsBean> arrayRecSubsBeanFromData(String str) {
            try {
                return new Gson().fromJson(str, new TypeToken<ArrayList<RecSubsBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
    }

    public static class RecSubsPhaseInfoBean implements Serializable {

        /**
         * Bad JSON is printed and gives null, unlike the list parsers beside it.
         */
        public static RecSubsPhaseInfoBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, RecSubsPhaseInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public String rankID;

        public String getRankID() {
            return rankID;
        }
    }

    /**
     * Declares no fields, so Gson builds one empty object per array element and drops every key,
     * and the list's size is the only data kept.
     */
    public static class RecSubsArticlesBean implements Serializable {

        /**
         * Parses a JSON array of articles; any parse failure is printed and gives an empty list.
         */
        public static List<RecSubsArticlesBean> arrayBeanFromData(String str) {
            try {
                return new Gson().fromJson(str, new TypeToken<ArrayList<RecSubsArticlesBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
    }
}
