/*
 * Gson bean for the list of papers, each with an id, a name and a closeShare flag; objectFromData
 * prints the stack trace and returns null when parsing throws.
 */
package com.raltetix.news.yuanherb.digital.epaperhistory.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class EPaperResponse implements Serializable {

    public List<EPaperResponse.Paper> papers;

    public static EPaperResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, EPaperResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class Paper implements Serializable {
        public String id;
        public String name;
        public int closeShare;

    }
}
