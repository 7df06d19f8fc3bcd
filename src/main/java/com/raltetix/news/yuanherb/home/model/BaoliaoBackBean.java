/*
 * Serializable holder of form values kept as public fields, with getters and setters for only some
 * of them.
 */
package com.raltetix.news.yuanherb.home.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BaoliaoBackBean implements Serializable {

    /**
     * city, categoryBeans, takeTime, takePosition, selectReporter, cityListData, selectCatID and
     * selectIndex have no accessors and are read and written directly.
     */
    public String city;
    /**
     * Raw list: its element type is not checked, so readers must cast each element, as with
     * cityListData.
     */
    public ArrayList categoryBeans;
    public String takeTime;
    public String takePosition;
    /**
     * Holds the whole reporter bean, which is itself Serializable, so it is serialized together
     * with this object.
     */
    public BaoLiaoReporterBean selectReporter;
    public ArrayList cityListData;
    public long selectCatID;
    public int selectIndex;
    public ArrayList<String> mImageList;
    public ArrayList<String> mVideoList;
    public String mediaType;
    public String name;
    public String baoliaoContent;
    public ArrayList<String> inselectImgDataList;
    public ArrayList<String> inselectVideoDataList;
    public String phone;
    public String topic;

    public String getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getBaoliaoContent() {
        return baoliaoContent;
    }

    public ArrayList<String> getInselectImgDataList() {
        return inselectImgDataList;
    }

    public ArrayList<String> getInselectVideoDataList() {
        return inselectVideoDataList;
    }

    public String getPhone() {
        return phone;
    }

    public void setBaoliaoContent(String baoliaoContent) {
        this.baoliaoContent = baoliaoContent;
    }

    public void setInselectImgDataList(ArrayList<String> inselectImgDataList) {
        this.inselectImgDataList = inselectImgDataList;
    }

    public void setInselectVideoDataList(ArrayList<String> inselectVideoDataList) {
        this.inselectVideoDataList = inselectVideoDataList;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter and setter names keep the field's m prefix, as in getmImageList and setmImageList.
     */
    public ArrayList<String> getmImageList() {
        return mImageList;
    }

    public ArrayList<String> getmVideoList() {
        return mVideoList;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Setters keep the caller's list itself rather than a copy, so later changes to that list show
     * here too.
     */
    public void setmImageList(ArrayList<String> mImageList) {
        this.mImageList = mImageList;
    }

    public void setmVideoList(ArrayList<String> mVideoList) {
        this.mVideoList = mVideoList;
    }

}
