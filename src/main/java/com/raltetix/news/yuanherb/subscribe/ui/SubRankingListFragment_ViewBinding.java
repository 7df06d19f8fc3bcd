/*
 * Connects SubRankingListFragment's view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id in the source view and stores it in the matching
 * fragment field. ButterKnife's findRequiredViewAsType throws when an id is missing or has the
 * wrong type, so the layout must contain all seven views. unbind nulls the same fields and the
 * stored target.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class SubRankingListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private SubRankingListFragment target;

  public SubRankingListFragment_ViewBinding(SubRankingListFragment target, View source) {
    this.target = target;

    target.list_layout = Utils.findRequiredViewAsType(source, R.id.list_layout, "field 'list_layout'", ListViewOfNews.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    // The lv_date view is stored in the field named date_screening.
    target.date_screening = Utils.findRequiredViewAsType(source, R.id.lv_date, "field 'date_screening'", TypefaceTextView.class);
    target.down_icon = Utils.findRequiredViewAsType(source, R.id.down_icon, "field 'down_icon'", ImageView.class);
    target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubRankingListFragment target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared fields make later view access fail, which is why the fragment's callbacks check
    // isAdded first.
    target.list_layout = null;
    target.avloadingprogressbar = null;
    target.layout_error = null;
    target.view_error_tv = null;
    target.date_screening = null;
    target.down_icon = null;
    target.header_layout = null;
  }
}
