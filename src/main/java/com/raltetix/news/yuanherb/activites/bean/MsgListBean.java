package com.raltetix.news.yuanherb.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgListBean implements Serializable {

    public String msgType;
    public String title;
    public String id;
    public String time;
    public String content;
    public String msgStatus;
    public String url;

    public static MsgListBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MsgListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public static ArrayList<MsgListBean> arrayListFromData(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<MsgListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
