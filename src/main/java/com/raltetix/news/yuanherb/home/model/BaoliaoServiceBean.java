package com.raltetix.news.yuanherb.home.model;

import java.io.Serializable;

import app.crypto.TipOffSubmitPresenter;

/**
 * Carries the tip-off submit presenter that is uploading a post, so the screen that receives it
 * (in a Bundle under "baoliaoPresenter") can follow the upload. The presenter is not serialized:
 * after a real serialization it comes back null.
 */
public class BaoliaoServiceBean implements Serializable {

    private transient TipOffSubmitPresenter baoliaoPresenterIml;

    public BaoliaoServiceBean(TipOffSubmitPresenter baoliaoPresenterIml) {
        this.baoliaoPresenterIml = baoliaoPresenterIml;
    }

    public TipOffSubmitPresenter getBaoliaoPresenterIml() {
        return baoliaoPresenterIml;
    }
}
