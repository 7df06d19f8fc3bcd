/*
 * Holds a login response parsed from JSON with Gson. It carries a success flag, a message, and
 * nested login info whose data block holds the user ids, the token key and value, and an expiry.
 */
package com.raltetix.news.yuanherb.home.ui;

import com.google.gson.Gson;

import java.io.Serializable;

import logging.Logger;

public class XiaoELoginBean implements Serializable {

    public boolean success;
    public String msg;
    public loginInfoBean loginInfo;

    /**
     * Returns null when parsing fails, after logging the message and stack trace, so callers must
     * check the result.
     */
    public static XiaoELoginBean objectFromData(String json) {
        try {
            return new Gson().fromJson(json, XiaoELoginBean.class);
        } catch (Exception e) {
            Logger.e("XiaoELoginBean", "XiaoELoginBean解析失败=====" + e.getMessage());
            e.printStackTrace();
        }
        return null;

    }  public class loginInfoBean implements Serializable{

        public String code;
        public String msg;
        public dataBean data;
    }public class dataBean implements Serializable{

        public int expires;
        public String user_id;
        public String token_key;
        public String sdk_user_id;
        public String token_value;
    }

}
