/*
 * Parses a political item's counters (discussions, praises, share clicks) and the viewer's praise
 * and collect flags from JSON with Gson. The flags stay ints as sent, a missing key leaves 0, and
 * a parse failure makes the parser return null.
 */
package com.raltetix.news.yuanherb.political.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class PoliticalStatResponse implements Serializable {

    public int countDiscuss;
    public int countPraise;
    public int countShareClick;
    public int isPraise;
    public int isCollect;

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public static PoliticalStatResponse PoliticalStatFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalStatResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
