/*
 * Connects a SearchSubMoreFragment to the views of its layout: the constructor finds five required
 * views under the given root by id and stores each in a fragment field, and unbind sets them back
 * to null. Each instance can be unbound only once.
 */
package com.raltetix.news.yuanherb.subscribe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

public class SearchSubMoreFragment_ViewBinding implements Unbinder {
  private SearchSubMoreFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * has another type, so a bad layout stops binding at that view.
   */
  public SearchSubMoreFragment_ViewBinding(SearchSubMoreFragment target, View source) {
    this.target = target;

    target.subMoreLv = Utils.findRequiredViewAsType(source, R.id.sub_more_lv, "field 'subMoreLv'", ListViewOfNews.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.sub_more_sort_lay = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_lay, "field 'sub_more_sort_lay'", LinearLayout.class);
    target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchSubMoreFragment target = this.target;
    // Because this.target is cleared first, a second unbind hits this check and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subMoreLv = null;
    target.layout_error = null;
    target.sub_more_sort_lay = null;
    target.view_error_iv = null;
    target.view_error_tv = null;
  }
}
