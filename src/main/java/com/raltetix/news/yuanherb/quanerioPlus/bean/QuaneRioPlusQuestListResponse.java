/*
 * Parses a page of ask-bar questions with their answers from JSON with Gson, and lets a single
 * question be parsed alone through ListEntity.objectFromData. Unlike the other beans here,
 * ListEntity has setters for most fields, so an entry can be built or changed on the device and
 * then shown next to the parsed ones. Both parsers return null when Gson throws.
 */
package com.raltetix.news.yuanherb.quanerioPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class QuaneRioPlusQuestListResponse implements Serializable {

    /**
     * An ArrayList rather than a List, so callers can append or insert entries into the parsed
     * page without copying it.
     */
    public ArrayList<ListEntity> list;

    public static QuaneRioPlusQuestListResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, QuaneRioPlusQuestListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
        public int praiseCount;
        public int qid;
        public String answerContent;
        public String content;
        public String askFaceUrl;
        public String answerFaceUrl;
        public String answerName;
        public String askUserName;
        public int uid;
        public String createTime;
        public String answerTime;
        public String ipLocation;
        /**
         * answerTime and answerIpLocation have getters but no setters, so they come only from
         * JSON; sid, askStatus, quanerioID and orderID have setters but no getters and are read
         * through the public fields.
         */
        public String answerIpLocation;
        public String sid;
        public int askStatus;
        public int quanerioID;
        public String orderID;

        /**
         * Parses one question object of the same shape as an element of list; returns null when
         * Gson throws.
         */
        public static ListEntity objectFromData(String str) {
            try {
                return new Gson().fromJson(str, ListEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public int getQid() {
            return qid;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public String getContent() {
            return content;
        }

        public String getAskFaceUrl() {
            return askFaceUrl;
        }

        public String getAnswerFaceUrl() {
            return answerFaceUrl;
        }

        public String getAnswerName() {
            return answerName;
        }

        /**
         * praiseCount changes in place; since the same entry object may sit in list, the new count
         * shows wherever that list is read.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getAskUserName() {
            return askUserName;
        }

        public int getUid() {
            return uid;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getIpLocation() {
            return ipLocation;
        }

        public String getAnswerIpLocation() {
            return answerIpLocation;
        }

        /**
         * Each setter only stores its value; none checks it or touches any other field.
         */
        public void setQid(int qid) {
            this.qid = qid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setIpLocation(String ipLocation) {
            this.ipLocation = ipLocation;
        }

        public void setAnswerContent(String answerContent) {
            this.answerContent = answerContent;
        }

        public void setAskStatus(int askStatus) {
            this.askStatus = askStatus;
        }

        public void setQuanerioID(int quanerioID) {
            this.quanerioID = quanerioID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public void setAskFaceUrl(String askFaceUrl) {
            this.askFaceUrl = askFaceUrl;
        }

        public void setAnswerFaceUrl(String answerFaceUrl) {
            this.answerFaceUrl = answerFaceUrl;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public void setAskUserName(String askUserName) {
            this.askUserName = askUserName;
        }
    }
}
