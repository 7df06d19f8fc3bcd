/*
 * Parses a reply of a user info object and a message with Gson; objectFromData prints the error
 * and returns null when parsing fails, and msg can be replaced through setMsg afterwards.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class userBindOtherBean implements Serializable {

    /**
     * Null when the reply has no userInfo object, so test it before calling its getters.
     */
    public UserInfoBean userInfo;
    public String msg;

    public static userBindOtherBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, userBindOtherBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Three code and name string pairs, prefixed wx, qq and wb; each is null when its JSON key is
     * missing.
     */
    public static class UserInfoBean implements Serializable {

        public String wxname;

        public String getWxname() {
            return wxname;
        }
        public String wxcode;

        public String getWxcode() {
            return wxcode;
        }
        public String qqcode;

        public String getQqcode() {
            return qqcode;
        }
        public String qqname;

        public String getQqname() {
            return qqname;
        }
        public String wbcode;

        public String getWbcode() {
            return wbcode;
        }
        public String wbname;

        public String getWbname() {
            return wbname;
        }
    }
}
