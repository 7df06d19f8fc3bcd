/*
 * Detail response: a success flag, a message, a list of notices, the item itself as a
 * RecSocialListBean, and related articles as AudioArticleBean. Three static parsers read the whole
 * response, a notice list, or one notice. The two notice parsers unescape \/ to / and fall back to
 * fastjson, while objectFromData hands the text straight to Gson.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SocialDetailBean implements Serializable {
    public boolean success;
    public String msg;

    public ArrayList<infoBean> noticeList;
    public RecSocialListBean info;
    public ArrayList<AudioArticleBean> relArticle;


    public static class infoBean implements Serializable {
        public String noticeID;
        public String aid;
        public String title;
        public String content;
        public String creatTime;
        public String status;
        private String ip;
        private String ipAddress;

        /**
         * Resolves the location through the application singleton from ipAddress and then ip, the
         * same way DynamicSocialListBean.getIpLocation does.
         */
        public String getIpLocation() {
            return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
        }
    }

    /**
     * Has no try or fallback: a Gson parse exception reaches the caller, unlike the other parsers
     * in this class.
     */
    public static SocialDetailBean objectFromData(String str) {//解析详情中对象

        return new Gson().fromJson(str, SocialDetailBean.class);
    }

    public static ArrayList<infoBean> arrayInfoListFromData(String str) {
        try {
            str = str.replaceAll("\\\\/", "/");
            Type listType = new TypeToken<ArrayList<infoBean>>() {
            }.getType();
            return new Gson().fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                // The fastjson retry runs on the GsonUtils-formatted text; a null result or a
                // second failure gives an empty list.
                ArrayList<infoBean> aList = (ArrayList<infoBean>) JSON.parseArray(GsonUtils.formatJson(str), infoBean.class);
                if (aList == null) {
                    aList = new ArrayList<>();
                }
                return aList;
            } catch (Exception json) {
                json.printStackTrace();
            }
            return new ArrayList<>();
        }
    }

    public static infoBean infoFromData(String str) {
        try {
            str = str.replaceAll("\\\\/", "/");
            return new Gson().fromJson(str, infoBean.class);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                // This retry uses the unformatted text; if it also fails, an empty infoBean is
                // returned instead of null.
                return JSON.parseObject(str, infoBean.class);
            } catch (Exception json) {
                json.printStackTrace();
                return new infoBean();
            }
        }
    }
}
