/*
 * Binds the views of a TopicPlusColumnListFragment from its root view and routes clicks on the
 * error layout to the fragment's onClick. Eight fields are filled by required, typed lookups that
 * throw on a missing id or wrong class. unbind clears those fields, detaches the click listener
 * and drops the target, so calling it twice throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicPlusColumnListFragment_ViewBinding implements Unbinder {
  private TopicPlusColumnListFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the click listener after
   * target.layoutError has been nulled.
   */
  private View layoutErrorView;

  public TopicPlusColumnListFragment_ViewBinding(final TopicPlusColumnListFragment target,
      View source) {
    this.target = target;

    target.topicListFragment = Utils.findRequiredViewAsType(source, R.id.topic_list_fragment, "field 'topicListFragment'", ListViewOfNews.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    View view;
    // Looked up as a plain View first because one view serves both the layoutError field and the
    // click binding; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, then forwards the view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
    target.proNewslist = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'proNewslist'", AVLoadingIndicatorView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", FrameLayout.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicPlusColumnListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicListFragment = null;
    target.btnRefresh = null;
    target.layoutError = null;
    target.errorIv = null;
    target.proNewslist = null;
    target.parent_layout = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // Removing the listener releases the anonymous class, which captures target, before the view
    // reference itself is dropped.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
