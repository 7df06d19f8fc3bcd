/*
 * Serializable holder for a discussion being posted: topic, text, user, publish status, and video
 * and video-cover strings. Of these, only videoPics and videos have getters; discussID has neither
 * a getter nor a setter, and every field can be read directly as a public field.
 */
package com.raltetix.news.yuanherb.topicPlus.bean;

import java.io.Serializable;

public class TopicBean implements Serializable {

    public String discussID;
    public String videoPics;
    public String videos;
    public String topicID;
    public String discussContent;
    public String uid;
    public String publishstatus;

    public String getVideoPics() {
        return videoPics;
    }

    public String getVideos() {
        return videos;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPublishstatus(String publishstatus) {
        this.publishstatus = publishstatus;
    }

    public void setVideoPics(String videoPics) {
        this.videoPics = videoPics;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }
}
