/*
 * Parses a political item's details (creation time, title, current status) and, separately, its
 * attachment list from JSON with Gson. The two parsers are independent and each takes its own JSON
 * string.
 */
package com.raltetix.news.yuanherb.political.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class PoliticalDetailsResponse implements Serializable {

    public String createTime;
    public String title;
    public int currentStatus;

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public static PoliticalDetailsResponse PoliticalCataDetailsFromData(String str) {
        try {
            return new Gson().fromJson(str, PoliticalDetailsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class AttachmentBean implements Serializable {
        public String url;

        public String getUrl() {
            return url;
        }

        /**
         * A TypeToken carries the ArrayList<AttachmentBean> element type that a plain class
         * literal would lose; on a parse failure this returns an empty list, not null as the
         * details parser does.
         */
        public static ArrayList<AttachmentBean> PoliticalAttachFromData(String str) {
            try {
                return new Gson().fromJson(str, new TypeToken<ArrayList<AttachmentBean>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
    }
}
