/*
 * Wires the title and time text views of a push-history row into a
 * PushHistoryListAdapter.MyViewHolder, and clears them in unbind, which may run only once.
 */
package com.raltetix.news.yuanherb.activites.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class PushHistoryListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private PushHistoryListAdapter.MyViewHolder holder;

  public PushHistoryListAdapter$MyViewHolder_ViewBinding(PushHistoryListAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // Throws when the row has no TextView with the given id.
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    PushHistoryListAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.title = null;
    holder.time = null;
  }
}
