/*
 * Gson model of recommended sub-columns. Each RecSubsBean holds a recSubs list of its own type, so
 * entries can nest to any depth. RecSubListBean has no fields and only groups the nested class.
 * objectFromData returns null when the JSON fails to parse.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class RecSubColumnsTypeBean implements Serializable {

    /**
     * Defaults to false when the JSON omits it.
     */
    public boolean success;
    public List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubList;

    public static RecSubColumnsTypeBean objectFromData(String json) {
        try {
            return new Gson().fromJson(json, RecSubColumnsTypeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean getSuccess() {
        return success;
    }

    public List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> getRecSubList() {
        return recSubList;
    }

    public static class RecSubListBean implements Serializable {

        public static class RecSubsBean implements Serializable {
            /**
             * Null for an entry whose JSON has no recSubs, so code that walks the nesting must
             * check for null.
             */
            public List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubs;
            public String imgUrl;
            public String columnName;

            public List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> getRecSubs() {
                return recSubs;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getColumnName() {
                return columnName;
            }
        }
    }
}
