/*
 * Holds a service page parsed from JSON by Gson: one top column plus a list of groups, each group
 * being a column that carries its own sub-column list.
 */
package com.raltetix.news.yuanherb.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceBean implements Serializable {

    public NewColumn column;
    public ArrayList<ColumnsBeanX> columns;

    /**
     * Prints the error and returns null instead of throwing when Gson rejects the text.
     */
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

    public ArrayList<ColumnsBeanX> getColumns() {
        return columns;
    }

    /** A group of the service page: a column and the sub-columns listed under it. */
    public static class ColumnsBeanX extends NewColumn {
        /**
         * Starts empty, so a group whose JSON has no columns key gives an empty list rather than
         * null.
         */
        public ArrayList<NewColumn> columns = new ArrayList<>();
    }
}
