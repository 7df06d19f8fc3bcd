/*
 * Binds the two container views of a NewsColumnRvListFragment from its inflated layout and clears
 * them again. The constructor fills the fragment's fields, and unbind may then run only once.
 */
package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class NewsColumnRvListFragment_ViewBinding implements Unbinder {
  private NewsColumnRvListFragment target;

  public NewsColumnRvListFragment_ViewBinding(NewsColumnRvListFragment target, View source) {
    this.target = target;

    target.rvlist_linearlayout = Utils.findRequiredViewAsType(source, R.id.rvlist_linearlayout, "field 'rvlist_linearlayout'", LinearLayout.class);
    target.fl_newslist_fragment = Utils.findRequiredViewAsType(source, R.id.fl_newslist_fragment, "field 'fl_newslist_fragment'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsColumnRvListFragment target = this.target;
    // A second unbind finds target already null and throws, so the fragment's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvlist_linearlayout = null;
    target.fl_newslist_fragment = null;

  }
}
