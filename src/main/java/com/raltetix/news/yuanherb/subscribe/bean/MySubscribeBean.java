package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the columns the user follows; flowID of the last item is the cursor of the next
 * page.
 */
public class MySubscribeBean implements Serializable {

    public boolean success;
    public String msg;
    public List<SublistBean> sublist;

    /**
     * Any parse failure is printed and gives null.
     */
    public static MySubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MySubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public static class SublistBean implements Serializable {

        public int flowID;
        public int columnID;
        public String columnName;
        public String imgUrl;
        public String description;
        public String isUserSubscribe;
        public boolean isSubscribed;
        public String userID;
        public String updateTime;
    }
}
