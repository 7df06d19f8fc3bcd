/*
 * Connects NewSpecialColumnActivity to its layout: it fills toolbarLayout, specialColumnsFragment
 * and img_layout from the source tree and sends clicks on img_right_share to the activity's
 * onClick. The share view is looked up only for its listener and kept in a field so unbind can
 * detach it. unbind clears the three fields and works once per instance.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;

public class NewSpecialColumnActivity_ViewBinding implements Unbinder {
  private NewSpecialColumnActivity target;

  private View viewImgRightShare;

  public NewSpecialColumnActivity_ViewBinding(final NewSpecialColumnActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
    target.specialColumnsFragment = Utils.findRequiredViewAsType(source, R.id.special_columns_fragment, "field 'specialColumnsFragment'", FrameLayout.class);
    target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", RatioFrameLayout.class);
    // No activity field takes this view, so the message names only the method that needs it.
    view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
    viewImgRightShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewSpecialColumnActivity target = this.target;
    // Makes a repeated unbind fail with a clear message instead of a null dereference on
    // viewImgRightShare.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLayout = null;
    target.specialColumnsFragment = null;
    target.img_layout = null;

    viewImgRightShare.setOnClickListener(null);
    viewImgRightShare = null;
  }
}
