/*
 * Connects TopicDiscussDetailFragment's view fields to views in its layout: toolbar and app bar,
 * top image and its background, title, loading spinner, input fields, share button, bottom bar,
 * comment ListView, and a SmartRefreshLayout with its classic header. The constructor looks up
 * each view by id and casts it to the field's type. unbind releases every reference and can run
 * only once.
 */
package com.raltetix.news.yuanherb.topicPlus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicDiscussDetailFragment_ViewBinding implements Unbinder {
  private TopicDiscussDetailFragment target;

  /**
   * Each lookup throws if the id is absent from source or the view can't be cast, so a layout
   * change that drops or retypes one of these ids fails when the fragment binds, not on first use.
   */
  public TopicDiscussDetailFragment_ViewBinding(TopicDiscussDetailFragment target, View source) {
    this.target = target;

    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.topicToolbar = Utils.findRequiredViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'", Toolbar.class);
    target.left_layout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'left_layout'", RelativeLayout.class);
    target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
    target.appbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'", AppBarLayout.class);
    target.imgTopicDiscussDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_detail_top_img, "field 'imgTopicDiscussDetailTopImg'", ImageView.class);
    target.imgTopicDiscussDetailTopImgBg = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_detail_top_img_bg, "field 'imgTopicDiscussDetailTopImgBg'", ImageView.class);
    target.tvTopicDicussDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_dicuss_detail_title, "field 'tvTopicDicussDetailTitle'", TextView.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.llTopicDetailBack = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_back, "field 'llTopicDetailBack'", LinearLayout.class);
    // Typed as TextView, so an EditText in the layout also fits, since it extends TextView.
    target.edtTopicInputTopic = Utils.findRequiredViewAsType(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TextView.class);
    target.edtTopicDiscussInputComment = Utils.findRequiredViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TextView.class);
    target.llBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
    // Uses findRequiredView without a cast, so this field accepts whatever View type the layout
    // declares for that id.
    target.imgBtnDetailShare = Utils.findRequiredView(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'");
    target.ll_topic_detail_bottom = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_bottom, "field 'll_topic_detail_bottom'", LinearLayout.class);
    // The field lvTopicDiscussContent binds to the comment_list id; renaming either side means
    // updating this mapping.
    target.lvTopicDiscussContent = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvTopicDiscussContent'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    TopicDiscussDetailFragment target = this.target;
    // Target is read into a local, checked and cleared before the fields are nulled, so a second
    // unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every bound view, so any fragment code that touches these fields after unbind sees
    // null.
    target.video_layout = null;
    target.topicToolbar = null;
    target.left_layout = null;
    target.left_back = null;
    target.appbarLayoutTopic = null;
    target.imgTopicDiscussDetailTopImg = null;
    target.imgTopicDiscussDetailTopImgBg = null;
    target.tvTopicDicussDetailTitle = null;
    target.avloadingprogressbar = null;
    target.llTopicDetailBack = null;
    target.edtTopicInputTopic = null;
    target.edtTopicDiscussInputComment = null;
    target.llBtnDetailShare = null;
    target.imgBtnDetailShare = null;
    target.ll_topic_detail_bottom = null;
    target.lvTopicDiscussContent = null;
    target.refreshLayout = null;
    target.header_view = null;
  }
}
