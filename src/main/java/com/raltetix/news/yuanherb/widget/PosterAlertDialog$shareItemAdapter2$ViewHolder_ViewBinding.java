/*
 * Binds the three views of a share-list row holder by id when constructed, and clears them on
 * unbind, so each binding object can be unbound only once.
 */
package com.raltetix.news.yuanherb.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.CircleImageView;

public class PosterAlertDialog$shareItemAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private PosterAlertDialog.shareItemAdapter2.ViewHolder target;

  /**
   * Each lookup throws, naming the field, if source has no view with that id or the view has a
   * different type.
   */
  public PosterAlertDialog$shareItemAdapter2$ViewHolder_ViewBinding(
      PosterAlertDialog.shareItemAdapter2.ViewHolder target, View source) {
    this.target = target;

    target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", CircleImageView.class);
    target.share_name = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'share_name'", TypefaceTextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PosterAlertDialog.shareItemAdapter2.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_icon = null;
    target.share_name = null;
    target.parent_layout = null;
  }
}
