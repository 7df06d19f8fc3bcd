/*
 * Binds a LocalHomeGridAdapter.ViewHolder to its item layout through ButterKnife: the constructor
 * looks up the image, name and background views in the root view and stores them on the holder,
 * and unbind nulls them again.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;

public class LocalHomeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocalHomeGridAdapter.ViewHolder holder;

  public LocalHomeGridAdapter$ViewHolder_ViewBinding(LocalHomeGridAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.localImg = Utils.findRequiredViewAsType(source, R.id.local_img, "field 'localImg'", SelfadaptionImageView.class);
    holder.localName = Utils.findRequiredViewAsType(source, R.id.local_name, "field 'localName'", TextView.class);
    holder.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
  }

  @Override
  public void unbind() {
    LocalHomeGridAdapter.ViewHolder holder = this.holder;
    // The holder reference is cleared on the first unbind, so a second call finds null and throws;
    // each binding can be released once.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.localImg = null;
    holder.localName = null;
    holder.viewBg = null;
  }
}
