/*
 * Maps each alignment to an android.view.Gravity flag: CENTER to CENTER_HORIZONTAL, END to END,
 * and START, through the default branch, to START.
 */
package com.raltetix.news.yuanherb.widget.materialdialogs;

import android.view.Gravity;

/**
 * Horizontal alignment of dialog texts.
 */
public enum GravityEnum {
    START,
    CENTER,
    END;

    public int getGravityInt() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }
}
