/*
 * Binds the image and three text views of a person-style row holder by id and clears them on
 * unbind. Unbind may run only once: it nulls the target first and throws on a second call.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class LocalDtailAdapter$LocalViewHolder_ViewBinding implements Unbinder {
  private LocalDtailAdapter.LocalViewHolder target;

  public LocalDtailAdapter$LocalViewHolder_ViewBinding(LocalDtailAdapter.LocalViewHolder target,
      View source) {
    this.target = target;

    // Every lookup checks type as well as presence, so a layout where P_img is not an ImageView,
    // or p_name, p_postion or detail is not a TextView, fails here.
    target.PImg = Utils.findRequiredViewAsType(source, R.id.P_img, "field 'PImg'", ImageView.class);
    target.PName = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'PName'", TextView.class);
    target.Postion = Utils.findRequiredViewAsType(source, R.id.p_postion, "field 'Postion'", TextView.class);
    target.Detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'Detail'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalDtailAdapter.LocalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.PImg = null;
    target.PName = null;
    target.Postion = null;
    target.Detail = null;
  }
}
