package com.raltetix.news.yuanherb.audio.download;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder; the constructor passes the row's item view to the base class.
 */
abstract class EpisodesListAdapter$MyViewHolder extends RecyclerView.ViewHolder {
  protected EpisodesListAdapter$MyViewHolder(View itemView) {
    super(itemView);
  }
}
