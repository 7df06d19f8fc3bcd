/*
 * Fills LocalFragment's annotated view fields from the inflated layout by resource ID and clears
 * them again on unbind. The constructor performs every lookup at once; unbind nulls each field and
 * marks the binding as spent.
 */
package com.raltetix.news.yuanherb.Local;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LocalFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that is already cleared.
   */
  private LocalFragment target;

  /**
   * Each lookup is required: Butter Knife's findRequiredViewAsType throws if the ID is absent or
   * the view has another type, and the quoted field name appears in that error.
   */
  public LocalFragment_ViewBinding(LocalFragment target, View source) {
    this.target = target;

    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.local_appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.localToolbar = Utils.findRequiredViewAsType(source, R.id.local_toolbar, "field 'localToolbar'", Toolbar.class);
    target.local_toolbar_text = Utils.findRequiredViewAsType(source, R.id.local_toolbar_text, "field 'local_toolbar_text'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", SelfadaptionImageView.class);
    target.localRecyclerView = Utils.findRequiredViewAsType(source, R.id.local_recyclerView, "field 'localRecyclerView'", XRecyclerView.class);
    target.left_navagation_menu_layout = Utils.findRequiredViewAsType(source, R.id.left_navagation_menu_layout, "field 'left_navagation_menu_layout'", RelativeLayout.class);
    target.left_navagation_menu = Utils.findRequiredViewAsType(source, R.id.left_navagation_menu, "field 'left_navagation_menu'", ImageView.class);
    target.left_navagation_menu_red_dot = Utils.findRequiredViewAsType(source, R.id.left_navagation_menu_red_dot, "field 'left_navagation_menu_red_dot'", ImageView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalFragment target = this.target;
    // A second unbind call throws instead of clearing the fields silently twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, which the red-dot null checks in
    // LocalFragment rely on.
    target.appbarLayout = null;
    target.localToolbar = null;
    target.local_toolbar_text = null;
    target.headImg = null;
    target.localRecyclerView = null;
    target.left_navagation_menu_layout = null;
    target.left_navagation_menu = null;
    target.left_navagation_menu_red_dot = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
  }
}
