/*
 * Assigns the select_icon, week and date views of a SelectTvDateListAdapter row holder and nulls
 * them on unbind. ButterKnife.bind in that holder's constructor finds this class by name.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SelectTvDateListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectTvDateListAdapter.MyViewHolder holder;

  public SelectTvDateListAdapter$MyViewHolder_ViewBinding(SelectTvDateListAdapter.MyViewHolder holder, View view) {
    this.holder = holder;

    holder.select_icon = Utils.findRequiredViewAsType(view, R.id.select_icon, "field 'select_icon'", ImageView.class);
    holder.week = Utils.findRequiredViewAsType(view, R.id.week, "field 'week'", TextView.class);
    holder.date = Utils.findRequiredViewAsType(view, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTvDateListAdapter.MyViewHolder holder = this.holder;
    // The first unbind nulls the field, so a second call lands here and throws instead of doing
    // nothing.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.select_icon = null;
    holder.week = null;
    holder.date = null;
  }
}
