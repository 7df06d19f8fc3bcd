/*
 * Connects the views of the fragment's inflated layout to its fields and wires one click handler.
 * The constructor looks up each view by id in the source view and stores it in the fragment.
 * ButterKnife's Utils throws if a required view is missing or has the wrong type. Taps on the
 * error layout reach the fragment's onViewClicked through a debouncing listener. unbind() nulls
 * every field it set, detaches that listener and may succeed only once.
 */
package com.raltetix.news.yuanherb.activites;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

public class ActivitesViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the bindings as already cleared.
   */
  private ActivitesViewPagerFragment target;

  /**
   * Kept apart from target.layoutError so unbind() can still detach the click listener after the
   * fragment's fields are nulled.
   */
  private View layoutErrorView;

  public ActivitesViewPagerFragment_ViewBinding(final ActivitesViewPagerFragment target,
      View source) {
    this.target = target;

    View view;
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
    // The description string appears in the exception message if the id is absent; one lookup
    // serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    // The clicked view is forwarded so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
    target.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
    target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
    // Bound as a plain View, so no cast is checked.
    target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
    target.adv_layout = Utils.findRequiredViewAsType(source, R.id.adv_layout, "field 'adv_layout'", ScrollFloatinigButton.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitesViewPagerFragment target = this.target;
    // A second call to unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewErrorTv = null;
    target.layoutError = null;
    target.vpNews = null;
    target.political_group_layout = null;
    target.top_scroll_view = null;
    target.splite_line = null;
    target.imgFloatingHomeMsg = null;
    target.adv_layout = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // The anonymous listener captures the fragment, so removing it stops the view from keeping the
    // fragment reachable.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
