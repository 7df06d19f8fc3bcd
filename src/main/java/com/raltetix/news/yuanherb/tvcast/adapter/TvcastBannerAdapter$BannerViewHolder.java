/*
 * Abstract RecyclerView holder for a banner row that only hands its item view to the base class.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class TvcastBannerAdapter$BannerViewHolder extends RecyclerView.ViewHolder {
    protected TvcastBannerAdapter$BannerViewHolder(View itemView) {
        super(itemView);
    }
}
