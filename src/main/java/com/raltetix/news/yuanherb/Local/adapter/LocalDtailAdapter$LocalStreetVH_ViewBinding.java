/*
 * Binds the grid and the nested RecyclerView of a street row holder by id, and clears both on
 * unbind. The target is nulled before the fields, so unbinding twice throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyGridView;

public class LocalDtailAdapter$LocalStreetVH_ViewBinding implements Unbinder {
  private LocalDtailAdapter.LocalStreetVH target;

  public LocalDtailAdapter$LocalStreetVH_ViewBinding(LocalDtailAdapter.LocalStreetVH target,
      View source) {
    this.target = target;

    target.scrollGrid = Utils.findRequiredViewAsType(source, R.id.scroll_grid, "field 'scrollGrid'", MyGridView.class);
    // Both lookups must succeed; a missing id or a view of another type makes construction fail.
    target.gridRecycler = Utils.findRequiredViewAsType(source, R.id.grid_recycler, "field 'gridRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocalDtailAdapter.LocalStreetVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollGrid = null;
    target.gridRecycler = null;
  }
}
