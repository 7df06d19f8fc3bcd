package com.raltetix.news.yuanherb.digital.epaper.bean;

import java.io.Serializable;

public class EPaperPerResponse implements Serializable {

    public int id;
    public String title;
    public String curl;
    public String version;

}
