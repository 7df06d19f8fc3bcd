package com.raltetix.news.yuanherb.audio.download;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder; the shown constructor passes no item view to the base class.
 */
abstract class EpisodesListAdapter$MyViewHolder extends RecyclerView.ViewHolder {
  protected EpisodesListAdapter$MyViewHolder() {
    super(null);
  }
}
