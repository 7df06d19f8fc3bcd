/*
 * Runs the hot-search request that feeds the home marquee, passing itself to the callback so the
 * result can reach the activity, placeholder view and container.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.TextView;

import app.search.HotSearchPresenter;

class ArticleMarqueeLoader implements Runnable {
    final HomeActivityNew activity;
    final TextView view;
    final View container;

    ArticleMarqueeLoader(HomeActivityNew activity, TextView view, View container) {
        this.activity = activity;
        this.view = view;
        this.container = container;
    }

    @Override
    public void run() {
        // Skips the request when the activity is finishing or there is no placeholder view, since
        // the callback writes to both.
        if (activity.isFinishing() || view == null) {
            return;
        }
        HotSearchPresenter presenter = new HotSearchPresenter(activity.mContext, null);
        // Each run builds a fresh presenter and sets its retry count to zero before loading.
        presenter.retryCount = 0;
        presenter.loadHotSearch(new ArticleMarqueeCallback(this));
    }
}
