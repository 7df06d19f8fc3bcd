/*
 * Connects lv_my_quanerio_follows from the inflated layout to the fragment's lvMyQuanerioFollows
 * field in the constructor, and releases it in unbind.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

/**
 * Binds only lvMyQuanerioFollows. unbind() nulls it, and calling unbind() a second time throws.
 */
public class MyQuaneRioFollowsListFragment_ViewBinding implements Unbinder {
  private MyQuaneRioFollowsListFragment target;

  public MyQuaneRioFollowsListFragment_ViewBinding(MyQuaneRioFollowsListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // ListViewOfNews, so the layout must provide it.
    target.lvMyQuanerioFollows = Utils.findRequiredViewAsType(source, R.id.lv_my_quanerio_follows, "field 'lvMyQuanerioFollows'", ListViewOfNews.class);
  }

  @Override
  public void unbind() {
    MyQuaneRioFollowsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listener was attached, so clearing the field is all unbind has to undo.
    target.lvMyQuanerioFollows = null;
  }
}
