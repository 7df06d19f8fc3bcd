/*
 * Binds the six annotated views of SearhHotListDetailsActivity by looking each id up in the source
 * view and assigning it to the matching field; unbind later clears those fields so the activity no
 * longer holds its views.
 */
package com.raltetix.news.yuanherb.search.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SearhHotListDetailsActivity_ViewBinding implements Unbinder {
  private SearhHotListDetailsActivity target;

  public SearhHotListDetailsActivity_ViewBinding(SearhHotListDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is of
    // another type, so a layout without any of these ids fails here.
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    target.hot_recyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hot_recyclerview'", RecyclerView.class);
    target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", LinearLayout.class);
    target.header_bg = Utils.findRequiredViewAsType(source, R.id.header_bg, "field 'header_bg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.center_bg = Utils.findRequiredViewAsType(source, R.id.center_bg, "field 'center_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearhHotListDetailsActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_layout = null;
    target.hot_recyclerview = null;
    target.toorbar_back_lay = null;
    target.header_bg = null;
    target.back = null;
    target.center_bg = null;
  }
}
