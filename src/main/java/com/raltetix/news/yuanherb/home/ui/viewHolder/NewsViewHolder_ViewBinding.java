/*
 * Butter Knife-style binding for NewsViewHolder: the constructor looks up the required
 * parent_layout LinearLayout in the source view, and unbind throws IllegalStateException saying
 * the bindings are cleared.
 */
package com.raltetix.news.yuanherb.home.ui.viewHolder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class NewsViewHolder_ViewBinding implements Unbinder {
  public NewsViewHolder_ViewBinding(NewsViewHolder target, View source) {
    LinearLayout parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
