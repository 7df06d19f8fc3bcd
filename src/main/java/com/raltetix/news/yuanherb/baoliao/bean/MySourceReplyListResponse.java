/*
 * Holds one tip with its reply status as Gson fills it from JSON, matching each public field by
 * name, plus an AttachmentsBean with lists of picture, video and video-picture strings. It is
 * Serializable, so instances can travel in a Bundle or Intent.
 */
package com.raltetix.news.yuanherb.baoliao.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MySourceReplyListResponse implements Serializable {

    public int id;
    public String classifyID;
    public int shStatus;
    public String content;
    public String topic;
    public int auditType;
    public AttachmentsBean attachments;

    public int getId() {
        return id;
    }

    public String getClassifyID() {
        return classifyID;
    }

    public int getShStatus() {
        return shStatus;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public int getAuditType() {
        return auditType;
    }

    public AttachmentsBean getAttachments() {
        return attachments;
    }

    /**
     * Parses a JSON array into tips. A malformed string is logged and yields an empty list, but
     * Gson returns null for null or empty input.
     */
    public static List<MySourceReplyListResponse> arrayTipoffsDiscussListResponseFromData(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<MySourceReplyListResponse>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Each list stays null when the JSON omits it.
     */
    public static class AttachmentsBean implements Serializable {
        public ArrayList<String> pics;
        public ArrayList<String> videos;
        public ArrayList<String> videoPics;

        public ArrayList<String> getPics() {
            return pics;
        }

        public ArrayList<String> getVideos() {
            return videos;
        }

        public ArrayList<String> getVideoPics() {
            return videoPics;
        }
    }
}
