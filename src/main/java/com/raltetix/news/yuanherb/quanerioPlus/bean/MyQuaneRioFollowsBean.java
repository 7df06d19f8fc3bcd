/*
 * Parses the user's followed ask-bar list from JSON with Gson: one list of entries, each with the
 * bar's aid, title, picture, author face, name and description, begin and end times and the
 * isFollow flag. objectFromData returns null when Gson throws, and list stays null when its key is
 * absent.
 */
package com.raltetix.news.yuanherb.quanerioPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MyQuaneRioFollowsBean implements Serializable {

    public List<ListEntity> list;

    public static MyQuaneRioFollowsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyQuaneRioFollowsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
        public String authorFace;
        public String imgUrl;
        public String title;
        public int isFollow;
        public String authorName;
        public String authorDesc;
        /**
         * Kept as the server's strings; nothing here parses them, so an unparsable value only
         * shows up where they are read.
         */
        public String beginTime;
        public String endTime;
        public int aid;

        public String getAuthorFace() {
            return authorFace;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorDesc() {
            return authorDesc;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getAid() {
            return aid;
        }
    }
}
