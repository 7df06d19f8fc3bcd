/*
 * Gson-mapped record of one comment or liked comment, its public fields filled by name from the
 * JSON. arrayConfigBeanFromData parses a JSON array into a list and returns an empty list when
 * parsing throws. Gson returns null for null or empty input, so callers can still get null.
 */
package com.raltetix.news.yuanherb.topicPlus.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class MyTopicCommentBean implements Serializable {

    public int commentID;
    public int praiseID;
    public int discussID;
    public String topicID;
    public String title;
    public String content;
    public String createTime;

    public static ArrayList<MyTopicCommentBean> arrayConfigBeanFromData(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<MyTopicCommentBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
