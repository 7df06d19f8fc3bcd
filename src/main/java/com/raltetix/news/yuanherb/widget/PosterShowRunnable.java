/*
 * Fills the poster dialog with the request URL and the fetched content, but only while that dialog
 * is still showing, so a late result is ignored.
 */
package com.raltetix.news.yuanherb.widget;

class PosterShowRunnable implements Runnable {
    final PosterGenerateCallback callback;
    final String content;

    PosterShowRunnable(PosterGenerateCallback callback, String content) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void run() {
        if (callback.dialog != null && callback.dialog.isShowing()) callback.dialog.showPoster(callback.posterUrl, content);
    }
}
