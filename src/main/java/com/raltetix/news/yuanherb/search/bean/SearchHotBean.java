package com.raltetix.news.yuanherb.search.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHotBean implements Serializable {

    public ArrayList<AudioArticleBean> articleList;
    public List<com.raltetix.news.yuanherb.search.bean.SearchHotBean.WordListBean> wordList;
    public List<com.raltetix.news.yuanherb.search.bean.SearchHotBean.TopicListBean> topicList;

    public ArrayList<AudioArticleBean> getArticleList() {
        return articleList;
    }

    public void setWordList(List<com.raltetix.news.yuanherb.search.bean.SearchHotBean.WordListBean> wordList) {
        this.wordList = wordList;
    }

    public void setTopicList(List<com.raltetix.news.yuanherb.search.bean.SearchHotBean.TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public void setArticleList(ArrayList<AudioArticleBean> articleList) {
        this.articleList = articleList;
    }

    public static List<SearchHotBean.WordListBean> jsonObjDataWordList(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<SearchHotBean.WordListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<SearchHotBean.TopicListBean> jsonObjDataTopicList(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<SearchHotBean.TopicListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static class TopicListBean implements Serializable {
        public String title;
        public String topicId;
        public String pic;

        public String getTitle() {
            return title;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class WordListBean implements Serializable {
        public String title;

        public String getTitle() {
            return title;
        }
    }
}
