/*
 * Holds programme schedule data parsed by Gson. Each entry has a svaTime, a fileId and a list of
 * SvaListBean items, each with a start time, title, type, addresses and poster. Both static
 * parsers turn a JSON array into an ArrayList. If parsing throws, the exception is printed and an
 * empty list comes back, so in that case callers can iterate without a null check.
 */
package com.raltetix.news.yuanherb.tvcast.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TvcastProgrammeBean implements Serializable {

    public String svaTime;
    public List<SvaListBean> svaList;
    public int fileId;

    public String getSvaTime() {
        return svaTime;
    }

    public List<SvaListBean> getSvaList() {
        return svaList;
    }

    public int getFileId() {
        return fileId;
    }

    public static ArrayList<TvcastProgrammeBean> arrayFromData(String json) {
        try {
            // The anonymous TypeToken subclass records ArrayList<TvcastProgrammeBean>, which Gson
            // needs because the element type is erased at runtime.
            return new Gson().fromJson(json, new TypeToken<ArrayList<TvcastProgrammeBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static class SvaListBean implements Serializable {
        public String startTime;
        public String title;
        public int type;
        public String publishUrl;
        public String svaAddress;
        public int fileId;
        public String poster;

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getPublishUrl() {
            return publishUrl;
        }

        public String getSvaAddress() {
            return svaAddress;
        }

        public int getFileId() {
            return fileId;
        }

        public String getPoster() {
            return poster;
        }

        /**
         * Parses a JSON array of items directly, without an enclosing TvcastProgrammeBean. A
         * failure gives an empty list, as in the outer parser.
         */
        public static ArrayList<SvaListBean> arrayTvcastListBeanFromData(String json) {
            try {
                return new Gson().fromJson(json, new TypeToken<ArrayList<SvaListBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
    }
}
