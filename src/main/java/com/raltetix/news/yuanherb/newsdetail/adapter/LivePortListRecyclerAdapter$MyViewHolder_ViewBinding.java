/*
 * Connects the content TextView of a live-report list row to its holder and later releases that
 * reference. The constructor keeps the target so that unbind can null the field, and unbind may
 * run once per binding.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class LivePortListRecyclerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private LivePortListRecyclerAdapter.MyViewHolder target;

  public LivePortListRecyclerAdapter$MyViewHolder_ViewBinding(
      LivePortListRecyclerAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    LivePortListRecyclerAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding instance may be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
