/*
 * One set of e-paper pages parsed with Gson: the date and a list of layouts, each with its page
 * picture, size, names, id and the EPaperPerResponse articles on it. objectFromData returns null
 * when parsing fails.
 */
package com.raltetix.news.yuanherb.digital.epaper.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class EPaperLayoutResponse implements Serializable {

    public List<EPaperLayoutResponse.EpaperLayout> layouts;
    public String date;

    public static EPaperLayoutResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, EPaperLayoutResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class EpaperLayout implements Serializable {
        public String picUrl;
        public List<EPaperPerResponse> list;
        public String width;
        public String height;
        public String name;
        public String layoutName;
        public String id;

    }
}
