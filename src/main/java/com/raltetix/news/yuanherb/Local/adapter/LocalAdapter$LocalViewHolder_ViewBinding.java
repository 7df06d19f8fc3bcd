/*
 * Looks up the grid of a grouped row holder by its id, assigns it to the holder, and clears it
 * again on unbind; a second unbind throws because the target reference is nulled first.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyGridView;

public class LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private LocalAdapter.LocalViewHolder target;

  public LocalAdapter$LocalViewHolder_ViewBinding(LocalAdapter.LocalViewHolder target,
      View source) {
    this.target = target;

    // Fails at once if the layout has no such grid or it is not a MyGridView.
    target.scrollGrid = Utils.findRequiredViewAsType(source, R.id.scroll_grid, "field 'scrollGrid'", MyGridView.class);
  }

  @Override
  public void unbind() {
    LocalAdapter.LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollGrid = null;
  }
}
