package com.raltetix.news.yuanherb.activites.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivitesListBean implements Serializable {

    public int fileID;
    public int activeListType;
    public String sharePic;
    public int activeType;
    public String activeStartTime;
    public String activeEndTime;
    public String title;
    public int takepartStatus;
    public String bigPic;
    public String pic1;
    public String tag;
    public String activeIsEnter;
    public String enterStartTime;
    public String enterEndTime;

    public int getFileID() {
        return fileID;
    }

    public int getActiveListType() {
        return activeListType;
    }

    public String getSharePic() {
        return sharePic;
    }

    public int getActiveType() {
        return activeType;
    }

    public String getActiveStartTime() {
        return activeStartTime;
    }

    public String getActiveEndTime() {
        return activeEndTime;
    }

    public String getTitle() {
        return title;
    }

    public int getTakepartStatus() {
        return takepartStatus;
    }

    public String getBigPic() {
        return bigPic;
    }

    public String getPic1() {
        return pic1;
    }

    public String getTag() {
        return tag;
    }

    public String getActiveIsEnter() {
        return activeIsEnter;
    }

    public String getEnterStartTime() {
        return enterStartTime;
    }

    public String getEnterEndTime() {
        return enterEndTime;
    }

    public static ArrayList<ActivitesListBean> arrayListFromData(String str) {
        try {
            return new Gson().fromJson(str, new TypeToken<ArrayList<ActivitesListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
