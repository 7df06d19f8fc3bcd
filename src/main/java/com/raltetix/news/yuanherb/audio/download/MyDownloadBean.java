package com.raltetix.news.yuanherb.audio.download;

/**
 * One row of the download queue page: an audio of the column's list with the texts the row shows,
 * and whether it is already in the download manager (state).
 */
public class MyDownloadBean {

    public String id;            // 音频稿件 id
    public String url;
    public String title;
    public String pic;
    public long columnID;
    public String audioSize;     // 大小文字，如 "3.2MB"
    public long audioSizeLong;   // 大小字节数，未知时为 0
    public String audioTime;     // 时长文字
    public String publishTime;
    public String readCount;
    public String state;         // 已在下载队列时为 "existQuee"

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getAudioTime() {
        return audioTime;
    }

    public long getAudioSizeLong() {
        return audioSizeLong;
    }
}
