/*
 * Binds the activity's five views from a source view and wires clicks on the back image to
 * onViewClicked through a debouncing listener. unbind clears the fields and the listener once; a
 * second call throws.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class TvCastDetailsActivity_ViewBinding implements Unbinder {
  private TvCastDetailsActivity target;

  private View backView;

  /**
   * Each required lookup throws if its ID is missing from source, so the layout must contain all
   * five views.
   */
  public TvCastDetailsActivity_ViewBinding(final TvCastDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvcast_child_con = Utils.findRequiredViewAsType(source, R.id.tvcast_child_con, "field 'tvcast_child_con'", FrameLayout.class);
    target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onViewClicked'");
    target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    // The back view is kept so that unbind can remove its listener.
    backView = view;
    // The debouncing listener passes only one click through at a time to onViewClicked, which then
    // checks the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
    target.view_toolbar_bottom_line = Utils.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'view_toolbar_bottom_line'");
  }

  @Override
  public void unbind() {
    TvCastDetailsActivity target = this.target;
    // target being null marks an earlier unbind, so repeat calls fail here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvcast_child_con = null;
    target.toorbar_back_lay = null;
    target.img_left_navagation_back = null;
    target.tv_home_title = null;
    target.view_toolbar_bottom_line = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
