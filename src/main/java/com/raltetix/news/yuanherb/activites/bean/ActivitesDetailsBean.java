package com.raltetix.news.yuanherb.activites.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class ActivitesDetailsBean implements Serializable {

    public InfoBean info;

    public static ActivitesDetailsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ActivitesDetailsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        public int activeListType;
        public String activeAdress;
        public int activeIsEnter;
        public String title;
        public String activeContent;
        public String sharePic;
        public String pic1;
        public String activeSponsorOrBus;
        public int activeDiscussClosed;
        public String fileID;
        public int activeTumbsClosed;
        public int activeShareClosed;
        public int activeType;
        public String activeIntegral;
        public String enterStartTime;
        public String enterEndTime;
        public int takepartStatus;

        public int getActiveListType() {
            return activeListType;
        }

        public String getActiveAdress() {
            return activeAdress;
        }

        public int getActiveIsEnter() {
            return activeIsEnter;
        }

        public String getTitle() {
            return title;
        }

        public String getActiveContent() {
            return activeContent;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getPic1() {
            return pic1;
        }

        public String getActiveSponsorOrBus() {
            return activeSponsorOrBus;
        }

        public int getActiveDiscussClosed() {
            return activeDiscussClosed;
        }

        public String getFileID() {
            return fileID;
        }

        public int getActiveTumbsClosed() {
            return activeTumbsClosed;
        }

        public int getActiveShareClosed() {
            return activeShareClosed;
        }

        public int getActiveType() {
            return activeType;
        }

        public String getActiveIntegral() {
            return activeIntegral;
        }

        public String getEnterStartTime() {
            return enterStartTime;
        }

        public String getEnterEndTime() {
            return enterEndTime;
        }

        /** 1 or 2: the user has signed up, as in the activity list. */
        public int getTakepartStatus() {
            return takepartStatus;
        }
    }
}
