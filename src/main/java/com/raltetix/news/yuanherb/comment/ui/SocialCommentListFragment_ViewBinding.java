/*
 * Connects the fragment's nine @BindView fields to views found by id under the given root view,
 * and clears them again on unbind. Each lookup goes through Utils.findRequiredViewAsType, which
 * throws with the quoted field name when a view is missing or has the wrong type. unbind nulls the
 * stored target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SocialCommentListFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which uses it to know which fragment's fields to clear.
   */
  private SocialCommentListFragment target;

  /**
   * The source view must already contain every bound id; the first one missing stops binding with
   * an exception.
   */
  public SocialCommentListFragment_ViewBinding(SocialCommentListFragment target, View source) {
    this.target = target;

    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TypefaceTextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.listview_top = Utils.findRequiredViewAsType(source, R.id.listview_top, "field 'listview_top'", TextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.lvCommentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvCommentList'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    SocialCommentListFragment target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer references these views after unbinding.
    target.contentInitProgressbar = null;
    target.tvNoData = null;
    target.ivNoData = null;
    target.listview_top = null;
    target.parent_layout = null;
    target.noDataLayout = null;
    target.lvCommentList = null;
    target.refreshLayout = null;
    target.header_view = null;
  }
}
