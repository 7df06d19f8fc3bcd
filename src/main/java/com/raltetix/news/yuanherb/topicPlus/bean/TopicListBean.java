/*
 * Holds a paged topic list response: a success flag, a ConfigBean of label strings and a list of
 * ListBean topic rows, all bound by Gson through field names that match the JSON keys. Each of the
 * three classes offers the same four static parsers. Two take the whole text and hand it straight
 * to Gson. The other two first open the outer object with org.json, read the text stored under a
 * given key, and parse that text. The keyed forms catch JSONException and return null or an empty
 * list, while the unkeyed forms let every Gson exception reach the caller.
 */
package com.raltetix.news.yuanherb.topicPlus.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 话题分页列表bean
 */
public class TopicListBean implements Serializable {

    /**
     * Defaults to false when the response has no "success" key, because Gson leaves primitive
     * fields at their Java default.
     */
    private boolean success;
    /**
     * Stays null when the response carries no "config" object, so callers reading labels need to
     * check it first.
     */
    private ConfigBean config;
    /**
     * Gson fills this with an ArrayList of ListBean when the key holds an array; if the key is
     * absent it stays null, not an empty list.
     */
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Label strings sent with the response, one per entry listed below; Gson fills each by
     * matching the key to the field name and leaves absent keys null.
     */
    public static class ConfigBean implements  Serializable{
        /**
         * attention : 关注
         * participate : 参与
         * hasAttention : 已关注
         * talkAbout : 讨论
         * myTopic : 我的话题
         * myAttention : 我的关注
         * myParticipate : 我的参与
         * topic : 话题
         */

        private String attention;
        private String participate;
        private String hasAttention;
        private String talkAbout;
        private String myTopic;
        private String myAttention;
        private String myParticipate;
        private String topic;

        public String getAttention() {
            return attention;
        }

        public void setAttention(String attention) {
            this.attention = attention;
        }

        public String getParticipate() {
            return participate;
        }

