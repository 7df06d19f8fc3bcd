/*
 * Parses a JSON list response into ListEntity rows with Gson and exposes them; each row carries
 * ids, counts, title, tag, image address, begin and end times, a type and a follow flag, with
 * setters so a caller can change a row in place.
 */
package com.raltetix.news.yuanherb.home.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class QuaneRioListResponse implements Serializable {

    public ArrayList<ListEntity> list;

    /**
     * Any Gson exception is printed and turned into null, so callers must check for null; a parsed
     * object can still hold a null list when the JSON has no list key.
     */
    public static QuaneRioListResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, QuaneRioListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    /**
     * Field names must match the JSON keys, since Gson maps by name.
     */
    public static class ListEntity implements Serializable {
        public int aid;
        public int interestCount;
        public String title;
        public String tag;
        public String imgUrl;
        public String beginTime;
        public String endTime;
        public int quanerioType;
        public int isFollow;

        public int getAid() {
            return aid;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public void setAid(int aid) {
            this.aid = aid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setQuanerioType(int quanerioType) {
            this.quanerioType = quanerioType;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setInterestCount(int interestCount) {
            this.interestCount = interestCount;
        }
    }
}
