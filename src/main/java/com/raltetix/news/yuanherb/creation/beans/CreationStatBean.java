/*
 * Creation statistics parsed from JSON with Gson into two nested objects, totlize and daylize,
 * whose counts are all kept as strings. objectFromData prints the stack trace and returns null
 * when parsing throws.
 */
package com.raltetix.news.yuanherb.creation.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class CreationStatBean implements Serializable {

    public TotlizeBean totlize;
    public DaylizeBean daylize;

    public static CreationStatBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CreationStatBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class TotlizeBean implements Serializable {
        public String contributeTime;
        public String readNum;
        public String contributePraiseNum;
        public String discussNum;
    }

    public static class DaylizeBean implements Serializable {
        public String readCount;
        public String praiseCount;
        public String discussCount;
    }
}
