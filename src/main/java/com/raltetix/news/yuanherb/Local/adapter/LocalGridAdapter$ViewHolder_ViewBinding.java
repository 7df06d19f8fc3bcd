/*
 * Binds the image, name and clickable container of one street grid cell by id and clears them on
 * unbind. The ids are street_img, street_name and street_layout, while the fields carry other
 * names; a second unbind throws because the target is nulled first.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;

public class LocalGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalGridAdapter.ViewHolder target;

  public LocalGridAdapter$ViewHolder_ViewBinding(LocalGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once on a missing id or a view of the wrong type.
    target.localImg = Utils.findRequiredViewAsType(source, R.id.street_img, "field 'localImg'", SelfadaptionImageView.class);
    target.localName = Utils.findRequiredViewAsType(source, R.id.street_name, "field 'localName'", TextView.class);
    target.streetLayout = Utils.findRequiredViewAsType(source, R.id.street_layout, "field 'streetLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocalGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localImg = null;
    target.localName = null;
    target.streetLayout = null;
  }
}
