/*
 * Implements the ButterKnife Unbinder contract for a grid image row. The constructor looks up the
 * row's image view inside the given source view, and it declares a target of the empty holder
 * type.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class DetailLivingPicListAdapter$LivingGridImageAdapter$ViewHolder_ViewBinding implements Unbinder {

  public DetailLivingPicListAdapter$LivingGridImageAdapter$ViewHolder_ViewBinding(
      DetailLivingPicListAdapter$LivingGridImageAdapter$ViewHolder target, View source) {
    // Utils.findRequiredViewAsType resolves the id within source and casts the result to
    // ImageView. The quoted field name appears in the error ButterKnife raises when the view is
    // absent.
    ImageView rowGridviewImageview = Utils.findRequiredViewAsType(source, R.id.row_gridview_imageview, "field 'rowGridviewImageview'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
