package com.raltetix.news.yuanherb.util;

import click.ClickUtils;

/** Click guards: true when enough time has passed since the last accepted click (see ClickUtils). */
public class MiscUtils {

    public static boolean isClickIntervalPassed() {
        return !ClickUtils.isFastClick();
    }

    public static boolean isClickAllowed() {
        return isClickIntervalPassed();
    }
}
