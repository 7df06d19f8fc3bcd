/*
 * Wires the six views of an activity-list row into an ActivitesListAdapter.MyViewHolder, and later
 * clears them. The constructor looks up each view by id inside the row's source view through
 * Butter Knife's Utils.findRequiredViewAsType. That call throws, with a message naming the field,
 * when the id is absent or the view has another type. unbind nulls the same six fields and may run
 * only once.
 */
package com.raltetix.news.yuanherb.activites.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;

public class ActivitesListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private ActivitesListAdapter.MyViewHolder holder;

  public ActivitesListAdapter$MyViewHolder_ViewBinding(ActivitesListAdapter.MyViewHolder holder, View source) {
    this.holder = holder;

    holder.ratioFrameLayout = Utils.findRequiredViewAsType(source, R.id.ratioFrameLayout, "field 'ratioFrameLayout'", RatioFrameLayout.class);
    holder.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    holder.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    holder.left_type = Utils.findRequiredViewAsType(source, R.id.left_type, "field 'left_type'", ImageView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    holder.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    ActivitesListAdapter.MyViewHolder holder = this.holder;
    // A second unbind call fails here instead of silently clearing an already empty holder.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are nulled, so this binding no longer keeps the
    // holder alive.
    this.holder = null;

    holder.ratioFrameLayout = null;
    holder.imageview = null;
    holder.tag = null;
    holder.left_type = null;
    holder.content = null;
    holder.cardView = null;
  }
}
