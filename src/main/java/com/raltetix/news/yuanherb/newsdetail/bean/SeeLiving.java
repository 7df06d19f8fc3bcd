/*
 * Live item fields, all kept as strings. Only liveMode has a setter; the other fields are assigned
 * directly.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import java.io.Serializable;

public class SeeLiving implements Serializable {

    public String fileId;
    public String linkID;
    public String title;
    public String liveMode;
    public String content;

    public void setLiveMode(String liveMode) {
        this.liveMode = liveMode;
    }
}
