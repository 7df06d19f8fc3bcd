package com.raltetix.news.yuanherb.activites.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ActivitesSataBean implements Serializable {

    public String countPraise;
    public String countDiscuss;
    public String isCollect;
    public String isPraise;

    public static ActivitesSataBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ActivitesSataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCountPraise() {
        return countPraise;
    }

    public String getCountDiscuss() {
        return countDiscuss;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsPraise() {
        return isPraise;
    }
}
