/*
 * ButterKnife binder for the street-list holder: it looks up the street image in the source view
 * as a SelfadaptionImageView, failing with a message that names field localImg if that view is
 * missing or of another type.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;

public class LocalStreetAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  public LocalStreetAdapter$LocalViewHolder_ViewBinding(LocalStreetAdapter$LocalViewHolder target,
      View source) {
    SelfadaptionImageView localImg = Utils.findRequiredViewAsType(source, R.id.street_img, "field 'localImg'", SelfadaptionImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
