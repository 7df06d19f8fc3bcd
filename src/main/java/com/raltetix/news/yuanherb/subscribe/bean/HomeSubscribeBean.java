package com.raltetix.news.yuanherb.subscribe.bean;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * The "my subscriptions" page of the subscribe home: each subscribed column with its latest
 * articles, and sublistSize, the server's count of subscribed columns (negative when none).
 */
public class HomeSubscribeBean implements Serializable {

    public boolean success;
    public int sublistSize;
    public List<SublistBean> sublist;

    /**
     * Any parse failure is printed and gives null.
     */
    public static HomeSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, HomeSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public static class SublistBean implements Serializable {

        public SubcolumnBean subcolumn;
        public List<AudioArticleBean> subArticallist;
    }

    public static class SubcolumnBean implements Serializable {

        public int columnID;
        public String columnName;
        public String imgUrl;
        public String isUserSubscribe;
        public String userID;
    }
}
