/*
 * Pairs a display title with a flag string.
 */
package com.raltetix.news.yuanherb.audio.bean;

public class OrderDataBean {
    public String title;
    public String flag;

    public OrderDataBean(String title, String flag) {
        this.title = title;
        this.flag = flag;
    }
}
