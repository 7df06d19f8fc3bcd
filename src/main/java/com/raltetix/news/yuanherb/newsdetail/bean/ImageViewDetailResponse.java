/*
 * Gson model of a picture gallery article: its title and column, the closed flags for discussion,
 * sharing and likes, its ads, and its image list. Each image carries either article data or ad
 * fields. objectFromData returns null for malformed JSON, and Gson also gives null for null or
 * empty text. Any field missing from the JSON stays null or 0.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.google.gson.Gson;

import com.raltetix.news.yuanherb.bean.AdvBean;

import java.io.Serializable;
import java.util.List;

public class ImageViewDetailResponse implements Serializable {

    /**
     * adv has no getter and is read directly.
     */
    public List<AdvBean> adv;
    public List<ImagesEntity> images;
    public String title;
    public int columnID;
    /**
     * These three closed flags are kept as raw numbers from the response.
     */
    public int discussClosed;
    public int shareClosed;
    public int thumbsClosed;
    public String columnName;
    public String keywords;

    public static ImageViewDetailResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, ImageViewDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public int getColumnID() {
        return columnID;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public int getShareClosed() {
        return shareClosed;
    }

    public int getThumbsClosed() {
        return thumbsClosed;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * Each entry carries both the picture fields and the ad fields, with the unused ones left at
     * null or 0 by Gson. Only the picture, summary and share picture have accessors.
     */
    public static class ImagesEntity implements Serializable {
        public String advTitle;
        public int imageType;
        public String adSubscript;
        public int advID;
        public String contentUrl;
        public int adArticleType;
        public int adLinkType;
        public int articleID;
        public int articleLinkID;
        public String type;
        public String imageUrl;
        public String summary;
        public String sharePic;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSummary() {
            return summary;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getSharePic() {
            return sharePic;
        }
    }

}
