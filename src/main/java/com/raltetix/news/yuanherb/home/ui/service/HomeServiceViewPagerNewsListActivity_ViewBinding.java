/*
 * Connects the views of a service news list screen that uses a swipeable tab pager to the fields
 * of its HomeServiceViewPagerNewsListActivity target. The constructor looks up each view by
 * resource id inside the given source view and assigns it straight into the activity's fields.
 * unbind() clears those fields again and may run only once per binding. None of these views gets a
 * click listener, so no view references are kept apart from the activity itself.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceViewPagerNewsListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind() sets it to null, which marks the binding
   * as spent.
   */
  private HomeServiceViewPagerNewsListActivity target;

  /**
   * Each lookup fails at once if its id is absent from source; the quoted text names the field in
   * that failure message.
   */
  public HomeServiceViewPagerNewsListActivity_ViewBinding(
      HomeServiceViewPagerNewsListActivity target, View source) {
    this.target = target;

    target.imgLeftNavagationBack = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    target.tvHomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvHomeTitle'", TextView.class);
    // This one is looked up without a type, so the field holds a plain View and needs no cast.
    target.viewToolbarBottomLine = Utils.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'viewToolbarBottomLine'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flNewsNiceTabContaner = Utils.findRequiredViewAsType(source, R.id.fl_news_nice_tab_contaner, "field 'flNewsNiceTabContaner'", FrameLayout.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.vpServiceNews = Utils.findRequiredViewAsType(source, R.id.vp_service_news, "field 'vpServiceNews'", ViewPagerSlide.class);
    target.mainSlideLayout = Utils.findRequiredViewAsType(source, R.id.main_slide_layout, "field 'mainSlideLayout'", TabSlideLayout.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  /**
   * Nulls every field the constructor set, so the activity holds no views after it returns.
   */
  @Override
  public void unbind() {
    HomeServiceViewPagerNewsListActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftNavagationBack = null;
    target.tvHomeTitle = null;
    target.viewToolbarBottomLine = null;
    target.toolbar = null;
    target.flNewsNiceTabContaner = null;
    target.contentInitProgressbar = null;
    target.vpServiceNews = null;
    target.mainSlideLayout = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
  }
}
