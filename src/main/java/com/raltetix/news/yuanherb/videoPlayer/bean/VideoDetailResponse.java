/*
 * Holds plain serializable data for a video detail: a related article's title, ids, type and
 * publish time, and a video's cover image URL. Both nested classes keep public fields, and their
 * getters return them unchanged.
 */
package com.raltetix.news.yuanherb.videoPlayer.bean;

import java.io.Serializable;

public class VideoDetailResponse implements Serializable {

    /**
     * Serializable, so instances can travel in an Intent or a Bundle.
     */
    public static class RelatedEntity implements Serializable {
        public String title;
        public int relId;
        public int columnID;
        public int articleType;
        public String publishTime;

        public String getTitle() {
            return title;
        }

        public int getRelId() {
            return relId;
        }

        public int getColumnID() {
            return columnID;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getpublishTime() {
            return publishTime;
        }
    }

    public static class VideoEntity implements Serializable {
        public String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
