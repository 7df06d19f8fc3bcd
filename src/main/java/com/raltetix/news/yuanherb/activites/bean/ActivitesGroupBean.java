package com.raltetix.news.yuanherb.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivitesGroupBean implements Serializable {

    public String name;
    public int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public static ArrayList<ActivitesGroupBean> arrayListFromData(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<ActivitesGroupBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
