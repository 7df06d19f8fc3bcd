/*
 * Abstract street-list RecyclerView holder that also acts as a click listener; its constructor
 * passes null as the item view.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class LocalStreetAdapter$LocalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  protected LocalStreetAdapter$LocalViewHolder() {
    super(null);
  }
}
