/*
 * Plain serializable holder for one advertisement's image, link, title, article ids and display
 * flags, with public fields and no logic of its own.
 */
package com.raltetix.news.yuanherb.bean;

import java.io.Serializable;

public class AdvBean implements Serializable {

    public String imgUrl;
    public String contentUrl;
    public int adLinkType;
    public String title;
    public int adArticleType;
    public int articleLinkID;
    public int articleID;
    public String adSubscript;
    public int isShowTitle;
    public String endTime;
    public int advID;
    public String type;
    public String sharePic;
    public int liveMode;

}
