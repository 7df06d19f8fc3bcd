/*
 * Holds one small-video attachment: its type, image URL, summary and video URL.
 * arrayRecSubsBeanFromData builds a list of these from a JSON array. Gson fills the private fields
 * directly, so parsing needs no setters.
 */
package com.raltetix.news.yuanherb.smallVideo.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 小视频videoBean对象
 */
public class VideoBean implements Serializable {

    private int attType;
    private String imageUrl;
    private String summary;
    private String videoUrl;

    /**
     * Same TypeToken pattern as the related-video parser. Gson returns null for a null or empty
     * string.
     */
    public static List<VideoBean> arrayRecSubsBeanFromData(String json) {

        Type listType = new TypeToken<ArrayList<VideoBean>>(){}.getType();

        return new Gson().fromJson(json, listType);
    }

    public int getAttType() {
        return attType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAttType(int attType) {
        this.attType = attType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
