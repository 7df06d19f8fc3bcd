package com.raltetix.news.yuanherb.adv.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ColumenAdvBean implements Serializable {

    public boolean success;
    public List<ListBean> list;

    public static ColumenAdvBean objectFromData(String json) {
        try {
            return new Gson().fromJson(json, ColumenAdvBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean getSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static List<ListBean> jsonDataList(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<ListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static class ListBean implements Serializable {
        public int displayLocation;
        public String contentUrl;
        public int adLinkType;
        public int articleID;
        public int type;
        public int sizeScale;
        public String imgUrl;
        public int adArticleType;
        public String title;
        public int articleLinkID;
        public int adTopicType;
        public String adTopicIDs;
        public int advID;
        public String adSubscript;
        public int pageTime;
        public int isShowTitle;
        public int liveMode;

        public String getContentUrl() {
            return contentUrl;
        }

        public int getAdLinkType() {
            return adLinkType;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getType() {
            return type;
        }

        public int getSizeScale() {
            return sizeScale;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getAdArticleType() {
            return adArticleType;
        }

        public String getTitle() {
            return title;
        }

        public int getArticleLinkID() {
            return articleLinkID;
        }

        public int getAdTopicType() {
            return adTopicType;
        }

        public String getAdTopicIDs() {
            return adTopicIDs;
        }

        public int getAdvID() {
            return advID;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getAdSubscript() {
            return adSubscript;
        }

        public int getPageTime() {
            return pageTime;
        }

        public int getIsShowTitle() {
            return isShowTitle;
        }

        public int getLiveMode() {
            return liveMode;
        }
    }
}
