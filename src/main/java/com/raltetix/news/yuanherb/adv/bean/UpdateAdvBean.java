package com.raltetix.news.yuanherb.adv.bean;

/**
 * Event posted when the pop-up adverts change; vs tells whether they are to be shown.
 */
public class UpdateAdvBean {

    private boolean vs;

    public UpdateAdvBean(boolean vs) {
        this.vs = vs;
    }

    public boolean isVs() {
        return vs;
    }
}
