/*
 * Gson fills the public fields from JSON in objectFromData, and the getters only return them.
 * SubColsBean is the column type in both the flat list and each group's list, so code reading
 * either shape handles the same items. setIsSubscribed is the only setter in the file.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The "more subscriptions" page: either one plain list of columns (subCols), or the columns
 * sorted into groups (sortSubCols), each with its group column and its columns.
 */
public class MoreSubscribeBean implements Serializable {

    public boolean success;
    /**
     * Gson leaves a list that is absent from the JSON as null, so either shape may be null and
     * readers should check both.
     */
    public List<SubColsBean> subCols;
    public List<SortSubColsBean> sortSubCols;

    /**
     * Any parse failure is printed and gives null.
     */
    public static MoreSubscribeBean objectFromData(String str) {
        // Null or empty input yields null as well, from Gson itself.
        try {
            return new Gson().fromJson(str, MoreSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public List<SubColsBean> getSubCols() {
        return subCols;
    }

    public List<SortSubColsBean> getSortSubCols() {
        return sortSubCols;
    }

    public static class SortSubColsBean implements Serializable {

        /**
         * The spelling must match the JSON key, since Gson maps by field name.
         */
        public SortSubColumBean sortSubColum;
        public List<SubColsBean> subCols;

        public SortSubColumBean getSortSubColum() {
            return sortSubColum;
        }

        public List<SubColsBean> getSubCols() {
            return subCols;
        }

        /** The group: its column id and name, and "1" in isUserSubscribe for user-run columns. */
        public static class SortSubColumBean implements Serializable {

            public int columnID;
            public String columnName;
            public String isUserSubscribe;

            public int getColumnID() {
                return columnID;
            }

            public String getColumnName() {
                return columnName;
            }
        }
    }

    public static class SubColsBean implements Serializable {

        /**
         * Missing numbers default to 0 and missing strings to null.
         */
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String imgUrl;
        public String description;
        public int isHide;
        public boolean isSubscribed;
        public String isUserSubscribe;
        public String userID;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public String getIsUserSubscribe() {
            return isUserSubscribe;
        }

        public String getUserID() {
            return userID;
        }
    }
}
