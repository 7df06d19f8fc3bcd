/*
 * Gson mapping of a discussion-list response: a list of entries plus a config holding image-size
 * parameters. objectFromData returns null when parsing throws, and Gson also gives null for null
 * or empty input, so callers have to check the result. Each ListEntity carries its attachments in
 * attUrls, which groups the picture, video and video-cover lists as PicsEntity items that each
 * hold one url. The static getPicConfigUrl joins a picture URL with one of the config parameters
 * for display.
 */
package com.raltetix.news.yuanherb.topicPlus.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicDetailDiscussListResponse implements Serializable {

    /**
     * Null when the JSON has no list field.
     */
    public ArrayList<ListEntity> list;
    /**
     * Null when the JSON has no config; getPicConfigUrl accepts a null config and returns the URL
     * unchanged.
     */
    public ConfigBean config;

    public static TopicDetailDiscussListResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, TopicDetailDiscussListResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<ListEntity> getList() {
        return list;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public static class ListEntity implements Serializable {
        public AttUrlsEntity attUrls;
        public int discussID;
        public int aid;
        public int praiseCount;
        public String faceUrl;
        public String title;
        public String content;
        public int commentCount;
        public String imgUrl;
        public String createTime;
        public String topicID;
        public String nickName;
        public int isTop;
        public String source;
        public String uid;
        public String ipLocation;

        public AttUrlsEntity getAttUrls() {
            return attUrls;
        }

        public int getDiscussID() {
            return discussID;
        }

        public int getAid() {
            return aid;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        /**
         * The praise and comment counts are the only ListEntity fields that have setters.
         */
        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTopicID() {
            return topicID;
        }

        public String getNickName() {
            return nickName;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getSource() {
            return source;
        }

        public String getUid() {
            return uid;
        }

        public String getIpLocation() {
            return ipLocation;
        }

        public static class AttUrlsEntity implements Serializable {
            /**
             * All three lists use PicsEntity, whose only field is url; any of them can be null
             * when missing from the JSON.
             */
            public List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> pics;
            public List<PicsEntity> videos;
            public List<PicsEntity> videoPics;

            public List<TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity> getPics() {
                return pics;
            }

            public List<PicsEntity> getVideos() {
                return videos;
            }

            public List<PicsEntity> getVideoPics() {
                return videoPics;
            }

            public static class PicsEntity implements Serializable {
                public String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    public static class ConfigBean implements Serializable {
        public String img_param_size_one;
        public String img_param_size_more;

        /**
         * The picture URL with the server's image-size parameter appended: img_param_size_one
         * for a picture shown alone (single true), img_param_size_more for one of a grid. A null
         * config, a blank URL or a missing parameter gives the URL unchanged.
         */
        public static String getPicConfigUrl(ConfigBean config, String url, boolean single) {
            // A null or empty URL is returned as it is.
            if (config == null || url == null || url.length() == 0) {
                return url;
            }
            String param = single ? config.img_param_size_one : config.img_param_size_more;
            // The endsWith check stops a second pass from doubling the parameter: with URL "u" and
            // parameter "P" the result is "uP", and passing "uP" again returns "uP".
            if (param == null || param.length() == 0 || url.endsWith(param)) {
                return url;
            }
            // The parameter is appended with no separator added, so it must carry its own.
            return url + param;
        }

        public String getImg_param_size_one() {
            return img_param_size_one;
        }

        public String getImg_param_size_more() {
            return img_param_size_more;
        }
    }
}
