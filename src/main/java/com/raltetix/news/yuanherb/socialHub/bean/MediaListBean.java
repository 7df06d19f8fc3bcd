/*
 * Response wrapper for media lists: a success flag, a message, a media type and four lists for
 * video, image, audio and ebook items, all sharing the videoListBean item shape.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaListBean implements Serializable {

    public boolean success;
    public String msg;
    public String mediaType;
    public ArrayList<videoListBean> videoList;
    public ArrayList<videoListBean> imageList;
    public ArrayList<videoListBean> audioList;
    public ArrayList<videoListBean> ebookList;

    /**
     * videoListBean is also the base of ArticalPublishBean.attachmentsList, so changing its fields
     * changes that type's fields and the inputs to its toString.
     */
    public static class videoListBean implements Serializable {

        public int id;
        public String title;
        public String url;
        public String type;
        public int time;
        public float size;
        public int width;
        public int height;
        public String picUrl;
        public String status;
        public String createTime;
        public String modifyTime;
        public long imageGroupID;
        public int imageGroupCount;
        public long imageGroupOrder;
        public boolean customFlag;
        public String transStatus;
    }

    /**
     * Any Gson exception yields a fresh bean with success false, msg null and all four lists null.
     */
    public static MediaListBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str,MediaListBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new MediaListBean();
        }
    }

}
