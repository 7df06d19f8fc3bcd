package com.raltetix.news.yuanherb.common.reminder;

import java.io.Serializable;

/**
 * A live-broadcast reminder kept in the reminder table: the article's fileID, the linked id, the
 * title and the alarm time in milliseconds.
 */
public class ReminderBean implements Serializable {

    private int fileID;
    private String title;
    private int linkID;
    private long alarm;

    public int getFileID() {
        return fileID;
    }

    public void setFileId(int fileID) {
        this.fileID = fileID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLinkID() {
        return linkID;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public long getAlarm() {
        return alarm;
    }

    public void setAlarm(long alarm) {
        this.alarm = alarm;
    }
}
