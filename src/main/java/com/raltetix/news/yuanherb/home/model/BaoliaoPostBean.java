/*
 * A plain serializable record of one post to submit: the poster's identity and contact, topic and
 * text, place as an address plus longitude and latitude doubles, the reporter fields, classifyID
 * and the attached media.
 */
package com.raltetix.news.yuanherb.home.model;

import java.io.Serializable;
import java.util.List;

public class BaoliaoPostBean implements Serializable {

    public AttachmentBean attachmentBean;
    public String userID;
    public String attachment;
    public String userName;
    public String phone;
    public String topic;
    public String content;
    public String locationAddress;
    public String sid;
    public String deviceID;
    public String source;
    public String sign;
    public double locationLongitude;
    public double locationLatitude;
    public String reporterID;
    public String reporterName;
    public int classifyID;

    /**
     * Each of the three lists stays null until assigned.
     */
    public static class AttachmentBean implements Serializable {
        public List<String> pics;
        public List<String> videos;
        public List<String> videoPics;

    }

}
