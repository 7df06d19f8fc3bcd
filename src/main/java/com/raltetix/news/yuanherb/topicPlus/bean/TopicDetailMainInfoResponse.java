/*
 * Holds a topic's detail header as Gson parses it from JSON. Counts and flags are ints, text and
 * image URLs are strings, and a nested ConfigEntity holds further strings. objectFromData builds
 * the object and the getters read the public fields. setInterestCount is the only setter, so a
 * caller can change the count on an object it already holds. Both classes are Serializable, so an
 * instance can go into a Bundle or Intent extra.
 */
package com.raltetix.news.yuanherb.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class TopicDetailMainInfoResponse implements Serializable {

    public ConfigEntity config;
    public int interestCount;
    public int isFollow;
    public String title;
    public String description;
    public String imgUrl;
    public String shareImg;
    public int isShowAllTopics;
    public String endTime;
    public String topicID;

    /**
     * Gson fills fields by matching JSON keys to field names. Keys with no matching field are
     * ignored, and absent keys leave the field at its default, 0 or null. Any exception thrown
     * while parsing is printed and becomes a null result, so callers must check for null.
     */
    public static TopicDetailMainInfoResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TopicDetailMainInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ConfigEntity getConfig() {
        return config;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getIsShowAllTopics() {
        return isShowAllTopics;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTopicID() {
        return topicID;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public static class ConfigEntity implements Serializable {
        public String attention;
        public String hintWord;
        public String hasAttention;
        public String govName;
        public String talkAbout;
        public String govImage;
        public String description;

        public String getAttention() {
            return attention;
        }

        public String getHintWord() {
            return hintWord;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public String getGovName() {
            return govName;
        }

        public String getTalkAbout() {
            return talkAbout;
        }

        public String getGovImage() {
            return govImage;
        }

        public String getDescription() {
            return description;
        }
    }
}
