/*
 * Parses one page of comments from JSON with Gson: a list of comment entries plus lastFileID,
 * rowNumber and haveMore, each taken as given from the reply. An entry may carry the id, user and
 * content of a parent comment and an attachment holding picture strings. JSON keys must match
 * field names exactly, since no naming rules are set.
 */
package com.raltetix.news.yuanherb.comment.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsComment implements Serializable {

    /**
     * Null, not empty, when the reply has no list key.
     */
    public List<ListEntity> list;
    public int lastFileID;
    public int rowNumber;
    public boolean haveMore;

    /**
     * Any Gson failure is printed and turned into null, so the result must be tested before use.
     */
    public static NewsComment objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewsComment.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }

    public int getLastFileID() {
        return lastFileID;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    public boolean isHaveMore() {
        return haveMore;
    }

    /**
     * Missing number keys read as 0 and missing booleans as false, while strings and the
     * attachment stay null.
     */
    public static class ListEntity implements Serializable {
        public int commentID;
        public int userID;
        public String userName;
        public int countPraise;
        public String parentContent;
        public AttachmentBean attachment;
        public String content;
        public String faceUrl;
        public boolean isHotComment;
        public int type;
        public String ipLocation;
        public String createTime;
        public int parentID;
        public String parentUserName;
        public int parentUserID;
        public boolean customFlag;

        public int getCommentID() {
            return commentID;
        }

        public int getUserID() {
            return userID;
        }

        public String getUserName() {
            return userName;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public String getParentContent() {
            return parentContent;
        }

        public AttachmentBean getAttachment() {
            return attachment;
        }

        public String getContent() {
            return content;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setIsHotComment(boolean isHotComment) {
            this.isHotComment = isHotComment;
        }

        public int getType() {
            return type;
        }

        public String getIpLocation() {
            return ipLocation;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getParentID() {
            return parentID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        /**
         * Lets the praise count be changed after parsing, in addition to setting the public field
         * directly.
         */
        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public boolean getIsHotComment() {
            return isHotComment;
        }

        public int getParentUserID() {
            return parentUserID;
        }

        public void setCustomFlag(boolean customFlag) {
            this.customFlag = customFlag;
        }

        public boolean getCustomFlag() {
            return customFlag;
        }

        /**
         * pics is null when the attachment has no pics key, and the whole attachment is null when
         * the entry has none.
         */
        public static class AttachmentBean implements Serializable {
            public ArrayList<String> pics;

            public ArrayList<String> getPics() {
                return pics;
            }
        }
    }
}
