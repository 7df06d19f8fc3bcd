/*
 * Logs each stage of one attempt to open the link at info level under the detail page's log tag:
 * start, opened, and no handling app. Every message ends with the link, so the lines of one
 * attempt can be matched.
 */
package com.raltetix.news.yuanherb.newsdetail;

import callback.DataCallback;
import logging.Logger;

/**
 * Result of handing an app link of the detail page to the app that handles it.
 */
class ExternalUrlCallback implements DataCallback {

    private final WebViewClientHandler handler;
    private final String url;

    ExternalUrlCallback(WebViewClientHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onStart() {
        Logger.info(NewsDetailService.NewsDetailActivity.getLogTag(), "open app link: " + url);
    }

    @Override
    public void onSuccess(Object object) {
        Logger.info(NewsDetailService.NewsDetailActivity.getLogTag(), "app link opened: " + url);
    }

    @Override
    public void onFail(Object message) {
        // A failure is logged at the same info level as a success. The message object passed in is
        // left out of the log line.
        Logger.info(NewsDetailService.NewsDetailActivity.getLogTag(), "no app for link: " + url);
    }
}
