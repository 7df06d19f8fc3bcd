package com.raltetix.news.yuanherb.newsdetail.bean;

import java.io.Serializable;

/**
 * One sentence read aloud by text-to-speech, with the index of the paragraph it belongs to.
 */
public class TTSContentBean implements Serializable {

    private String index;
    private String content;

    public TTSContentBean(String index, String content) {
        this.index = index;
        this.content = content;
    }

    public String getIndex() {
        return index;
    }

    public String getContent() {
        return content;
    }
}
