package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Looks up seven views in the fragment's layout by id and stores each one in the matching
 * BaoliaoListFragment field. These are the recycler, the refresh layout and its header, and two
 * error layouts with their texts. Each lookup is required, so a missing view or one of the wrong
 * type fails during binding. No listeners are attached, so unbind only nulls the fields.
 */
public class BaoliaoListFragment_ViewBinding implements Unbinder {
  private BaoliaoListFragment target;

  public BaoliaoListFragment_ViewBinding(BaoliaoListFragment target, View source) {
    this.target = target;

    // The field name and the layout id differ here: the recycler is found under comment_list.
    target.baoliaoRecycler = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'baoliaoRecycler'", XRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
    // The restrict-error layout and the general error layout are bound as separate containers,
    // each with its own text view.
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BaoliaoListFragment target = this.target;
    // Calling unbind a second time throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baoliaoRecycler = null;
    target.refreshLayout = null;
    target.header_view = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.layout_error = null;
    target.view_error_tv = null;
  }
}
