/*
 * Connects the activity's annotated fields and click handler to the views under a given root, in
 * the form ButterKnife's binders use. The constructor looks up each id through Utils, which throws
 * if a view is missing or of the wrong type. Taps on layout_error are routed through a
 * DebouncingOnClickListener to onViewClicked. unbind reverses this: it nulls every bound field,
 * removes the click listener and refuses a second call.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceNewsListActivity_ViewBinding implements Unbinder {
  private HomeServiceNewsListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View layoutErrorClickView;

  public HomeServiceNewsListActivity_ViewBinding(final HomeServiceNewsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.lvHomeServiceNewlist = Utils.findRequiredViewAsType(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    // layout_error is looked up once as a plain View because it serves both the field and the
    // click listener; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    layoutErrorClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so one double tap does not run initData twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TextView.class);
    target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeServiceNewsListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvHomeServiceNewlist = null;
    target.contentInitProgressbar = null;
    target.tvHomeTitle = null;
    target.video_layout = null;
    target.parent_layout = null;
    target.layout_error = null;
    target.viewErrorTv = null;
    target.img_left_navagation_back = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // The listener holds target, so it is detached along with the fields.
    layoutErrorClickView.setOnClickListener(null);
    layoutErrorClickView = null;
  }
}
