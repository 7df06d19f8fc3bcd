package com.raltetix.news.yuanherb.home.ui.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base for news-list holders; passes on the item view its subclass is given.
 */
public abstract class NewsViewHolder extends RecyclerView.ViewHolder {
    protected NewsViewHolder(View itemView) {
        super(itemView);
    }
}
