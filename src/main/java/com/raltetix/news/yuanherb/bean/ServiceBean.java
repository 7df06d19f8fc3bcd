package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceBean implements Serializable {

    public NewColumn column;
    public ArrayList<NewColumn> columns;

    public static ServiceBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ServiceBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public NewColumn getColumn() {
        return column;
    }

    public ArrayList<NewColumn> getColumns() {
        return columns;
    }
}
