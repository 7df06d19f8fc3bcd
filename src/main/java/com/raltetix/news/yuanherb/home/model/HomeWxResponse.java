/*
 * Turns JSON into a response that holds a success flag and a list of WxListEntity items, using
 * Gson. Both the response and the nested entity offer two kinds of parser: one for a single object
 * and one for an array. Each also has keyed variants, which open an outer object with org.json,
 * read the text stored under a given key and pass that text to Gson. What a failed parse returns
 * differs per method: an exception, null, an empty list or a blank instance.
 */
package com.raltetix.news.yuanherb.home.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWxResponse implements Serializable {

    private boolean success;
    /**
     * Null when the JSON has no such key. The getter hands back this same list, so changes made
     * through it alter the response.
     */
    private ArrayList<WxListEntity> wxList;

    /**
     * Expects a top-level JSON array. Nothing is caught here, so malformed input escapes as a Gson
     * JsonSyntaxException, and null input gives null.
     */
    public static List<HomeWxResponse> arrayHomeWxResponseFromData(String json) {

        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds HomeWxResponse items rather than maps.
        Type listType = new TypeToken<ArrayList<HomeWxResponse>>() {
        }.getType();

        return new Gson().fromJson(json, listType);
    }

    public static HomeWxResponse objectFromData(String json) {

        // Any exception is printed and replaced by a fresh instance with success false and wxList
        // null. Null input never reaches the catch: Gson returns null for it, so this method
        // returns null in that case.
        try {
            return new Gson().fromJson(json, HomeWxResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HomeWxResponse();

    }

    public ArrayList<WxListEntity> getWxList() {
        return wxList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setWxList(ArrayList<WxListEntity> wxList) {
        this.wxList = wxList;
    }

    /**
     * Parses in two steps: org.json reads the outer object, getString takes the text under
     * dataFieldName, and Gson parses that text. A missing key throws JSONException and yields an
     * empty list, while Gson syntax errors are not caught.
     */
    public static List<HomeWxResponse> arrayHomeWxResponseFromData(String json, String dataFieldName) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Type listType = new TypeToken<ArrayList<HomeWxResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(dataFieldName), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Follows the same steps as the keyed list parser, but a JSONException yields null instead of
     * an empty list.
     */
    public static HomeWxResponse objectFromData(String json, String dataFieldName) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return new Gson().fromJson(jsonObject.getString(dataFieldName), HomeWxResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * wxMsgID and wxMsgPos are ints, so absent keys leave 0, while the String fields stay null
     * when absent.
     */
    public static class WxListEntity implements Serializable {
        private String sid;
        private int wxMsgID;
        private String wxMsgTitle;
        private String wxMsgImg;
        private String wxMsgUrl;
        private String wxMsgPageTitle;
        private int wxMsgPos;
        private String beginTime;
        private String endtime;

        public static List<WxListEntity> arrayWxListEntityFromData(String json) {

            Type listType = new TypeToken<ArrayList<WxListEntity>>() {
            }.getType();

            return new Gson().fromJson(json, listType);
        }

        /**
         * There is no catch here: malformed JSON throws and null input returns null.
         */
        public static WxListEntity objectFromData(String json) {

            return new Gson().fromJson(json, WxListEntity.class);
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getSid() {
            return sid;
        }

        public int getWxMsgID() {
            return wxMsgID;
        }

        public String getWxMsgImg() {
            return wxMsgImg;
        }

        public String getWxMsgPageTitle() {
            return wxMsgPageTitle;
        }

        public int getWxMsgPos() {
            return wxMsgPos;
        }

        public String getWxMsgTitle() {
            return wxMsgTitle;
        }

        public String getWxMsgUrl() {
            return wxMsgUrl;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setWxMsgID(int wxMsgID) {
            this.wxMsgID = wxMsgID;
        }

        public void setWxMsgImg(String wxMsgImg) {
            this.wxMsgImg = wxMsgImg;
        }

        public void setWxMsgPageTitle(String wxMsgPageTitle) {
            this.wxMsgPageTitle = wxMsgPageTitle;
        }

        public void setWxMsgPos(int wxMsgPos) {
            this.wxMsgPos = wxMsgPos;
        }

        public void setWxMsgTitle(String wxMsgTitle) {
            this.wxMsgTitle = wxMsgTitle;
        }

        public void setWxMsgUrl(String wxMsgUrl) {
            this.wxMsgUrl = wxMsgUrl;
        }

        /**
         * Parses a single entity by key. A missing key or bad outer JSON prints the error and
         * returns null.
         */
        public static WxListEntity objectFromData(String json, String dataFieldName) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return new Gson().fromJson(jsonObject.getString(dataFieldName), WxListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<WxListEntity> arrayWxListEntityFromData(String json, String dataFieldName) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                Type listType = new TypeToken<ArrayList<WxListEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(dataFieldName), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }
    }
}
