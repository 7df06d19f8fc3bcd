/*
 * Binds the views of the live-detail layout to fields of LivingPortDetailActivity, routes clicks
 * from five of them to the activity's single onClick, and undoes all of it in unbind. The
 * constructor looks up each id in the source tree with ButterKnife's Utils helpers, which throw if
 * a required view is absent or has the wrong type. It keeps the five clickable views in private
 * fields so unbind can detach their listeners after the activity's own fields are cleared. unbind
 * works once per instance; a second call throws because target is cleared first.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LivingPortDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private LivingPortDetailActivity target;

  /**
   * Kept only so unbind can remove the share view's listener; the four view fields below do the
   * same for their own views.
   */
  private View viewShare;

  private View viewFloatingHideShow;

  private View viewSeeComment;

  private View viewRefreshStart;

  private View viewLeftBack;

  /**
   * Lookups run in the order written, so if an id is missing the exception stops binding and
   * leaves the fields set before it filled in.
   */
  public LivingPortDetailActivity_ViewBinding(final LivingPortDetailActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view: it is first fetched untyped so it can take a
    // listener, then cast to the field's type.
    View view;
    target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
    target.bottom_type_btn_layout = Utils.findRequiredViewAsType(source, R.id.bottom_type_btn_layout, "field 'bottom_type_btn_layout'", RadioGroup.class);
    target.floating_layout = Utils.findRequiredViewAsType(source, R.id.floating_layout, "field 'floating_layout'", RelativeLayout.class);
    target.page_layout = Utils.findRequiredViewAsType(source, R.id.page_layout, "field 'page_layout'", RelativeLayout.class);
    // The description string only feeds the exception message, naming both the field and the
    // method that needed this id.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread runs,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views call the same onClick, which must tell them apart by the view
        // passed in.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_hide_show, "field 'floating_hide_show' and method 'onClick'");
    target.floating_hide_show = Utils.castView(view, R.id.floating_hide_show, "field 'floating_hide_show'", ImageView.class);
    viewFloatingHideShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.top_live_join = Utils.findRequiredViewAsType(source, R.id.top_live_join, "field 'top_live_join'", TextView.class);
    target.des_scrollview = Utils.findRequiredViewAsType(source, R.id.des_scrollview, "field 'des_scrollview'", ScrollView.class);
    target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'see_list_item_detail_comment' and method 'onClick'");
    target.see_list_item_detail_comment = Utils.castView(view, R.id.see_list_item_detail_comment, "field 'see_list_item_detail_comment'", TextView.class);
    viewSeeComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.living_recyclerview = Utils.findRequiredViewAsType(source, R.id.living_recyclerview, "field 'living_recyclerview'", RecyclerView.class);
    target.comment_recyclerview = Utils.findRequiredViewAsType(source, R.id.comment_recyclerview, "field 'comment_recyclerview'", RecyclerView.class);
    target.top_live_status = Utils.findRequiredViewAsType(source, R.id.top_live_status, "field 'top_live_status'", TextView.class);
    target.left_red = Utils.findRequiredViewAsType(source, R.id.left_red, "field 'left_red'", TextView.class);
    target.start_time_tv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'start_time_tv'", TextView.class);
    target.normal_bg_img = Utils.findRequiredViewAsType(source, R.id.normal_bg_img, "field 'normal_bg_img'", ImageView.class);
    target.player_bg_img = Utils.findRequiredViewAsType(source, R.id.player_bg_img, "field 'player_bg_img'", ImageView.class);
    target.tvRefreshAlert = Utils.findRequiredViewAsType(source, R.id.tv_refresh_alert, "field 'tvRefreshAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh_start, "field 'btnRefreshStart' and method 'onClick'");
    target.btnRefreshStart = Utils.castView(view, R.id.btn_refresh_start, "field 'btnRefreshStart'", TextView.class);
    viewRefreshStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutLiveRefresh = Utils.findRequiredViewAsType(source, R.id.layout_live_refresh, "field 'layoutLiveRefresh'", RelativeLayout.class);
    target.loading_bar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loading_bar'", MaterialProgressBar.class);
    // The back button is wired the same way as the other four, so back taps also go through
    // onClick, not a separate handler.
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    viewLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottom_parent_layout = Utils.findRequiredViewAsType(source, R.id.bottom_parent_layout, "field 'bottom_parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of the method can still reach the
    // activity.
    LivingPortDetailActivity target = this.target;
    // Makes a repeated unbind fail with a clear message instead of a null dereference on the
    // cleared listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree, so the views can
    // be collected even if the activity object lives on.
    target.player_layout = null;
    target.bottom_type_btn_layout = null;
    target.floating_layout = null;
    target.page_layout = null;
    target.share = null;
    target.floating_hide_show = null;
    target.parent_layout = null;
    target.top_title = null;
    target.top_live_join = null;
    target.des_scrollview = null;
    target.des_tv = null;
    target.see_list_item_detail_comment = null;
    target.living_recyclerview = null;
    target.comment_recyclerview = null;
    target.top_live_status = null;
    target.left_red = null;
    target.start_time_tv = null;
    target.normal_bg_img = null;
    target.player_bg_img = null;
    target.tvRefreshAlert = null;
    target.btnRefreshStart = null;
    target.layoutLiveRefresh = null;
    target.loading_bar = null;
    target.left_back = null;
    target.bottom_parent_layout = null;

    // Listeners are removed through the stored views because the target fields were just nulled;
    // this also drops each listener's reference back to the activity.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewFloatingHideShow.setOnClickListener(null);
    viewFloatingHideShow = null;
    viewSeeComment.setOnClickListener(null);
    viewSeeComment = null;
    viewRefreshStart.setOnClickListener(null);
    viewRefreshStart = null;
    viewLeftBack.setOnClickListener(null);
    viewLeftBack = null;
  }
}
