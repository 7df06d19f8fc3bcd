package com.raltetix.news.yuanherb.audio.bean;

import com.google.gson.Gson;

/**
 * Pairs one article payload with a success flag.
 */
public class AudioArticleParentBean {

    public AudioArticleBean data;
    public boolean success;

    public AudioArticleParentBean(AudioArticleBean data, boolean success) {
        this.data = data;
        this.success = success;
    }

    /**
     * Parses json as a bare AudioArticleBean, not as this wrapper. Any parse failure is printed and
     * returns null, so callers must null-check.
     */
    public static AudioArticleBean objectFromData(String json) {

        try {
            Gson gson = new Gson();
            return gson.fromJson(json, AudioArticleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AudioArticleBean getData() {
        return data;
    }

    public void setData(AudioArticleBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
