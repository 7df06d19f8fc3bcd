/*
 * Gson fills this object from JSON in objectFromData: a type string and a list of cids entries,
 * each pairing a cid with its own success flag and message, so one reply reports an outcome per
 * id. Any parse error is printed and gives null.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class FolSubscribeBean implements Serializable {

    public List<CidsBean> cids;
    public String type;

    public static FolSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, FolSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<CidsBean> getCids() {
        return cids;
    }

    public String getType() {
        return type;
    }

    public static class CidsBean implements Serializable {
        public String msg;
        public boolean success;
        public String cid;

        public String getMsg() {
            return msg;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getCid() {
            return cid;
        }
    }
}
