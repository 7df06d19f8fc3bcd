/*
 * Holds one related small-video article, as parsed from a JSON array by
 * arraySmallRelatedBeanFromData. Gson fills the fields by matching JSON keys to field names. It is
 * Serializable so instances can be passed between components. getFullColumn is the only accessor
 * with logic: it falls back to the column name when fullColumn is empty.
 */
package com.raltetix.news.yuanherb.smallVideo.bean;

import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 小视频相关videoBean对象
 */
public class SmallRelatedVideoBean implements Serializable {

    public int accessType;
    public String allowUserGroupID;
    public int articleType;
    public String author;
    public int columnID;
    public String columnName;
    public String relUrl;
    public String pic1;
    public String editor;
    public int linkID;
    public String pic2;
    /**
     * Declared as Integer instead of int, so a missing JSON value stays null instead of becoming
     * 0.
     */
    public Integer countClick;
    public String title;
    public String source;
    public String pic3;
    public int discussClosed;
    public int shareClosed;
    public int thumbsClosed;
    public String publishTime;
    public String fileID;
    public int tipOffType;
    public String keyword;
    public int relOrder;
    //角标文字
    public String subscript;
    //角标图片
    public String subscriptPic;
    public int specialSubArticlsDisplayRule;
    public String fullColumn;
    //关联id
    public int relId;

    /**
     * Parses a JSON array into an ArrayList of beans. The anonymous TypeToken subclass keeps the
     * element type at runtime, so Gson builds beans rather than maps. A null or empty string makes
     * Gson return null instead of an empty list.
     */
    public static List<SmallRelatedVideoBean> arraySmallRelatedBeanFromData(String json) {

        // The trailing {} creates the subclass whose generic superclass carries
        // ArrayList<SmallRelatedVideoBean>.
        Type listType = new TypeToken<ArrayList<SmallRelatedVideoBean>>(){}.getType();

        return new Gson().fromJson(json, listType);
    }

    public int getArticleType() {
        return articleType;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getRelUrl() {
        return relUrl;
    }

    public String getPic1() {
        return pic1;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getPic2() {
        return pic2;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getRelOrder() {
        return relOrder;
    }

    /**
     * Uses StringUtils.isEmpty, so columnName is returned when fullColumn is empty or absent. That
     * value may itself be null.
     */
    public String getFullColumn() {
        if (StringUtils.isEmpty(fullColumn))
            return getColumnName();
        return fullColumn;
    }

    public int getRelId() {
        return relId;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setRelUrl(String relUrl) {
        this.relUrl = relUrl;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setRelOrder(int relOrder) {
        this.relOrder = relOrder;
    }

    public void setFullColumn(String fullColumn) {
        this.fullColumn = fullColumn;
    }

    public void setRelId(int relId) {
        this.relId = relId;
    }

}
