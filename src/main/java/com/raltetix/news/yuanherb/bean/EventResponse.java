/*
 * Parses a JSON event reply with Gson into its success flag, praise count and message.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class EventResponse implements Serializable {

    public boolean success;
    public int countPraise;
    public String msg;

    public boolean isSuccess() {
        return success;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Unparseable JSON is printed and gives null, as does a null string, so check for null before
     * reading success.
     */
    public static EventResponse eventFromData(String str) {
        try {
            return new Gson().fromJson(str, EventResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
