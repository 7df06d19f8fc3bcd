/*
 * Gson binds a response made of a success flag, a message and a list of TipOffList entries. Each
 * entry has classification, content, reply, user and attachment fields, plus a nested
 * AttachmentsBean of string lists. Unlike the other accessors, getIpLocation returns no field: it
 * asks the application instance to build text from the ipAddress and ip fields.
 */
package com.raltetix.news.yuanherb.home.model;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class TipOffListBean implements Serializable {

    private List<TipOffList> list;
    private String msg;
    /**
     * A Boolean, not a boolean: it is null when the JSON has no success key, and unboxing that
     * null in a condition throws.
     */
    private Boolean success;


    /**
     * There is no catch here. Malformed JSON, or an array where attachments expects an object,
     * throws out of this method, and null input returns null.
     */
    public static TipOffListBean objectFromData(String json) {

        return new Gson().fromJson(json, TipOffListBean.class);
    }


    public List<TipOffList> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }



    public void setList(List<TipOffList> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public static class TipOffList implements Serializable{
        public int auditType;
        //是否为空数据占位
        public boolean emptyData = false;
        /**
         * Public with no accessors. It stays null unless the JSON has an emptyDataHint key or code
         * sets it.
         */
        public String emptyDataHint;
        /**
         * classifyID and shStatus are plain ints and read 0 when absent.
         */
        private int classifyID;
        private String classifyName;
        private String content;
        private String createTime;
        /**
         * replyStatus, id and uid are Integer, so they are null when absent, and assigning one of
         * them to an int then throws.
         */
        private Integer replyStatus;
        private String replyTime;
        private String replyContent;
        private String replyAuth;
        private Integer id;
        private String topic;
        private String phone;
        private Integer uid;
        private String userName;
        /**
         * ipAddress and ip have no getter or setter; in this code they are read only by
         * getIpLocation.
         */
        private String ipAddress;
        private String ip;
        private int shStatus;
        /**
         * The JSON key is attachments, matching the field name. It must hold an object or be null,
         * because an array fails the parse.
         */
        private AttachmentsBean attachments;


        public AttachmentsBean getAttachments() {
            return attachments;
        }

        /**
         * Replaces the whole attachments object; passing null clears it.
         */
        public void setAttachments(AttachmentsBean attachements) {
            this.attachments = attachements;
        }

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public int getClassifyID() {
            return classifyID;
        }

        public void setClassifyID(int classifyID) {
            this.classifyID = classifyID;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Integer getReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(Integer replyStatus) {
            this.replyStatus = replyStatus;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyAuth() {
            return replyAuth;
        }

        public void setReplyAuth(String replyAuth) {
            this.replyAuth = replyAuth;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }


        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }



        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public int getShStatus() {
            return shStatus;
        }

        public void setShStatus(int shStatus) {
            this.shStatus = shStatus;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }


        /**
         * Computed on every call, not stored. It passes ipAddress and ip, either of which may be
         * null, to the ReaderApplication instance.
         */
        public String getIpLocation() {
            return ReaderApplication.getInstace().getIpLocationStr(ipAddress, ip);
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        /**
         * Holds three independent string lists. Each stays null, not empty, when its key is
         * absent.
         */
        public static class AttachmentsBean implements Serializable{

            private List<String> pics;
            private List<String> videoPics;
            private List<String> videos;

            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public List<String> getVideoPics() {
                return videoPics;
            }

            public void setVideoPics(List<String> videoPics) {
                this.videoPics = videoPics;
            }

            public List<String> getVideos() {
                return videos;
            }

            public void setVideos(List<String> videos) {
                this.videos = videos;
            }
        }
    }

}
