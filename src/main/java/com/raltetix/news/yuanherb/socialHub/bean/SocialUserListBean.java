/*
 * User list response (message, success, type and a list of users whose counts are held as strings)
 * plus a parser for a bare user array.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import com.raltetix.news.yuanherb.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class SocialUserListBean implements Serializable {

    public String msg;
    public boolean success;

    public String type;

    public ArrayList<listBean> list;

    public static class listBean implements Serializable {
        public String id;
        public String nickName;
        public String postNum;
        public String faceUrl;
        public String relateTime;
        public String relateType;
        public String relateUid;
        public String followNum;
        public String fansNum;
        public String getPraiseNum;

        /**
         * isEachFollow starts false and changes only if the parsed JSON carries it or a caller
         * assigns it.
         */
        public boolean isEachFollow = false;
    }


    /**
     * Unescapes \/, formats the text with GsonUtils.formatJson, then parses it with Gson. Any
     * exception returns an empty list, and there is no fastjson retry here.
     */
    public static ArrayList<listBean> arrayInfoListFromData(String str) {
        try {
            str = str.replaceAll("\\\\/", "/");
            Type listType = new TypeToken<ArrayList<listBean>>() {
            }.getType();
            str = GsonUtils.formatJson(str);
            return new Gson().fromJson(str, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


}
