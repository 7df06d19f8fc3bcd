/*
 * Wires the four text views of a my-activities row into a MyActivitesListAdapter.MyViewHolder.
 * Each view is found by id with Utils.findRequiredViewAsType, which throws when a view is absent
 * or is not a TextView. unbind nulls the fields and throws if it is called a second time.
 */
package com.raltetix.news.yuanherb.activites.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class MyActivitesListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that state is what makes a repeated unbind throw.
   */
  private MyActivitesListAdapter.MyViewHolder holder;

  public MyActivitesListAdapter$MyViewHolder_ViewBinding(MyActivitesListAdapter.MyViewHolder holder, View source) {
    this.holder = holder;

    holder.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.join_type = Utils.findRequiredViewAsType(source, R.id.join_type, "field 'join_type'", TextView.class);
    holder.left_type = Utils.findRequiredViewAsType(source, R.id.left_type, "field 'left_type'", TextView.class);
  }

  @Override
  public void unbind() {
    MyActivitesListAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped before the fields are cleared, so a later call sees the cleared state.
    this.holder = null;

    holder.start_time = null;
    holder.title = null;
    holder.join_type = null;
    holder.left_type = null;
  }
}
