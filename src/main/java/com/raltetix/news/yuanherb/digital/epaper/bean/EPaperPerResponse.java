package com.raltetix.news.yuanherb.digital.epaper.bean;

import java.io.Serializable;

public class EPaperPerResponse implements Serializable {

    public int id;
    public String title;
    public String pic1;
    public String curl;
    public String version;
    /** The article's area on the page image: its corner points x,y (image pixels of the layout's width and height), pairs separated by ';'. */
    public String mapping;

}
