/*
 * Wires the two gallery fields of a SubAdapter.ViewHolderMoreSpecial, a LinearLayout and a
 * RecyclerView, to child views of one item view, and nulls both in unbind.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SubAdapter$ViewHolderMoreSpecial_ViewBinding implements Unbinder {
  private SubAdapter.ViewHolderMoreSpecial target;

  public SubAdapter$ViewHolderMoreSpecial_ViewBinding(SubAdapter.ViewHolderMoreSpecial target,
      View source) {
    this.target = target;

    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
    // Must be the AndroidX RecyclerView class; a missing id or another type throws
    // IllegalStateException during construction.
    target.columnGallery = Utils.findRequiredViewAsType(source, R.id.column_gallery, "field 'columnGallery'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubAdapter.ViewHolderMoreSpecial target = this.target;
    // A second unbind throws since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
    target.columnGallery = null;
  }
}