        public void setParticipate(String participate) {
            this.participate = participate;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public void setHasAttention(String hasAttention) {
            this.hasAttention = hasAttention;
        }

        public String getTalkAbout() {
            return talkAbout;
        }

        public void setTalkAbout(String talkAbout) {
            this.talkAbout = talkAbout;
        }

        public String getMyTopic() {
            return myTopic;
        }

        public void setMyTopic(String myTopic) {
            this.myTopic = myTopic;
        }

        public String getMyAttention() {
            return myAttention;
        }

        public void setMyAttention(String myAttention) {
            this.myAttention = myAttention;
        }

        public String getMyParticipate() {
            return myParticipate;
        }

        public void setMyParticipate(String myParticipate) {
            this.myParticipate = myParticipate;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }


        /**
         * Json 字符串转为Gson对象
         * @param json
         * @return 如果异常了返回 null
         */
        public static com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ConfigBean objectFromData(String json, String key) {
            // Two-stage parse: org.json opens the outer text and reads the value under key as
            // text, then Gson binds that text to ConfigBean. A missing key or malformed outer text
            // raises JSONException, which is printed and turned into null; a Gson failure on the
            // inner text is not caught here.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String content = jsonObject.getString(key);
                return new com.google.gson.Gson().fromJson(content, com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ConfigBean.class);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * 将 Json String 转成Gson 集合
         * @param json
         * @return 如果异常了返回空List
         */
        public static List<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ConfigBean> arrayConfigBeanFromData(String json, String key) {
            // The anonymous TypeToken subclass keeps the element type ConfigBean at runtime, so
            // Gson builds ConfigBean items instead of generic maps. On JSONException an empty
            // ArrayList comes back rather than null.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String content = jsonObject.getString(key);
                java.lang.reflect.Type listType = new TypeToken<ArrayList<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ConfigBean>>() {}.getType();
                return new Gson().fromJson(content, listType);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }


        /**
         * Json 字符串转为Gson对象
         * @param json
         */
        public static com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ConfigBean objectFromData(String json) {

            // Parses the whole text as one ConfigBean with no wrapper key; a null json yields null
            // and Gson exceptions propagate.
            return new com.google.gson.Gson().fromJson(json, com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ConfigBean.class);
        }

        /**
         * 将 Json String 转成Gson 集合
         * @param json
         */
        public static List<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ConfigBean> arrayConfigBeanFromData(String json) {

            // Same list parse without a wrapper key and without a catch, so malformed input throws
            // instead of giving an empty list.
            java.lang.reflect.Type listType = new TypeToken<ArrayList<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ConfigBean>>() {}.getType();
            return new Gson().fromJson(json, listType);
        }

    }

    /**
     * One topic row. Field names are the JSON keys, and the sample values below show the expected
     * shape, e.g. topicID 26223 and readCount 22.
     */
    public static class ListBean implements  Serializable{
        /**
         * readCount : 22
         * title : 我的各种活动啊啊啊啊啊
         * description : 的股份高手和士大夫
         * beginTime : 2018-04-28 00:00:00
         * endTime : 2018-04-30 00:00:00
         * isTop : 0
         * orderID : 0
         * publishStatus : 0
         * topicID : 26223
         * topicCount : 2
         * interestCount : 6
         * isBigPic : 1
         * isFollow : 1
         * initInterestCount : 0
         */

        private int readCount;
        private String title;
        private String description;
        /**
         * Begin and end times stay as raw text in the sample's date-time form; nothing in this
         * class parses or compares them.
         */
        private String beginTime;
        private String endTime;
        /**
         * Not in the sample above but bound the same way, so it stays null when the response omits
         * it.
         */
        private String imgUrl;
        /**
         * Public, so callers can read it directly as well as through getIsTop; Gson binds it in
         * both cases.
         */
        public int isTop;
        /**
         * Integer fields fall back to 0 when their key is missing, which can't be told apart from
         * a sent 0.
         */
        private int orderID;
        private int publishStatus;
        private int topicID;
        private int topicCount;
        private int interestCount;
        private int isBigPic;
        private int isFollow;
        private int initInterestCount;

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getIsTop() {
            return isTop;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public int getOrderID() {
            return orderID;
        }

        public void setOrderID(int orderID) {
            this.orderID = orderID;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public void setPublishStatus(int publishStatus) {
            this.publishStatus = publishStatus;
        }

        public int getTopicID() {
            return topicID;
        }

        public void setTopicID(int topicID) {
            this.topicID = topicID;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public void setTopicCount(int topicCount) {
            this.topicCount = topicCount;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public void setInterestCount(int interestCount) {
            this.interestCount = interestCount;
        }

        public int getIsBigPic() {
            return isBigPic;
        }

        public void setIsBigPic(int isBigPic) {
            this.isBigPic = isBigPic;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getInitInterestCount() {
            return initInterestCount;
        }

        public void setInitInterestCount(int initInterestCount) {
            this.initInterestCount = initInterestCount;
        }

        /**
         * Json 字符串转为Gson对象
         * @param json
         * @return 如果异常了返回 null
         */
        public static com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ListBean objectFromData(String json, String key) {
            // Keyed single-row parse: a JSONException from the outer text or a missing key prints
            // the stack trace and yields null.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String content = jsonObject.getString(key);
                return new com.google.gson.Gson().fromJson(content, com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ListBean.class);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * 将 Json String 转成Gson 集合
         * @param json
         * @return 如果异常了返回空List
         */
        public static List<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ListBean> arrayListBeanFromData(String json, String key) {
            // Keyed list parse, e.g. key "list" on {"list":[{"topicID":26223}]} reads the array's
            // text, and Gson returns one ListBean whose getTopicID() is 26223. On JSONException
            // the result is an empty list.
            try {
                JSONObject jsonObject = new JSONObject(json);
                String content = jsonObject.getString(key);
                java.lang.reflect.Type listType = new TypeToken<ArrayList<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ListBean>>() {}.getType();
                return new Gson().fromJson(content, listType);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }


        /**
         * Json 字符串转为Gson对象
         * @param json
         */
        public static com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ListBean objectFromData(String json) {

            // Whole-text single-row parse with no catch; null input gives null.
            return new com.google.gson.Gson().fromJson(json, com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ListBean.class);
        }

        /**
         * 将 Json String 转成Gson 集合
         * @param json
         */
        public static List<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ListBean> arrayListBeanFromData(String json) {

            // Whole-text list parse; the TypeToken keeps ListBean as the element type, and
            // malformed input throws.
            java.lang.reflect.Type listType = new TypeToken<ArrayList<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.ListBean>>() {}.getType();
            return new Gson().fromJson(json, listType);
        }

    }

    /**
     * Json 字符串转为Gson对象
     * @param json
     * @return 如果异常了返回 null
     */
    public static com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean objectFromData(String json, String key) {
        // Top-level keyed parse, e.g. for {"data":{"success":true,"list":[]}} and key "data" it
        // returns a bean with isSuccess() true and an empty list. If "data" is missing, the result
        // is null.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.getString(key);
            return new com.google.gson.Gson().fromJson(content, com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.class);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将 Json String 转成Gson 集合
     * @param json
     * @return 如果异常了返回空List
     */
    public static List<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean> arrayTopicListBeanFromData(String json, String key) {
        // Reads the text under key as an array of whole responses; a JSONException yields an empty
        // list instead of null.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String content = jsonObject.getString(key);
            java.lang.reflect.Type listType = new TypeToken<ArrayList<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean>>() {}.getType();
            return new Gson().fromJson(content, listType);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    /**
     * Json 字符串转为Gson对象
     * @param json
     */
    public static com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean objectFromData(String json) {

        // Direct parse of a complete response; Gson binds the nested config and list objects in
        // the same call.
        return new com.google.gson.Gson().fromJson(json, com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean.class);
    }

    /**
     * 将 Json String 转成Gson 集合
     * @param json
     */
    public static List<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean> arrayTopicListBeanFromData(String json) {

        // The TypeToken keeps ArrayList<TopicListBean> for Gson; there is no exception handling,
        // so malformed input throws.
        java.lang.reflect.Type listType = new TypeToken<ArrayList<com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean>>() {}.getType();
        return new Gson().fromJson(json, listType);
    }


}
