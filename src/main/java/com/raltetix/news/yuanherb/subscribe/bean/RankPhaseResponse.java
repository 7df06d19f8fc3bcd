/*
 * One ranking phase: its id, start time, end time and number, all kept as strings just as Gson
 * reads them. arrayFromData parses a JSON array of phases into a list.
 */
package com.raltetix.news.yuanherb.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankPhaseResponse implements Serializable {

    public String rankID;
    public String rankStartTime;
    public String rankEndTime;
    public String rankNum;

    public String getRankID() {
        return rankID;
    }

    public String getRankStartTime() {
        return rankStartTime;
    }

    public String getRankEndTime() {
        return rankEndTime;
    }

    public String getRankNum() {
        return rankNum;
    }

    /**
     * On a parse exception this returns an empty list rather than null, but null or empty input
     * still yields null from Gson.
     */
    public static List<RankPhaseResponse> arrayFromData(String str) {
        try {
            // The TypeToken subclass keeps the element type, so items become RankPhaseResponse
            // rather than maps.
            return new Gson().fromJson(str, new TypeToken<ArrayList<RankPhaseResponse>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
