package com.raltetix.news.yuanherb.bean;

import java.io.Serializable;

/**
 * One function button of the share dialog (font size, report, block ...): its icon and title and
 * the title of the item it acts on.
 */
public class ShareFunctionBean2 implements Serializable {

    public int shareFunctioImg;
    public String shareFunctioTitle;
    public String title;

    public ShareFunctionBean2(int shareFunctioImg, String shareFunctioTitle, String title) {
        this.shareFunctioImg = shareFunctioImg;
        this.shareFunctioTitle = shareFunctioTitle;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
