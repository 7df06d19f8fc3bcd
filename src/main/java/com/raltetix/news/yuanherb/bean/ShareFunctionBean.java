package com.raltetix.news.yuanherb.bean;

import android.app.Dialog;

import java.util.HashMap;

/**
 * One function button of the share panel (praise, collect, report ...): its icon and title, the
 * position and data of the item it acts on, and the dialog that shows it.
 */
public class ShareFunctionBean {

    public int shareFunctioImg;
    public String shareFunctioTitle;
    public int position;
    public HashMap itemMap;
    public Dialog dialog;

    public ShareFunctionBean(int shareFunctioImg, String shareFunctioTitle, int position, HashMap itemMap) {
        this.shareFunctioImg = shareFunctioImg;
        this.shareFunctioTitle = shareFunctioTitle;
        this.position = position;
        this.itemMap = itemMap;
    }

    public HashMap getItemMap() {
        return itemMap;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }
}
