/*
 * Wires ReporterViewPagerDetailsActivity's view fields to the views under a given layout root, and
 * routes clicks from nine of those views to the activity's single onClick method. The constructor
 * looks up each view by id, casts it to the field's type and stores it on the activity. For each
 * clickable view it also keeps the view in a private field of this binding and attaches a
 * debouncing listener. unbind reverses this work and may run only once after construction: it
 * clears every field the constructor set on the activity, then detaches each stored listener.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.raltetix.news.yuanherb.widget.shadowLayout.ShadowLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ReporterViewPagerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets this to null, which is how a second unbind call
   * is detected and rejected.
   */
  private ReporterViewPagerDetailsActivity target;

  /**
   * Each of these View fields holds a view that received a click listener, so unbind can still
   * reach it to remove the listener after the matching activity field has been nulled.
   */
  private View leftBackView;

  private View rightShareView;

  private View reporterDesView;

  private View reporterStatusView;

  private View leftBack2View;

  private View rightShare2View;

  private View newLayoutView;

  private View hotLayoutView;

  private View inputToMeView;

  /**
   * source is the layout root searched for every id. If an id is missing under it, or its view is
   * not of the expected class, the ButterKnife lookup throws IllegalStateException. The quoted
   * field text is used in that message, and the constructor stops at that point.
   */
  public ReporterViewPagerDetailsActivity_ViewBinding(ReporterViewPagerDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
    target.sub_detail_abl_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_abl_new, "field 'sub_detail_abl_new'", AppBarLayout.class);
    target.sub_detail_ctl_tab_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_ctl_tab_new, "field 'sub_detail_ctl_tab_new'", CollapsingToolbarLayout.class);
    target.sub_detail_ctl_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_ctl_new, "field 'sub_detail_ctl_new'", CollapsingToolbarLayout.class);
    // Clickable views are first fetched as plain View and then cast, so a single lookup serves
    // both the activity field and the listener registration. The description names both the field
    // and onClick for the error message.
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    leftBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before an earlier click has finished
    // being handled, then calls doClick. Every listener in this class forwards to the same
    // target.onClick, so that method has to tell the nine views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter captured by the anonymous class, not
        // this.target. Because of that, the listener keeps the activity reachable until unbind
        // removes it from the view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_share, "field 'right_share' and method 'onClick'");
    target.right_share = Utils.castView(view, R.id.right_share, "field 'right_share'", ImageView.class);
    rightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reporter_img = Utils.findRequiredViewAsType(source, R.id.reporter_img, "field 'reporter_img'", ImageView.class);
    target.reporter_name = Utils.findRequiredViewAsType(source, R.id.reporter_name, "field 'reporter_name'", TextView.class);
    target.reporter_publish = Utils.findRequiredViewAsType(source, R.id.reporter_publish, "field 'reporter_publish'", TextView.class);
    target.reporter_fans = Utils.findRequiredViewAsType(source, R.id.reporter_fans, "field 'reporter_fans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reporter_des, "field 'reporter_des' and method 'onClick'");
    target.reporter_des = Utils.castView(view, R.id.reporter_des, "field 'reporter_des'", TextView.class);
    reporterDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reporter_status, "field 'reporter_status' and method 'onClick'");
    target.reporter_status = Utils.castView(view, R.id.reporter_status, "field 'reporter_status'", TextView.class);
    reporterStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sub_detail_tb_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_tb_new, "field 'sub_detail_tb_new'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.left_back2, "field 'left_back2' and method 'onClick'");
    target.left_back2 = Utils.castView(view, R.id.left_back2, "field 'left_back2'", ImageView.class);
    leftBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_share_2, "field 'right_share_2' and method 'onClick'");
    target.right_share_2 = Utils.castView(view, R.id.right_share_2, "field 'right_share_2'", ImageView.class);
    rightShare2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_layout, "field 'new_layout' and method 'onClick'");
    target.new_layout = Utils.castView(view, R.id.new_layout, "field 'new_layout'", LinearLayout.class);
    newLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.new_tv = Utils.findRequiredViewAsType(source, R.id.new_tv, "field 'new_tv'", TextView.class);
    // new_line is bound as a plain View with no cast, so any view class is accepted for that id;
    // hot_line below is bound the same way.
    target.new_line = Utils.findRequiredView(source, R.id.new_line, "field 'new_line'");
    view = Utils.findRequiredView(source, R.id.hot_layout, "field 'hot_layout' and method 'onClick'");
    target.hot_layout = Utils.castView(view, R.id.hot_layout, "field 'hot_layout'", LinearLayout.class);
    hotLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hot_tv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'hot_tv'", TextView.class);
    target.hot_line = Utils.findRequiredView(source, R.id.hot_line, "field 'hot_line'");
    target.user_details_layout = Utils.findRequiredViewAsType(source, R.id.user_details_layout, "field 'user_details_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.input_to_me, "field 'input_to_me' and method 'onClick'");
    target.input_to_me = Utils.castView(view, R.id.input_to_me, "field 'input_to_me'", ShadowLayout.class);
    inputToMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.main_slide_layout = Utils.findRequiredViewAsType(source, R.id.main_slide_layout, "field 'main_slide_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReporterViewPagerDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the view tree be released even while the activity object
    // itself stays alive.
    target.layout_error = null;
    target.view_error_iv = null;
    target.view_error_tv = null;
    target.viewPager = null;
    target.sub_detail_abl_new = null;
    target.sub_detail_ctl_tab_new = null;
    target.sub_detail_ctl_new = null;
    target.left_back = null;
    target.right_share = null;
    target.reporter_img = null;
    target.reporter_name = null;
    target.reporter_publish = null;
    target.reporter_fans = null;
    target.reporter_des = null;
    target.reporter_status = null;
    target.sub_detail_tb_new = null;
    target.left_back2 = null;
    target.right_share_2 = null;
    target.new_layout = null;
    target.new_tv = null;
    target.new_line = null;
    target.hot_layout = null;
    target.hot_tv = null;
    target.hot_line = null;
    target.user_details_layout = null;
    target.input_to_me = null;
    target.main_slide_layout = null;

    // Each listener captured the activity, so removing it cuts the link from the view back to the
    // activity. The stored View field is nulled right after, so this binding holds no views
    // either.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightShareView.setOnClickListener(null);
    rightShareView = null;
    reporterDesView.setOnClickListener(null);
    reporterDesView = null;
    reporterStatusView.setOnClickListener(null);
    reporterStatusView = null;
    leftBack2View.setOnClickListener(null);
    leftBack2View = null;
    rightShare2View.setOnClickListener(null);
    rightShare2View = null;
    newLayoutView.setOnClickListener(null);
    newLayoutView = null;
    hotLayoutView.setOnClickListener(null);
    hotLayoutView = null;
    inputToMeView.setOnClickListener(null);
    inputToMeView = null;
  }
}
