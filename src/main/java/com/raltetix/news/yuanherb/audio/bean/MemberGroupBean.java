/*
 * Holds one member's id, avatar, recommend picture and nickname, and turns a JSON array of such
 * members into an ArrayList with Gson.
 */
package com.raltetix.news.yuanherb.audio.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class MemberGroupBean implements Serializable{

        public String uid;
        public String avatar;
        public String recommendPic;
        public String nickName;


    public static ArrayList<MemberGroupBean> jsonDataArticleList(String json) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // MemberGroupBean objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<MemberGroupBean>>() {
            }.getType();
            ArrayList<MemberGroupBean> member = gson.fromJson(json, listType);
            return member;
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON gives an empty list instead of an exception; the stack trace is only
            // printed.
            return new ArrayList<MemberGroupBean>();
        }
    }

    }
