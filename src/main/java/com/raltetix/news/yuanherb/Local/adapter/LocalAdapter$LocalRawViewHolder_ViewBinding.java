/*
 * Looks up the four child views of a single-image row holder by resource id and stores them on
 * that holder, then drops them again on unbind. Construction must come first: unbind nulls the
 * target before clearing the fields, so a second unbind throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;

public class LocalAdapter$LocalRawViewHolder_ViewBinding implements Unbinder {
  private LocalAdapter.LocalRawViewHolder target;

  public LocalAdapter$LocalRawViewHolder_ViewBinding(LocalAdapter.LocalRawViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the inflated layout or the view found
    // there has another type.
    target.localImg = Utils.findRequiredViewAsType(source, R.id.local_img, "field 'localImg'", SelfadaptionImageView.class);
    target.localName = Utils.findRequiredViewAsType(source, R.id.local_name, "field 'localName'", TextView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.localLayout = Utils.findRequiredViewAsType(source, R.id.local_layout, "field 'localLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LocalAdapter.LocalRawViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.localImg = null;
    target.localName = null;
    target.viewBg = null;
    target.localLayout = null;
  }
}
