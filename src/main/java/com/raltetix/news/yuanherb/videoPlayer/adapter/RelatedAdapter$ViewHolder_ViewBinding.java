/*
 * Binds the related_title and related_time text views of a RelatedAdapter.ViewHolder from an
 * inflated row. unbind clears them once; after that the target is null and any further call throws
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.videoPlayer.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class RelatedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelatedAdapter.ViewHolder target;

  public RelatedAdapter$ViewHolder_ViewBinding(RelatedAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an exception naming the field.
    target.related_title = Utils.findRequiredViewAsType(source, R.id.related_title, "field 'related_title'", TypefaceTextView.class);
    target.related_time = Utils.findRequiredViewAsType(source, R.id.related_time, "field 'related_time'", TypefaceTextView.class);
  }

  @Override
  public void unbind() {
    RelatedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.related_title = null;
    target.related_time = null;
  }
}
