/*
 * Binds the three ImageView fields of a GridRecyclerAdapter.MyViewHolder to views looked up by id
 * in an item view, then clears them in unbind. Unbinding works once, because it nulls its own
 * target first.
 */
package com.raltetix.news.yuanherb.util.multiplechoicealbun.adpter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class GridRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GridRecyclerAdapter.MyViewHolder target;

  public GridRecyclerAdapter$MyViewHolder_ViewBinding(GridRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or the view found is not an ImageView.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.img_topic_dicuss_image, "field 'imageview'", ImageView.class);
    target.row_video = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'row_video'", ImageView.class);
    target.imageClose = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_image_close, "field 'imageClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    GridRecyclerAdapter.MyViewHolder target = this.target;
    // A second call finds the target already nulled and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
    target.row_video = null;
    target.imageClose = null;
  }
}
