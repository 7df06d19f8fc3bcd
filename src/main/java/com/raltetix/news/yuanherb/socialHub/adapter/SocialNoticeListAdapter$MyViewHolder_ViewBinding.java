/*
 * Links each view field of the notice row holder to its view in an inflated row, and clears those
 * links again. Every lookup is required and typed, so a missing id or a wrong view class makes
 * construction fail.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SocialNoticeListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SocialNoticeListAdapter.MyViewHolder target;

  public SocialNoticeListAdapter$MyViewHolder_ViewBinding(SocialNoticeListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.more_img = Utils.findRequiredViewAsType(source, R.id.more_img, "field 'more_img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.mine_layout = Utils.findRequiredViewAsType(source, R.id.mine_layout, "field 'mine_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SocialNoticeListAdapter.MyViewHolder target = this.target;
    // A second unbind fails because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_img = null;
    target.title = null;
    target.time = null;
    target.status = null;
    target.mine_layout = null;
  }
}
