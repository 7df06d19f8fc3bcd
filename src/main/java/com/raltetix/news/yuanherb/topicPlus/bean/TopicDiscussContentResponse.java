/*
 * Holds one post in a topic's discussion, parsed by Gson: the author (uid, nickName, faceUrl,
 * ipLocation), the text, the counts and the attachments in AttUrlsEntity. objectFromData builds
 * the object and the getters read the public fields. setPraiseCount lets a caller update the like
 * count on the object it holds. Every nested class is Serializable, so the whole tree can be put
 * in a Bundle.
 */
package com.raltetix.news.yuanherb.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class TopicDiscussContentResponse implements Serializable {

    public AttUrlsEntity attUrls;
    public String content;
    public String faceUrl;
    public int praiseCount;
    public int discussID;
    public String createTime;
    public String title;
    public String imgUrl;
    public int uid;
    public int commentCount;
    public ConfigEntity config;
    public String nickName;
    public String ipLocation;

    /**
     * Prints the stack trace and returns null when Gson throws, so a caller must check for null
     * before use.
     */
    public static TopicDiscussContentResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TopicDiscussContentResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AttUrlsEntity getAttUrls() {
        return attUrls;
    }

    public String getContent() {
        return content;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getDiscussID() {
        return discussID;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getUid() {
        return uid;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public ConfigEntity getConfig() {
        return config;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIpLocation() {
        return ipLocation;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public static class ConfigEntity implements Serializable {
        public String myTopic;

        public String getMyTopic() {
            return myTopic;
        }
    }

    /**
     * Groups attachment lists by kind. All three lists reuse PicsEntity, which holds only a url,
     * so entries of videos and videoPics are plain URLs as well. A list absent from the JSON stays
     * null, not empty.
     */
    public static class AttUrlsEntity implements Serializable {

        public static class PicsEntity implements Serializable {
            public String url;

            public String getUrl() {
                return url;
            }
        }

        public List<PicsEntity> pics;

        public List<PicsEntity> getPics() {

            return pics;

        }

        public List<PicsEntity> videos;

        public List<PicsEntity> getVideos() {

            return videos;

        }

        public List<PicsEntity> videoPics;

        public List<PicsEntity> getVideoPics() {

            return videoPics;

        }
    }
}
