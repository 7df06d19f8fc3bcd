/*
 * Binding for the abstract list fragment. The constructor looks up the required list view by id
 * and type, which fails if the layout lacks it. Unbind raises IllegalStateException on every call,
 * since no bindings are kept.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyListView2;

public class NewSubListFragment_ViewBinding implements Unbinder {
  public NewSubListFragment_ViewBinding(NewSubListFragment target, View source) {
    MyListView2 subMainLv = Utils.findRequiredViewAsType(source, R.id.sub_main_lv, "field 'sub_main_lv'", MyListView2.class);
    // the target class declares no field to receive this view
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
