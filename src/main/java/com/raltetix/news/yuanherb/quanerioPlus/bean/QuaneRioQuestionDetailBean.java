/*
 * Parses a question's detail from JSON with Gson: a picture URL, the ask bar's id as a string and
 * the answer's int id. objectFromData returns null when Gson throws, and missing keys leave null
 * or 0.
 */
package com.raltetix.news.yuanherb.quanerioPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class QuaneRioQuestionDetailBean implements Serializable {

    public String imgUrl;
    public String quanerioID;
    public int answerID;

    public static QuaneRioQuestionDetailBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, QuaneRioQuestionDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getQuanerioID() {
        return quanerioID;
    }

    public int getAnswerID() {
        return answerID;
    }
}
