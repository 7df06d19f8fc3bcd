package com.raltetix.news.yuanherb.widget.materialdialogs;

/**
 * Light or dark dialog colors.
 */
public enum Theme {
    LIGHT,
    DARK
}
