/*
 * Gson model of a list of questions addressed to officials. Each child holds one question's text,
 * recipient, region and status, with its times kept as unparsed strings. objectFromData returns
 * null when parsing fails, so callers must check the result and then the list.
 */
package com.raltetix.news.yuanherb.political.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class PoliticalBean implements Serializable {

    /**
     * Null when the JSON has no "list" key.
     */
    public ArrayList<PoliticalListchildBean> list;

    public static PoliticalBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<PoliticalListchildBean> getList() {
        return list;
    }

    public static class PoliticalListchildBean implements Serializable {
        /**
         * All the time fields are kept exactly as the response sends them; nothing here parses or
         * checks them.
         */
        public String createTime;
        public int fileID;
        public int currentStatus;
        public String acceptTime;
        public int evaluation;
        public String answerTime;
        public String title;
        public String region;
        public String askTo;
        public String content;
        public String evaluateTime;
        /**
         * Gson matches JSON keys to field names, so this name with its underscore has to match the
         * response key exactly.
         */
        public String refuse_log;
        public String ipLocation;

        public String getCreateTime() {
            return createTime;
        }

        public int getFileID() {
            return fileID;
        }

        public int getCurrentStatus() {
            return currentStatus;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public int getEvaluation() {
            return evaluation;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getTitle() {
            return title;
        }

        public String getRegion() {
            return region;
        }

        public String getAskTo() {
            return askTo;
        }

        public String getContent() {
            return content;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public String getRefuse_log() {
            return refuse_log;
        }

        public String getIpLocation() {
            return ipLocation;
        }
    }
}
