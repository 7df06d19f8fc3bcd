/*
 * Binds NewsListActivity's content FrameLayout from the inflated view and clears it on unbind;
 * binding throws if the id is missing from the layout, and a second unbind throws because the
 * first one nulls target.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    target.layout_newslist_content = Utils.findRequiredViewAsType(source, R.id.layout_newslist_content, "field 'layout_newslist_content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_newslist_content = null;
  }
}
