/*
 * Holds one news card's six text values, built either through the constructor or read from a JSON
 * array by Gson. There is no no-argument constructor, so Gson allocates instances without running
 * the constructor. It then writes the fields straight from keys spelled exactly like them,
 * underscores included.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubNewsResponse implements Serializable {

    private String header_url;
    private String img_url;
    private String title;
    private String content_title;
    private String name;
    /**
     * Kept as text, so it needs parsing before use as a number.
     */
    private String hot_count;

    public SubNewsResponse(String header_url, String img_url, String title, String content_title, String name, String hot_count) {
        this.header_url = header_url;
        this.img_url = img_url;
        this.title = title;
        this.content_title = content_title;
        this.name = name;
        this.hot_count = hot_count;
    }

    /**
     * Expects a top-level JSON array. A null or empty string returns null, and any other shape or
     * malformed text makes Gson throw to the caller.
     */
    public static List<SubNewsResponse> arraySubNewsFromData(String str) {

        Type listType = new TypeToken<ArrayList<SubNewsResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getContent_title() {
        return content_title;
    }

    public String getHeader_url() {
        return header_url;
    }

    public String getHot_count() {
        return hot_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setContent_title(String content_title) {
        this.content_title = content_title;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public void setHot_count(String hot_count) {
        this.hot_count = hot_count;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
