/*
 * ButterKnife binding for the city-check adapter's row holder: the constructor stores the holder
 * and fills its item_tv field from the row view, and unbind nulls that field again.
 */
package com.raltetix.news.yuanherb.political.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class PoliticalCityCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PoliticalCityCheckAdapter.ViewHolder target;

  public PoliticalCityCheckAdapter$ViewHolder_ViewBinding(PoliticalCityCheckAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.item_tv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'item_tv'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    PoliticalCityCheckAdapter.ViewHolder target = this.target;
    // The target is cleared before the field, so a second unbind call fails here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_tv = null;
  }
}
