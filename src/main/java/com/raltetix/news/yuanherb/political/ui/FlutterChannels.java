package com.raltetix.news.yuanherb.political.ui;

/**
 * The method channel between the political (政情) Flutter pages and the app. The column list
 * (FlutterPoliticalFragment) and its detail screen (FlutterZQDetailActivity) share one engine per
 * column and answer the same calls (getParamMethod, intoZqListDetails, isFinish, ...), so both
 * names are the one channel the Dart side opens.
 */
public final class FlutterChannels {
    public static final String METHOD_CHANNEL_NAME = "com.raltetix.news.yuanherb/political";
    public static final String CHANNEL_NAME = METHOD_CHANNEL_NAME;

    private FlutterChannels() {
    }
}
