package com.raltetix.news.yuanherb.newsdetail.bean;

import java.io.Serializable;

/**
 * One picture of a live report item and the link it opens when tapped (may be blank).
 */
public class LivingPicDetailsBean implements Serializable {

    public String pic;
    public String picLinkUrl;

    public LivingPicDetailsBean(String pic, String picLinkUrl) {
        this.pic = pic;
        this.picLinkUrl = picLinkUrl;
    }
}
