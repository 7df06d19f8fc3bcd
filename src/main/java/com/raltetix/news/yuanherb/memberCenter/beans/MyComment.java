/*
 * Holds a parsed result made of lastFileID, rowNumber, msg, a success flag and a list of
 * ListEntity comment rows. objectFromData parses it with Gson and returns null on any parse
 * exception, so callers must check for null before reading it. ListEntity exposes most row fields
 * through getters, but the two user-name getters replace empty values with "" and store them back.
 */
package com.raltetix.news.yuanherb.memberCenter.beans;

import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MyComment implements Serializable {

    /**
     * Boxed types stay null when the JSON omits a key, so unboxing getSuccess() or getRowNumber()
     * in a condition can throw NullPointerException.
     */
    private Integer lastFileID;
    private String msg;
    private Integer rowNumber;
    private Boolean success;
    private List<ListEntity> list;

    /**
     * Any exception, including malformed JSON, gives null instead of propagating.
     */
    public static MyComment objectFromData(String str) {

        try {
            return new Gson().fromJson(str, MyComment.class);
        } catch (Exception e) {
            return null;
        }
    }

    public Integer getLastFileID() {
        return lastFileID;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setLastFileID(Integer lastFileID) {
        this.lastFileID = lastFileID;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * One comment row. The boxed ids stay null when their keys are missing, so compare them with
     * equals or check for null before unboxing.
     */
    public static class ListEntity implements Serializable {

        private Integer articleID;
        private Integer articleType;
        private Integer commentID;
        private String content;
        private String createTime;
        /**
         * Public fields declared together; Gson fills them by name like the private ones, and they
         * have no accessors.
         */
        public String publishTime, editor,author,videoImgUrl;
        public Integer countClick;
        private String faceUrl;
        private Integer linkID;
        private String originalContent;
        private Integer source;
        private String topic;
        private Integer userID;
        private String userName;
        private String userName1;

        public Integer getArticleID() {
            return articleID;
        }

        public Integer getArticleType() {
            return articleType;
        }

        public Integer getCommentID() {
            return commentID;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public Integer getLinkID() {
            return linkID;
        }

        public String getOriginalContent() {
            return originalContent;
        }

        public Integer getSource() {
            return source;
        }

        public String getTopic() {
            return topic;
        }

        public Integer getUserID() {
            return userID;
        }

        /**
         * When StringUtils.isEmpty reports the name empty, the field is reset to "" and that is
         * returned, so the first call changes the stored value.
         */
        public String getUserName() {
            if (StringUtils.isEmpty(userName))
                userName = "";
            return userName;
        }

        /**
         * Same write-back rule as getUserName, applied to userName1.
         */
        public String getUserName1() {
            if (StringUtils.isEmpty(userName1))
                userName1 = "";
            return userName1;
        }

        public void setArticleID(Integer articleID) {
            this.articleID = articleID;
        }

        public void setArticleType(Integer articleType) {
            this.articleType = articleType;
        }

        public void setCommentID(Integer commentID) {
            this.commentID = commentID;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public void setLinkID(Integer linkID) {
            this.linkID = linkID;
        }

        public void setOriginalContent(String originalContent) {
            this.originalContent = originalContent;
        }

        public void setSource(Integer source) {
            this.source = source;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setUserID(Integer userID) {
            this.userID = userID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserName1(String userName1) {
            this.userName1 = userName1;
        }
    }
}
