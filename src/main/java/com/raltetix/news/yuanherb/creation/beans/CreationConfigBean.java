/*
 * Topic title and id parsed from JSON with Gson, where objectFromData gives null on text that
 * fails to parse.
 */
package com.raltetix.news.yuanherb.creation.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class CreationConfigBean implements Serializable {

    public String topicTitle;
    public long topicID;

    public static CreationConfigBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, CreationConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
