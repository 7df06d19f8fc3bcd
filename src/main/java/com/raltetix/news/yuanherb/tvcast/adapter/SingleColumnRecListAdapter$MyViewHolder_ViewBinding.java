/*
 * Binds only the title view of a SingleColumnRecListAdapter row holder. The holder's other views
 * are looked up by hand in its constructor according to itemType.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SingleColumnRecListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SingleColumnRecListAdapter.MyViewHolder holder;

  public SingleColumnRecListAdapter$MyViewHolder_ViewBinding(SingleColumnRecListAdapter.MyViewHolder holder,
      View view) {
    this.holder = holder;

    // Both the audio and the video item layouts go through this lookup, so each must define a
    // TextView with the title id.
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleColumnRecListAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.title = null;
  }
}
