/*
 * Models a search-subscribe reply (a message, a success flag and a list of SubColsBean hits) and
 * builds it from JSON text with Gson. Gson writes each field straight from the JSON key of the
 * same name, so the getters and setters play no part in parsing. Renaming a field changes which
 * key it reads. Both types implement Serializable.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *
 *   搜素订阅用到的实体类
 */
public class SearchSubscribeBean implements Serializable {
    /**
     * msg : 返回信息
     * subCols : 订阅号列表
     * success : 是否成功
     */

    public String msg;
    /**
     * Stays false when the key is missing, so a reply without it reads the same as a failure.
     */
    public boolean success;
    /**
     * Null, not an empty list, when the reply has no subCols key; check before iterating.
     */
    public List<SubColsBean> subCols;

    /**
     * Parses a top-level JSON array into a list. The anonymous TypeToken subclass keeps the
     * element type at runtime; without it Gson would fill the list with maps instead of beans. A
     * null or empty string returns null. A JSON object or malformed text makes Gson throw to the
     * caller, since nothing here catches it.
     */
    public static List<SearchSubscribeBean> arraySearchSubscribeBeanFromData(String str) {

        Type listType = new TypeToken<ArrayList<SearchSubscribeBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Parses one JSON object the same way; null or empty input returns null and malformed input
     * throws.
     */
    public static SearchSubscribeBean objectFromData(String str) {

        return new Gson().fromJson(str, SearchSubscribeBean.class);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<SubColsBean> getSubCols() {
        return subCols;
    }

    public void setSubCols(List<SubColsBean> subCols) {
        this.subCols = subCols;
    }

    /**
     * One search hit. subscript, isUserSubscribe, subscriptPic and userID have no accessors but
     * are still filled by Gson, so code reads them as public fields.
     */
    public static class SubColsBean implements Serializable{

        /**
         * Absent numeric keys leave the int fields at 0, so 0 cannot be told apart from a missing
         * value.
         */
        public int columnID;
        public String columnName;
        public String fullColumn;
        public String version;
        public String imgUrl;
        public String description;
        /**
         * Counts stay as the text the reply sends; parse them before any arithmetic.
         */
        public String colSubCount;
        public String colInitSubCount;
        public int topCount;
        public String columnStyle;
        public int hasSubColumn;
        /**
         * Bound to the JSON key isSubscribed; the accessor names isIsSubscribed and
         * setIsSubscribed have no effect on that binding.
         */
        public boolean isSubscribed;
        public String keyword;
        public String channelType;
        public String subscript;
        public int isHide;
        public String linkUrl;
        /**
         * A String, unlike the boolean isSubscribed, so checks on it compare text.
         */
        public String isUserSubscribe;
        public String subscriptPic;

        public String userID;

        /**
         * Same array parsing as the outer class, but for a bare array of hits; null or empty input
         * returns null.
         */
        public static List<SubColsBean> arraySubColsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<SubColsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static SubColsBean objectFromData(String str) {

            return new Gson().fromJson(str, SubColsBean.class);
        }

        public int getColumnID() {
            return columnID;
        }

        public void setColumnID(int columnID) {
            this.columnID = columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public void setFullColumn(String fullColumn) {
            this.fullColumn = fullColumn;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getColSubCount() {
            return colSubCount;
        }

        public void setColSubCount(String colSubCount) {
            this.colSubCount = colSubCount;
        }

        public String getColInitSubCount() {
            return colInitSubCount;
        }

        public void setColInitSubCount(String colInitSubCount) {
            this.colInitSubCount = colInitSubCount;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public void setColumnStyle(String columnStyle) {
            this.columnStyle = columnStyle;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public void setHasSubColumn(int hasSubColumn) {
            this.hasSubColumn = hasSubColumn;
        }

        public boolean isIsSubscribed() {
            return isSubscribed;
        }

        public void setIsSubscribed(boolean isSubscribed) {
            this.isSubscribed = isSubscribed;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getChannelType() {
            return channelType;
        }

        public void setChannelType(String channelType) {
            this.channelType = channelType;
        }

        /**
         * The int is kept as sent, with no mapping to a boolean here.
         */
        public int getIsHide() {
            return isHide;
        }

        public void setIsHide(int isHide) {
            this.isHide = isHide;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
