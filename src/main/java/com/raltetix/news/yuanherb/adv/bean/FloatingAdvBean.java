package com.raltetix.news.yuanherb.adv.bean;

/**
 * Event posted when a list starts (start true) or stops scrolling, so the floating advert can
 * slide away and come back.
 */
public class FloatingAdvBean {

    private boolean start;

    public FloatingAdvBean(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
