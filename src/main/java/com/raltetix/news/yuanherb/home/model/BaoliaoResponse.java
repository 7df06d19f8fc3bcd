/*
 * Result of a post request as parsed from JSON: a success flag and a message.
 */
package com.raltetix.news.yuanherb.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaoliaoResponse implements Serializable {

    public String msg;
    public boolean success;

    /**
     * Returns null, after printing the stack trace, when Gson throws.
     */
    public static BaoliaoResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, BaoliaoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
