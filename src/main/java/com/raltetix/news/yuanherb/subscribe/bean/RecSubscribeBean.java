package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended columns shown at the top of the subscribe home: the block's name and tag, its
 * show style and the columns.
 */
public class RecSubscribeBean implements Serializable {

    public boolean success;
    public String recName;
    public String recTag;
    public String subShowStyle;
    public List<RecSubColsBean> recSubCols;
    public String msg;

    /**
     * Any parse failure is printed and gives null.
     */
    public static RecSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, RecSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public static class RecSubColsBean implements Serializable {

        public int columnID;
        public String columnName;
        public String columnStyle;
        public String description;
        public String imgUrl;
        public boolean isSubscribed;
        public String isUserSubscribe;
        public String userID;

        public boolean isIsSubscribed() {
            return isSubscribed;
        }
    }
}
