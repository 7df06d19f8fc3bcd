package com.raltetix.news.yuanherb.newsdetail;

/**
 * Hides the detail page's first-use tips (and remembers that they were shown), two seconds after the page
 * finished loading.
 */
class HideTipsRunnable implements Runnable {

    private final WebViewClientHandler handler;

    HideTipsRunnable(WebViewClientHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.detailActivity.hideFirstTips();
    }
}
