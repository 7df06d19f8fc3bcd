/*
 * Holds article statistic counts decoded from JSON by Gson. It has fewer fields than
 * ArticalStatCountBean and stores countRatio as a float. objectFromData passes the raw text and
 * "NewsSimpleDetail" to Logger.log before it parses. A failed parse returns null.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import logging.Logger;

/**
 * 文章内统计数据
 */

public class ObraRexDyBean implements Serializable {

    /**
     * The fields are public and also have getters and setters. Gson reads and writes them by
     * reflection on field names either way.
     */
    public String sid;
    public int countClick;
    /**
     * A float keeps about seven significant digits, so a JSON value of 0.1234567891 is stored as
     * about 0.12345679.
     */
    public float countRatio;
    public int countDiscuss;
    public int countPraise;
    public int countShare;
    public int countShareClick;
    public int countWxLiteClick;
    public int countClickInit;
    public int countSumClick;

    /**
     * Every exception from Gson is swallowed here. This includes malformed text and a wrong value
     * type, such as "abc" for countClick. The caller cannot tell these cases from null input.
     */
    public static ObraRexDyBean objectFromData(String json) {
        Logger.log("NewsSimpleDetail", json);
        try {
            return new Gson().fromJson(json, ObraRexDyBean.class);
        } catch (Exception e) {

        }
        return null;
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

    public float getCountRatio() {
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

    public String getSid() {
        return sid;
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

    public void setCountRatio(float countRatio) {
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

    public void setSid(String sid) {
        this.sid = sid;
    }
}
