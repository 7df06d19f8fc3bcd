/*
 * Holds one recommendation group as Gson parses it: a type, a name and two lists of
 * AudioArticleBean.
 */
package com.raltetix.news.yuanherb.tvcast.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetSubListBean implements Serializable {

    public int recType;
    public List<AudioArticleBean> recArticles;
    public List<AudioArticleBean> recSubs;
    public String recName;

    /**
     * The TypeToken keeps the list's element type for Gson. A parse exception is printed and
     * yields an empty list, not null.
     */
    public static ArrayList<GetSubListBean> arrayFromData(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<GetSubListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
