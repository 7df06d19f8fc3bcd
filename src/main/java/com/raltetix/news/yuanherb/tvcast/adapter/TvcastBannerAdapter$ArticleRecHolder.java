/*
 * Abstract RecyclerView holder that only passes its row view to the base class and declares no
 * fields.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class TvcastBannerAdapter$ArticleRecHolder extends RecyclerView.ViewHolder {
    protected TvcastBannerAdapter$ArticleRecHolder(View itemView) {
        super(itemView);
    }
}
