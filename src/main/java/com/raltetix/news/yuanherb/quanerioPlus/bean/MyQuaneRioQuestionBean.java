/*
 * Parses the user's own ask-bar questions from JSON with Gson. Each entry joins the question (qid,
 * content, asker name and face, creation time, IP location, praise count, askStatus) with its
 * answer (content, answerer name and face, answer time) and the ask bar it was put to (quanerioID,
 * quanerioTitle, quanerioTopImg). Fields are public and read through getters; objectFromData
 * returns null when Gson throws.
 */
package com.raltetix.news.yuanherb.quanerioPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MyQuaneRioQuestionBean implements Serializable {

    public List<ListEntity> list;

    /**
     * Keys missing from the JSON leave ints at 0 and strings and the list at null, so any entry
     * may carry null strings.
     */
    public static MyQuaneRioQuestionBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MyQuaneRioQuestionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity implements Serializable {
        /**
         * askStatus is kept as the raw int the server sends; no code here maps it to named states.
         */
        public int askStatus;
        public String answerContent;
        public String content;
        public String createTime;
        public int quanerioID;
        public String ipLocation;
        public int qid;
        public String answerTime;
        public String quanerioTopImg;
        public String quanerioTitle;
        public String sharePic;
        /**
         * sid and orderID are strings while qid, uid and quanerioID are ints; when a value cannot
         * be read as its field's type, such as non-numeric text for an int, the whole parse fails
         * and objectFromData returns null.
         */
        public String sid;
        public int uid;
        public int praiseCount;
        public String orderID;
        public String askFaceUrl;
        public String answerFaceUrl;
        public String answerName;
        public String askUserName;

        public int getAskStatus() {
            return askStatus;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getQuanerioID() {
            return quanerioID;
        }

        public String getIpLocation() {
            return ipLocation;
        }

        public int getQid() {
            return qid;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getQuanerioTopImg() {
            return quanerioTopImg;
        }

        public String getQuanerioTitle() {
            return quanerioTitle;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getSid() {
            return sid;
        }

        public int getUid() {
            return uid;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getOrderID() {
            return orderID;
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

        public String getAskUserName() {
            return askUserName;
        }
    }
}
