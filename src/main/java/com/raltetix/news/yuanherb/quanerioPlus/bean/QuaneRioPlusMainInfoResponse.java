/*
 * Parses an ask bar's main info from JSON with Gson into a single model object: publish status,
 * aid, title, picture, follow flag, interest and ask counts, begin and end times, and the author's
 * id, face, name, title and description. objectFromData returns null when Gson throws, and model
 * is null when its key is absent, so callers check both.
 */
package com.raltetix.news.yuanherb.quanerioPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class QuaneRioPlusMainInfoResponse implements Serializable {

    public ModelBean model;

    public static QuaneRioPlusMainInfoResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, QuaneRioPlusMainInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ModelBean getModel() {
        return model;
    }

    public static class ModelBean implements Serializable {

        public int publishStatus;

        public int getPublishStatus() {
            return publishStatus;
        }
        /**
         * aid, interestCount and askCount are strings here, unlike the int ids and counts in the
         * list beans, so they must be parsed before arithmetic or use as int extras.
         */
        public String aid;

        public String getAid() {
            return aid;
        }
        public String title;

        public String getTitle() {
            return title;
        }
        public int authorID;

        public int getAuthorID() {
            return authorID;
        }
        public String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
        /**
         * isFollow and publishStatus are raw int flags as the server sends them.
         */
        public int isFollow;

        public int getIsFollow() {
            return isFollow;
        }
        public String interestCount;

        public String getInterestCount() {
            return interestCount;
        }
        public String beginTime;

        public String getBeginTime() {
            return beginTime;
        }
        public String authorFace;

        public String getAuthorFace() {
            return authorFace;
        }
        public String authorName;

        public String getAuthorName() {
            return authorName;
        }
        public String authorTitle;

        public String getAuthorTitle() {
            return authorTitle;
        }
        public String authorDesc;

        public String getAuthorDesc() {
            return authorDesc;
        }
        public String askCount;

        public String getAskCount() {
            return askCount;
        }
        public String endTime;

        public String getEndTime() {
            return endTime;
        }
    }
}
