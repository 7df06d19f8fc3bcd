package com.raltetix.news.yuanherb.adv.bean;

/**
 * Event telling the list screens whether to show (vs true) or hide their floating advert.
 */
public class NoOneFloatingAdvBean {

    private boolean vs;

    public NoOneFloatingAdvBean(boolean vs) {
        this.vs = vs;
    }

    public boolean isVs() {
        return vs;
    }
}
