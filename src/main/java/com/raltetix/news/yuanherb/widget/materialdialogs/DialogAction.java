package com.raltetix.news.yuanherb.widget.materialdialogs;

/**
 * The dialog's action buttons.
 */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
