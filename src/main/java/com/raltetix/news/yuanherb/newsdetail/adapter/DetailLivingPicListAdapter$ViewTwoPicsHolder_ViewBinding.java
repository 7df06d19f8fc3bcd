/*
 * Implements the ButterKnife Unbinder contract for a two-picture live-feed row. The constructor
 * resolves the circular head image inside the given source view for the empty holder type.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.CircleImageView;

public class DetailLivingPicListAdapter$ViewTwoPicsHolder_ViewBinding implements Unbinder {

  public DetailLivingPicListAdapter$ViewTwoPicsHolder_ViewBinding(
      DetailLivingPicListAdapter$ViewTwoPicsHolder target, View source) {
    // The lookup fails with the quoted field name if living_list_item_head is missing or is not a
    // CircleImageView.
    CircleImageView livingListItemHead = Utils.findRequiredViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
