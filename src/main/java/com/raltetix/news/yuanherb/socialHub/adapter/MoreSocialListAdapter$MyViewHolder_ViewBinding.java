/*
 * Connects each view field of a MoreSocialListAdapter row holder to its view in the row layout by
 * resource id. unbind clears those fields and can only run once per binding.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class MoreSocialListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MoreSocialListAdapter.MyViewHolder target;

  public MoreSocialListAdapter$MyViewHolder_ViewBinding(MoreSocialListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // If the id is missing or the view has another type, ButterKnife throws. The quoted text names
    // the field in that error.
    target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.join_tv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'join_tv'", TextView.class);
    target.right_more_img = Utils.findRequiredViewAsType(source, R.id.right_more_img, "field 'right_more_img'", ImageView.class);
    target.status_tv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'status_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MoreSocialListAdapter.MyViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled. Any later unbind then hits the check
    // above.
    this.target = null;

    target.header_img = null;
    target.title = null;
    target.content = null;
    target.join_tv = null;
    target.right_more_img = null;
    target.status_tv = null;
  }
}
