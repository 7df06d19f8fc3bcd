/*
 * Wraps a JSON reply of data, msg and success, parsed by Gson in objectFromData, which prints the
 * error and returns null when the text doesn't fit this shape.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class YouZanBean implements Serializable {

    public DataBean data;
    public String msg;
    /**
     * False when the reply has no success key, because Gson leaves the primitive at its default.
     */
    public boolean success;

    public static YouZanBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, YouZanBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Three strings, matched to JSON keys by their exact field names; each stays null when its key
     * is missing.
     */
    public static class DataBean implements Serializable {

        public String access_token;

        public String getAccess_token() {
            return access_token;
        }
        public String cookie_value;

        public String getCookie_value() {
            return cookie_value;
        }
        public String cookie_key;

        public String getCookie_key() {
            return cookie_key;
        }
    }
}
