/*
 * Holds per-article statistics decoded from JSON with Gson: click, discussion, praise and share
 * counts, ratio and progress values, and int flags for share closing, collection, praise and read
 * state. Four static factories build it. Two parse the whole text as one object or as a list. The
 * other two first open the text with org.json and parse only the value under a key. Gson fills the
 * private fields by name, so JSON keys must match the field names; a missing key leaves a number
 * at zero and sid null.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章内数据统计信息
 */

public class ArticalStatCountBean implements Serializable {

    private String sid;
    private int countClick;
    private double countRatio;
    private int countDiscuss;
    private int countPraise;
    private int countShare;
    private int countShareClick;
    private int countWxLiteClick;
    private int countClickInit;
    private int countSumClick;
    private double statProgress;
    private int closeShare;
    private int isCollect;
    private int isPraise;
    private int isRead;

    /**
     * The anonymous TypeToken subclass keeps the element type, which a plain List.class would lose
     * to erasure. Malformed text throws JsonSyntaxException, and null input gives null.
     */
    public static List<ArticalStatCountBean> arrayArticalStatCountBeanFromData(String json) {

        Type listType = new TypeToken<ArrayList<ArticalStatCountBean>>() {
        }.getType();

        return new Gson().fromJson(json, listType);
    }

    /**
     * Unlike DetailImageResponse.objectFromData(String), parse errors are not caught here and
     * reach the caller.
     */
    public static ArticalStatCountBean objectFromData(String json) {

        return new Gson().fromJson(json, ArticalStatCountBean.class);
    }

    public int getCloseShare() {
        return closeShare;
    }

    public int getCountClick() {
        return countClick;
    }

    public int getCountClickInit() {
        return countClickInit;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public double getCountRatio() {
        return countRatio;
    }

    public int getCountShare() {
        return countShare;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public int getCountSumClick() {
        return countSumClick;
    }

    public int getCountWxLiteClick() {
        return countWxLiteClick;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getSid() {
        return sid;
    }

    public double getStatProgress() {
        return statProgress;
    }

    public void setCloseShare(int closeShare) {
        this.closeShare = closeShare;
    }

    public void setCountClick(int countClick) {
        this.countClick = countClick;
    }

    public void setCountClickInit(int countClickInit) {
        this.countClickInit = countClickInit;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public void setCountRatio(double countRatio) {
        this.countRatio = countRatio;
    }

    public void setCountShare(int countShare) {
        this.countShare = countShare;
    }

    public void setCountShareClick(int countShareClick) {
        this.countShareClick = countShareClick;
    }

    public void setCountSumClick(int countSumClick) {
        this.countSumClick = countSumClick;
    }

    public void setCountWxLiteClick(int countWxLiteClick) {
        this.countWxLiteClick = countWxLiteClick;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatProgress(double statProgress) {
        this.statProgress = statProgress;
    }

    /**
     * Reads the value stored under key, which may be a nested object or a string holding JSON, and
     * parses it. Returns null if json is not a JSON object or key is absent. Gson errors on the
     * nested text are not caught.
     */
    public static ArticalStatCountBean objectFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            // org.json's getString turns any non-null value into its JSON text. Gson then parses
            // that text a second time into the bean.
            return new Gson().fromJson(jsonObject.getString(key), ArticalStatCountBean.class);
        } catch (JSONException e) {
            // The error is only printed, so callers get null and must check for it.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an empty list when json is not a JSON object or key is absent. A value that parses to
     * JSON null still yields null.
     */
    public static List<ArticalStatCountBean> arrayArticalStatCountBeanFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            Type listType = new TypeToken<ArrayList<ArticalStatCountBean>>() {
            }.getType();

            // A value that is an object rather than an array makes Gson throw JsonSyntaxException.
            // That is a RuntimeException, not a JSONException, so this catch does not handle it.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new mutable list is returned on each failure, so callers may add to it.
        return new ArrayList<>();
    }
}
