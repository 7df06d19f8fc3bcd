package com.raltetix.news.yuanherb.bean;

import java.io.Serializable;

/**
 * One share channel of the share dialog (WeChat, QQ, mail, copy link ...): its icon and name, and
 * the picture, link and title it shares.
 */
public class ShareRouteBean implements Serializable {

    public int shareRouteImg;
    public String shareRouteTitle;
    public String pic1;
    public String url;
    public String title;

    public ShareRouteBean(int shareRouteImg, String shareRouteTitle, String pic1, String url, String title) {
        this.shareRouteImg = shareRouteImg;
        this.shareRouteTitle = shareRouteTitle;
        this.pic1 = pic1;
        this.url = url;
        this.title = title;
    }

    public int getShareRouteImg() {
        return shareRouteImg;
    }

    public String getShareRouteTitle() {
        return shareRouteTitle;
    }

    public String getPic1() {
        return pic1;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
