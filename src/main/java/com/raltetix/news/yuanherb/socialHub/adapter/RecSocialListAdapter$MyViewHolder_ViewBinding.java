/*
 * Connects the three view fields of a RecSocialListAdapter row holder to their views by id. unbind
 * nulls them and throws if it is called again.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class RecSocialListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecSocialListAdapter.MyViewHolder target;

  public RecSocialListAdapter$MyViewHolder_ViewBinding(
      RecSocialListAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or has the wrong view type. The quoted
    // text names the field in that error.
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    RecSocialListAdapter.MyViewHolder target = this.target;
    // The target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_layout = null;
    target.img_bg = null;
    target.title = null;
  }
}
