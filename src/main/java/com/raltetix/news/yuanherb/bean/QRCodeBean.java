/*
 * Parses a reply holding a list of QR code URLs with Gson; bad JSON is printed and gives null.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class QRCodeBean implements Serializable {

    public List<ListBean> list;

    public static QRCodeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, QRCodeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null when the JSON has no list key, so check it before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
