/*
 * Reads a ranking reply of named groups from JSON through Gson; each group carries a list of
 * subscriptions and a list of articles. The parse method turns any exception into an empty bean.
 * Callers therefore get a non-null result unless the input itself is null or empty, in which case
 * Gson returns null.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SubRankListBean implements Serializable{

    public String msg;
    public boolean success;
    public List<RecSubListBean> recSubList;

    public static SubRankListBean objectFromData(String str) {

        try {
            return new Gson().fromJson(str, SubRankListBean.class);
        }catch (Exception e ){
            e.printStackTrace();
            // The fallback has msg and recSubList null and success false, so it looks the same as
            // a reply that omitted all three keys.
            return new SubRankListBean();
        }

    }

    public static class RecSubListBean implements Serializable{

        public int recID;
        public String recName;
        public String creatTime;
        public String recType;
        public String titleType;
        public int columnPos;
        public RecSubColumn.RecSubsPhaseInfoBean rankPhaseInfor;// 期号
        public List<AudioArticleBean> recSubs;// 关注号列表
        public List<AudioArticleBean> recArticles;// 文章列表
        public String subRecImage;// 头部背景
        public String columnID;// 列表ID
    }

    public static class recSubsBean implements Serializable{

        public int recID;
        public String recName;
        public String recType;
        public String subRecImage;
        public int columnPos;
        public String columnID;
    }

    public static class recArticlesBean implements Serializable{

        public int recID;
        public String recName;
        public String recType;
        public String subRecImage;
        public int columnPos;
        public String columnID;
    }
}
