/*
 * Connects the five views of the fragment's list layout to its fields. It also routes taps on the
 * error layout to onViewClicked through a debouncing listener. Each lookup throws if its view is
 * missing or has the wrong type. unbind() may run only once and clears each bound field and the
 * listener.
 */
package com.raltetix.news.yuanherb.activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class MyActivitesListFragment_ViewBinding implements Unbinder {
  private MyActivitesListFragment target;

  private View layoutErrorView;

  public MyActivitesListFragment_ViewBinding(final MyActivitesListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
    // One lookup supplies both the layoutError field and the view that receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyActivitesListFragment target = this.target;
    // Calling unbind() a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.layoutError = null;
    target.errorIv = null;
    target.view_error_tv = null;

    // Detaching the listener drops the captured fragment reference held by the view.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
