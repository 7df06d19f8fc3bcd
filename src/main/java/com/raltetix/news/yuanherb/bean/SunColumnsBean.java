/*
 * Parses, through objectFromData and Gson, a column and its flat list of sub-columns; either field
 * stays null when its JSON key is absent.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class SunColumnsBean implements Serializable {

    public NewColumn column;
    public ArrayList<NewColumn> columns;

    /**
     * Parse errors are printed and yield null.
     */
    public static SunColumnsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SunColumnsBean.class);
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
