/*
 * Holds a response made of a success flag and a list of ListBean records, and turns JSON text into
 * these objects with Gson. ListBean carries pay-related fields: article id and title, payer avatar
 * URL and nickname, amount, channel, status, time and user id. Each class has four static
 * factories: plain ones parse the whole text, and keyed ones first parse it with org.json, read
 * one member as a string, then give that string to Gson. Both classes are Serializable, so parsed
 * results can travel through Serializable channels.
 */
package com.raltetix.news.yuanherb.pay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCommentBean implements Serializable {

    /**
     * Gson fills this by field name from a JSON boolean "success"; it stays false when the key is
     * absent.
     */
    private boolean success;
    /**
     * Gson fills this from the "list" array; it stays null when the key is absent, so callers must
     * handle null as well as empty.
     */
    private ArrayList<ListBean> list;

    /**
     * Expects a top-level JSON array. The anonymous TypeToken subclass keeps the generic type
     * ArrayList<PayCommentBean>, which a plain class literal cannot express after erasure.
     */
    public static ArrayList<PayCommentBean> arrayPayCommentBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<PayCommentBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public static PayCommentBean objectFromData(String str) {

        return new Gson().fromJson(str, PayCommentBean.class);
    }

    /**
     * Parses in two stages: org.json reads the value under key as text, and Gson parses that text.
     * A malformed outer document or a missing key throws JSONException, which is logged and gives
     * null. A Gson JsonSyntaxException is not a JSONException, so it propagates to the caller.
     */
    public static PayCommentBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), PayCommentBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same two-stage parse as the keyed object factory, except that on JSONException it returns a
     * new empty list instead of null.
     */
    public static ArrayList<PayCommentBean> arrayPayCommentBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<PayCommentBean>>(){}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested type, so Gson can build each element of "list" without an enclosing
     * PayCommentBean. The int fields take JSON integers, and payTime is kept as raw text with no
     * date parsing here.
     */
    public static class ListBean implements Serializable{

        private int aid;
        private String articalTitle;
        private String faceUrl;
        private String nickName;
        private int payAmount;
        private String payChannel;
        private int payStatus;
        private String payTime;
        private int uid;

        /**
         * List form for a JSON array whose elements are shaped like ListBean, such as the "list"
         * member parsed on its own.
         */
        public static ArrayList<ListBean> arrayListBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ListBean>>(){}.getType();

            return new Gson().fromJson(str, listType);
        }

        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        /**
         * Returns null when the outer text is not valid JSON or has no such key, because the
         * JSONException is caught.
         */
        public static ListBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ListBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Falls back to an empty list on JSONException, so callers iterating the result need no
         * null check on that path.
         */
        public static ArrayList<ListBean> arrayListBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ListBean>>(){}.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public int getAid() {
            return aid;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public String getArticalTitle() {
            return articalTitle;
        }

        public void setArticalTitle(String articalTitle) {
            this.articalTitle = articalTitle;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(int payAmount) {
            this.payAmount = payAmount;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
