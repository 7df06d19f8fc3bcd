/*
 * Data holder for a columns payload parsed by Gson, where JSON keys match the public field names:
 * one column, a column list, channel entries and app-closing fields.
 */
package com.raltetix.news.yuanherb.welcome.beans;

import com.raltetix.news.yuanherb.bean.NewColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import logging.Logger;

public class ColumnsResponse implements Serializable {
    public NewColumn column;
    public ArrayList<NewColumn> columns;

    public ArrayList<ChannelBean> channel;
    public String closeApp;
    public String closeAppContent;
    public String closeAppTitle;

    public String serviceOrLocalData;

    /**
     * Logs and returns null when Gson throws on malformed JSON; a null or empty string also yields
     * null from Gson.
     */
    public static ColumnsResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ColumnsResponse.class);
        } catch (Exception e) {
            Logger.info("log", "=====" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    public class ChannelBean implements Serializable {
        public int cid;
        public int id;
        public String name;
        public int type;
    }
}
