/*
 * Wires the seven views of a message-list row into a MyMsgListAdapter.MyViewHolder: three text
 * views, two image views, a second text label and a LinearLayout. The constructor finds each view
 * by id in the source view with Utils.findRequiredViewAsType, which throws with the field's name
 * when a view is missing or has another type. unbind nulls the same seven fields and rejects a
 * second call.
 */
package com.raltetix.news.yuanherb.activites.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class MyMsgListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards.
   */
  private MyMsgListAdapter.MyViewHolder holder;

  public MyMsgListAdapter$MyViewHolder_ViewBinding(MyMsgListAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // Lookups run in field order, so the first missing view stops the constructor with that field
    // named in the exception.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.red_dot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'red_dot'", ImageView.class);
    holder.system_left_icon = Utils.findRequiredViewAsType(source, R.id.system_left_icon, "field 'system_left_icon'", ImageView.class);
    holder.matter_flag = Utils.findRequiredViewAsType(source, R.id.matter_flag, "field 'matter_flag'", TextView.class);
    holder.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyMsgListAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      // A repeated unbind fails here instead of clearing the fields twice.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so this binding stops referencing the holder before its views are released.
    this.holder = null;

    holder.title = null;
    holder.time = null;
    holder.content = null;
    holder.red_dot = null;
    holder.system_left_icon = null;
    holder.matter_flag = null;
    holder.top_layout = null;
  }
}
