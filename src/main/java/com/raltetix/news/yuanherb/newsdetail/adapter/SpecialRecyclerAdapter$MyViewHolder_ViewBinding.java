/*
 * Binds and releases the title view of a SpecialRecyclerAdapter row holder through ButterKnife's
 * Unbinder contract. The constructor looks up the required view by id and stores it in the holder.
 * unbind clears both the target reference and the field, so a second unbind call throws
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class SpecialRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SpecialRecyclerAdapter.MyViewHolder target;

  public SpecialRecyclerAdapter$MyViewHolder_ViewBinding(SpecialRecyclerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'titleView'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    SpecialRecyclerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
