/*
 * Gson bean for a paper's issues, where dates holds each issue's date and id; objectFromData
 * prints the stack trace and returns null when parsing throws.
 */
package com.raltetix.news.yuanherb.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class PerEpaperResponse implements Serializable {

    public List<PerEpaperResponse.EpaperData> dates;

    public static PerEpaperResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, PerEpaperResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class EpaperData implements Serializable {
        public String date;
        public String id;

    }
}
