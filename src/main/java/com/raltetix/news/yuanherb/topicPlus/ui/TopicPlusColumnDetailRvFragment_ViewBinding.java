/*
 * Fills ten view fields of a TopicPlusColumnDetailRvFragment from its root view and clears them
 * again on unbind. The constructor looks up each id as a required view of the stated type, so a
 * missing id or a mismatched class throws during construction rather than on first use. unbind
 * nulls the same fields and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnDetailRvFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterward marks the binding as already cleared.
   */
  private TopicPlusColumnDetailRvFragment target;

  public TopicPlusColumnDetailRvFragment_ViewBinding(TopicPlusColumnDetailRvFragment target, View source) {
    this.target = target;

    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.tvTopicDetailITake = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", LinearLayout.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
    target.join_tv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'join_tv'", TextView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", ScrollFloatinigButton.class);
    // The XRecyclerView with id comment_list is stored in the field named topicDetailFragment, so
    // the field name and the id differ here.
    target.topicDetailFragment = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'topicDetailFragment'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before clearing views makes a repeat call
    // fail at the check instead of writing to a released fragment.
    TopicPlusColumnDetailRvFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment keeps no references into the layout
    // after unbinding.
    target.avloadingprogressbar = null;
    target.tvTopicDetailITake = null;
    target.video_layout = null;
    target.join_tv = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.share_layout = null;
    target.topicDetailFragment = null;
    target.refreshLayout = null;
    target.header_view = null;
  }
}
