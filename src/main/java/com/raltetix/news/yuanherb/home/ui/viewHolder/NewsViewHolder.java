package com.raltetix.news.yuanherb.home.ui.viewHolder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base for news-list holders; passes no item view of its own.
 */
public abstract class NewsViewHolder extends RecyclerView.ViewHolder {
    protected NewsViewHolder() {
        super(null);
    }
}
