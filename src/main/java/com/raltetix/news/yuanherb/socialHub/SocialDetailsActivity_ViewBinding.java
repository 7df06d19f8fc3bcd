/*
 * Binds the fields of SocialDetailsActivity to views found under a layout root, and sends clicks
 * from ten of those views to the activity's onClick. The constructor resolves every id through
 * ButterKnife's required-view lookups and writes each result into the activity. For the ten
 * clickable views it also records the view in this binding and attaches a debouncing listener.
 * unbind may be called only once: it nulls every activity field the constructor set, then strips
 * those ten listeners, so the views and the activity stop referencing each other.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;

public class SocialDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in. unbind resets this to null, and a later unbind call then fails on
   * the null check.
   */
  private SocialDetailsActivity target;

  /**
   * These fields keep each view that got a click listener, because unbind clears the activity's
   * own references before it removes listeners and would otherwise have no way to reach the views.
   */
  private View leftBack1View;

  private View leftBack2View;

  private View rightShare1View;

  private View rightShare2View;

  private View layoutErrorView;

  private View newLayoutView;

  private View hotLayoutView;

  private View createSocialView;

  private View publishSocialView;

  private View shareSocialView;

  /**
   * source must contain a view for every id below, each of the class named in its lookup.
   * Otherwise ButterKnife throws IllegalStateException, naming the quoted field, and the
   * constructor ends at that lookup.
   */
  public SocialDetailsActivity_ViewBinding(SocialDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.sub_detail_tb_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_tb_new, "field 'sub_detail_tb_new'", Toolbar.class);
    target.sub_detail_abl_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_abl_new, "field 'sub_detail_abl_new'", AppBarLayout.class);
    // left_back is only looked up and cast, with no listener, unlike left_back1 and left_back2
    // below. This binding attaches nothing to it, so any click handling for that view lies with
    // the activity.
    target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    // Clickable views are fetched once as plain View, cast for the activity field, and the same
    // uncast reference is stored for unbind. The description string mentions onClick so an error
    // message shows that a click handler depends on this id.
    view = Utils.findRequiredView(source, R.id.left_back1, "field 'left_back1' and method 'onClick'");
    target.left_back1 = Utils.castView(view, R.id.left_back1, "field 'left_back1'", ImageView.class);
    leftBack1View = view;
    // The debouncing listener drops a click that comes in while a previous one is still pending,
    // then calls doClick. All ten listeners forward to one target.onClick, so the activity must
    // branch on the View passed in, for example its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This refers to the captured constructor parameter rather than this.target. Nulling
        // this.target in unbind therefore does not release the activity; only clearing the
        // listener does.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_back2, "field 'left_back2' and method 'onClick'");
    target.left_back2 = Utils.castView(view, R.id.left_back2, "field 'left_back2'", ImageView.class);
    leftBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_share_1, "field 'right_share_1' and method 'onClick'");
    target.right_share_1 = Utils.castView(view, R.id.right_share_1, "field 'right_share_1'", ImageView.class);
    rightShare1View = view;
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
    // splite_line and blank_view are stored as plain View without a class check, so the layout may
    // use any view type for them.
    target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.main_slide_layout = Utils.findRequiredViewAsType(source, R.id.main_slide_layout, "field 'main_slide_layout'", LinearLayout.class);
    target.top_bg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'top_bg'", ImageView.class);
    target.social_header_img = Utils.findRequiredViewAsType(source, R.id.social_header_img, "field 'social_header_img'", ImageView.class);
    target.user_header_img = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'user_header_img'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_splite = Utils.findRequiredViewAsType(source, R.id.user_splite, "field 'user_splite'", TextView.class);
    target.guanfang_flag = Utils.findRequiredViewAsType(source, R.id.guanfang_flag, "field 'guanfang_flag'", ImageView.class);
    target.social_main_flag = Utils.findRequiredViewAsType(source, R.id.social_main_flag, "field 'social_main_flag'", TextView.class);
    target.ip = Utils.findRequiredViewAsType(source, R.id.ip, "field 'ip'", TextView.class);
    target.follow_state_tv = Utils.findRequiredViewAsType(source, R.id.follow_state_tv, "field 'follow_state_tv'", TextView.class);
    target.follow_layout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'follow_layout'", RelativeLayout.class);
    // The error layout is clickable and reaches the same onClick as the back and share buttons, so
    // a tap on it is handled by whatever branch onClick takes for that view.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onClick'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    layoutErrorView = view;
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
    target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
    target.expand_img = Utils.findRequiredViewAsType(source, R.id.expand_img, "field 'expand_img'", ImageView.class);
    target.expand_parent_layout = Utils.findRequiredViewAsType(source, R.id.expand_parent_layout, "field 'expand_parent_layout'", RelativeLayout.class);
    target.blank_view = Utils.findRequiredView(source, R.id.blank_view, "field 'blank_view'");
    target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", LinearLayout.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
    // create_social, publish_social and share_social each get their own listener but share the
    // onClick entry point. Each must be an ImageView, or castView throws.
    view = Utils.findRequiredView(source, R.id.create_social, "field 'create_social' and method 'onClick'");
    target.create_social = Utils.castView(view, R.id.create_social, "field 'create_social'", ImageView.class);
    createSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_social, "field 'publish_social' and method 'onClick'");
    target.publish_social = Utils.castView(view, R.id.publish_social, "field 'publish_social'", ImageView.class);
    publishSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_social, "field 'share_social' and method 'onClick'");
    target.share_social = Utils.castView(view, R.id.share_social, "field 'share_social'", ImageView.class);
    shareSocialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookups from here to the end attach no listeners. user_parent_layout, des_parent_layout,
    // both style2 user layouts, layout1 and style2_banner_parent_layout are kept as plain View, so
    // their layout classes are not checked.
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.user_parent_layout = Utils.findRequiredView(source, R.id.user_parent_layout, "field 'user_parent_layout'");
    target.des_parent_layout = Utils.findRequiredView(source, R.id.des_parent_layout, "field 'des_parent_layout'");
    target.style2_user_parent_layout = Utils.findRequiredView(source, R.id.style2_user_parent_layout, "field 'style2_user_parent_layout'");
    target.style2_user_round_layout = Utils.findRequiredView(source, R.id.style2_user_round_layout, "field 'style2_user_round_layout'");
    target.sub_detail_ctl_tab_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_ctl_tab_new, "field 'sub_detail_ctl_tab_new'", CollapsingToolbarLayout.class);
    target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
    target.style2_title = Utils.findRequiredViewAsType(source, R.id.style2_title, "field 'style2_title'", TextView.class);
    target.style2_follow_tv = Utils.findRequiredViewAsType(source, R.id.style2_follow_tv, "field 'style2_follow_tv'", TextView.class);
    target.style2_follow_layout = Utils.findRequiredViewAsType(source, R.id.style2_follow_layout, "field 'style2_follow_layout'", RelativeLayout.class);
    target.style2_all_hot_tv = Utils.findRequiredViewAsType(source, R.id.style2_all_hot_tv, "field 'style2_all_hot_tv'", TextView.class);
    target.style2_icon = Utils.findRequiredViewAsType(source, R.id.style2_icon, "field 'style2_icon'", ImageView.class);
    target.style2_banner_parent_layout = Utils.findRequiredView(source, R.id.style2_banner_parent_layout, "field 'style2_banner_parent_layout'");
    // style2_banner must be an instance of the Banner class from com.youth.banner, otherwise the
    // cast inside the lookup throws IllegalStateException.
    target.style2_banner = Utils.findRequiredViewAsType(source, R.id.style2_banner, "field 'style2_banner'", Banner.class);
    target.category_recyclerview = Utils.findRequiredViewAsType(source, R.id.category_recyclerview, "field 'category_recyclerview'", RecyclerView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
    target.create_social_name = Utils.findRequiredViewAsType(source, R.id.create_social_name, "field 'create_social_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity field assigned in the constructor is set back to null here, in the same order.
    // After this the activity keeps no references into the layout and can no longer use those
    // views.
    target.sub_detail_tb_new = null;
    target.sub_detail_abl_new = null;
    target.left_back = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.title1 = null;
    target.title2 = null;
    target.left_back1 = null;
    target.left_back2 = null;
    target.right_share_1 = null;
    target.right_share_2 = null;
    target.splite_line = null;
    target.main_slide_layout = null;
    target.top_bg = null;
    target.social_header_img = null;
    target.user_header_img = null;
    target.user_name = null;
    target.user_splite = null;
    target.guanfang_flag = null;
    target.social_main_flag = null;
    target.ip = null;
    target.follow_state_tv = null;
    target.follow_layout = null;
    target.layout_error = null;
    target.new_layout = null;
    target.new_tv = null;
    target.new_line = null;
    target.hot_layout = null;
    target.hot_tv = null;
    target.hot_line = null;
    target.des_tv = null;
    target.expand_img = null;
    target.expand_parent_layout = null;
    target.blank_view = null;
    target.notice_layout = null;
    target.notice_tv = null;
    target.create_social = null;
    target.publish_social = null;
    target.share_social = null;
    target.frame_layout = null;
    target.coordinator = null;
    target.user_parent_layout = null;
    target.des_parent_layout = null;
    target.style2_user_parent_layout = null;
    target.style2_user_round_layout = null;
    target.sub_detail_ctl_tab_new = null;
    target.layout1 = null;
    target.style2_title = null;
    target.style2_follow_tv = null;
    target.style2_follow_layout = null;
    target.style2_all_hot_tv = null;
    target.style2_icon = null;
    target.style2_banner_parent_layout = null;
    target.style2_banner = null;
    target.category_recyclerview = null;
    target.swiperefresh = null;
    target.create_social_name = null;

    // Listeners go last because they are reached through this binding's own View fields, not the
    // activity's now-null ones. Setting each listener to null drops the captured activity, and
    // nulling the field drops the view from this binding.
    leftBack1View.setOnClickListener(null);
    leftBack1View = null;
    leftBack2View.setOnClickListener(null);
    leftBack2View = null;
    rightShare1View.setOnClickListener(null);
    rightShare1View = null;
    rightShare2View.setOnClickListener(null);
    rightShare2View = null;
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
    newLayoutView.setOnClickListener(null);
    newLayoutView = null;
    hotLayoutView.setOnClickListener(null);
    hotLayoutView = null;
    createSocialView.setOnClickListener(null);
    createSocialView = null;
    publishSocialView.setOnClickListener(null);
    publishSocialView = null;
    shareSocialView.setOnClickListener(null);
    shareSocialView = null;
  }
}
