/*
 * Holds the fields of one entry as strings, with getters and setters and no logic of its own.
 * Every field starts as an empty string. The fields are package-private, so code in this package
 * can also read and write them without the accessors.
 */
package com.raltetix.news.yuanherb.home.model;

import java.io.Serializable;

/**
 * 闪屏页实体类
 * */
public class SplashBean implements Serializable {

    //专题的id
    String aid = "";
    //专题子id
    String id = "";
    //title：专题内容的标题
    String ti = "";
    //liveMode：与专题内容类型对应的枚举类型
    String liveMode = "";
    String ty = "";
    //isComment：是否可以评论,isVoteOption: 是否有投票
    String isComment = ""; String isVoteOption = "";
    //fileID
    String fileID = "";
    /**
     * Stored and returned as opaque text; this class never parses it as JSON.
     */
    String json = "";
    //跳转链接
    String link = "";
    String key = "";

    /**
     * Defaults to an empty string like the other fields; no format is enforced.
     */
    String inviteCode = "";

    // 跳转专题id
    String cid = "";

    /**
     * Held as a string, so callers compare text rather than numbers.
     */
    String topicDetailType = "";

    /**
     * A string flag. A fresh instance holds an empty string here.
     */
    String isUserSubscribe = "";

    /**
     * Each getter returns the stored value unchanged. That is an empty string for a fresh
     * instance, but null if a setter was given null.
     */
    public String getLiveMode() {
        return liveMode;
    }

    public String getTi() {
        return ti;
    }

    public String getTy() {
        return ty;
    }

    public String getAid() {
        return aid;
    }

    public String getId() {
        return id;
    }

    public String getIsComment() {
        return isComment;
    }

    public String getIsVoteOption() {
        return isVoteOption;
    }

    public String getFileID() {
        return fileID;
    }

    public String getJson() {
        return json;
    }

    public String getLink() {
        return link;
    }

    public String getKey() {
        return key;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getCid() {
        return cid;
    }

    public String getTopicDetailType() {
        return topicDetailType;
    }

    public String getIsUserSubscribe() {
        return isUserSubscribe;
    }

    /**
     * Setters take any value, null included, and overwrite the field directly. Nothing checks that
     * flag fields such as isComment hold particular text.
     */
    public void setLiveMode(String liveMode) {
        this.liveMode = liveMode;
    }

    public void setTi(String ti) {
        this.ti = ti;
    }

    public void setTy(String ty) {
        this.ty = ty;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public void setIsVoteOption(String isVoteOption) {
        this.isVoteOption = isVoteOption;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setTopicDetailType(String topicDetailType) {
        this.topicDetailType = topicDetailType;
    }

    public void setIsUserSubscribe(String isUserSubscribe) {
        this.isUserSubscribe = isUserSubscribe;
    }
}
