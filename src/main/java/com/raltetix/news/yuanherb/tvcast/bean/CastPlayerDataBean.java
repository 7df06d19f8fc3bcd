/*
 * Holds one playable item: url, picture, title, time, column and file ids, and a flag. Only fileID
 * has a getter.
 */
package com.raltetix.news.yuanherb.tvcast.bean;

import java.io.Serializable;

public class CastPlayerDataBean implements Serializable {

    public String url;
    public String articleTime;
    public String pic;
    public String title;
    public int columnID;
    public boolean ProhibitedPlay;
    public int fileID;

    public int getFileID() {
        return fileID;
    }
}
