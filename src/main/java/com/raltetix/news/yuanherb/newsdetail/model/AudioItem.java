package com.raltetix.news.yuanherb.newsdetail.model;

import java.io.Serializable;

/**
 * One audio of an article for the audio player: its id (the article's id), title, audio file and
 * cover picture.
 */
public class AudioItem implements Serializable {

    private String id;
    private String title;
    private String subtitle = "";
    private String src;
    private String imageUrl;

    public AudioItem(String id, String title, String src, String imageUrl) {
        this.id = id;
        this.title = title;
        this.src = src;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getArticleId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSrc() {
        return src;
    }

    public String getAudioUrl() {
        return src;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFileId() {
        return id;
    }
}
