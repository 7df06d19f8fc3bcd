/*
 * Connects the views of QuaneRioPlusDetailFragment's layout to its fields. Five views (both back
 * buttons, both share buttons and tv_topic_detail_i_take) also get a DebouncingOnClickListener
 * that forwards to the one target.OnClick, so OnClick must tell them apart by the view it
 * receives. Those five Views are also kept in this object's own fields, which lets unbind detach
 * their listeners after clearing the fragment's fields. The remaining views are bound as fields
 * only.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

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
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * The constructor binds every view and listener; unbind reverses both and can run once.
 */
public class QuaneRioPlusDetailFragment_ViewBinding implements Unbinder {
  private QuaneRioPlusDetailFragment target;

  /**
   * These five View fields exist only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View collapsingLeftBackView;

  private View collapsingRightShareView;

  private View leftBackView;

  private View rightShareView;

  private View tvTopicDetailITakeView;

  public QuaneRioPlusDetailFragment_ViewBinding(final QuaneRioPlusDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView keeps the plain View for attaching the listener, and castView then checks
    // it is an ImageView for the typed field.
    view = Utils.findRequiredView(source, R.id.collapsing_left_back, "field 'collapsingLeftBack' and method 'OnClick'");
    target.collapsingLeftBack = Utils.castView(view, R.id.collapsing_left_back, "field 'collapsingLeftBack'", ImageView.class);
    collapsingLeftBackView = view;
    // Target is final so the anonymous listener can capture it. Tapping collapsing_left_back calls
    // OnClick with that view, and Butter Knife's debouncing suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collapsing_right_share, "field 'collapsingRightshare' and method 'OnClick'");
    target.collapsingRightshare = Utils.castView(view, R.id.collapsing_right_share, "field 'collapsingRightshare'", ImageView.class);
    collapsingRightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here to the next clickable view the bindings are fields only, with no listeners.
    target.quanerioPlusToolbar = Utils.findRequiredViewAsType(source, R.id.quanerio_plus_toolbar, "field 'quanerioPlusToolbar'", Toolbar.class);
    target.appbarLayoutQuanerioPlus = Utils.findRequiredViewAsType(source, R.id.appbar_layout_quanerio_plus, "field 'appbarLayoutQuanerioPlus'", AppBarLayout.class);
    target.collapsingQuanerioPlus = Utils.findRequiredViewAsType(source, R.id.collapsing_quanerio_plus, "field 'collapsingQuanerioPlus'", CollapsingToolbarLayout.class);
    // The id rl_ask_bar_plus_top_info does not match the field name rlQuaneRioPlusTopInfo, so
    // renaming either one means this line must change too.
    target.rlQuaneRioPlusTopInfo = Utils.findRequiredViewAsType(source, R.id.rl_ask_bar_plus_top_info, "field 'rlQuaneRioPlusTopInfo'", RelativeLayout.class);
    target.imgQuanerioPlusDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_quanerio_plus_detail_top_img, "field 'imgQuanerioPlusDetailTopImg'", SelfadaptionImageView.class);
    target.tvQuaneRioPlusTitle = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_title, "field 'tvQuaneRioPlusTitle'", TextView.class);
    target.imgTopicDetailBackTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_detail_back_top_img, "field 'imgTopicDetailBackTopImg'", ImageView.class);
    target.roungImgQuanerioPlusPhoto = Utils.findRequiredViewAsType(source, R.id.roung_img_quanerio_plus_photo, "field 'roungImgQuanerioPlusPhoto'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.left_back, "field 'leftBack' and method 'OnClick'");
    target.leftBack = Utils.castView(view, R.id.left_back, "field 'leftBack'", ImageView.class);
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as a plain View with no type check, so any view type in the layout satisfies it.
    target.topic_toolbar_view = Utils.findRequiredView(source, R.id.topic_toolbar_view, "field 'topic_toolbar_view'");
    view = Utils.findRequiredView(source, R.id.right_share, "field 'rightShare' and method 'OnClick'");
    target.rightShare = Utils.castView(view, R.id.right_share, "field 'rightShare'", ImageView.class);
    rightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rightFlowBtn = Utils.findRequiredViewAsType(source, R.id.right_flow_btn, "field 'rightFlowBtn'", TextView.class);
    target.tvQuanerioPlusFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_follow_num, "field 'tvQuanerioPlusFollowNum'", TextView.class);
    target.tvQuanerioPlusQuestionNum = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_question_num, "field 'tvQuanerioPlusQuestionNum'", TextView.class);
    target.tvQuanerioPlusQuestionStatus = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_question_status, "field 'tvQuanerioPlusQuestionStatus'", TextView.class);
    // Despite its tv_ prefix, this id is cast to LinearLayout, so the layout must use a
    // LinearLayout or a subclass here.
    view = Utils.findRequiredView(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake' and method 'OnClick'");
    target.tvTopicDetailITake = Utils.castView(view, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", LinearLayout.class);
    tvTopicDetailITakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    // The field lvQuanerioPlus1uestionList is bound from lv_quanerio_plus_question_list, so the
    // field and id names are not interchangeable.
    target.lvQuanerioPlus1uestionList = Utils.findRequiredViewAsType(source, R.id.lv_quanerio_plus_question_list, "field 'lvQuanerioPlus1uestionList'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    QuaneRioPlusDetailFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to its views so they can be collected once its view is gone.
    target.collapsingLeftBack = null;
    target.collapsingRightshare = null;
    target.quanerioPlusToolbar = null;
    target.appbarLayoutQuanerioPlus = null;
    target.collapsingQuanerioPlus = null;
    target.rlQuaneRioPlusTopInfo = null;
    target.imgQuanerioPlusDetailTopImg = null;
    target.tvQuaneRioPlusTitle = null;
    target.imgTopicDetailBackTopImg = null;
    target.roungImgQuanerioPlusPhoto = null;
    target.leftBack = null;
    target.topic_toolbar_view = null;
    target.rightShare = null;
    target.rightFlowBtn = null;
    target.tvQuanerioPlusFollowNum = null;
    target.tvQuanerioPlusQuestionNum = null;
    target.tvQuanerioPlusQuestionStatus = null;
    target.tvTopicDetailITake = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.lvQuanerioPlus1uestionList = null;
    target.refreshLayout = null;
    target.header_view = null;

    // Each listener captures the fragment, so it is removed before the View field is nulled.
    // Swapping the two lines would throw a NullPointerException, and skipping the removal would
    // keep the fragment reachable from the views.
    collapsingLeftBackView.setOnClickListener(null);
    collapsingLeftBackView = null;
    collapsingRightShareView.setOnClickListener(null);
    collapsingRightShareView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightShareView.setOnClickListener(null);
    rightShareView = null;
    tvTopicDetailITakeView.setOnClickListener(null);
    tvTopicDetailITakeView = null;
  }
}
