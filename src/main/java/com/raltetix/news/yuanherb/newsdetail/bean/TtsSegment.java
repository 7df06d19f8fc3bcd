package com.raltetix.news.yuanherb.newsdetail.bean;

import java.io.Serializable;

/**
 * One text segment of an article queued for text-to-speech, with the index of its paragraph.
 */
public class TtsSegment implements Serializable {

    private String index;
    private String content;

    public TtsSegment(String index, String content) {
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
