/*
 * Binds the views of an ActivitesChildListFragment to its fields by looking them up by id in the
 * given root view. It also routes clicks on the error layout to the fragment's onViewClicked.
 * unbind() undoes this: it nulls every bound field and detaches the click listener, and it may run
 * only once.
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

public class ActivitesChildListFragment_ViewBinding implements Unbinder {
  private ActivitesChildListFragment target;

  /**
   * Kept only so unbind() can remove the click listener from the error layout after the target's
   * own field has been cleared.
   */
  private View layoutErrorView;

  public ActivitesChildListFragment_ViewBinding(final ActivitesChildListFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // triggers only one onViewClicked call and therefore one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivitesChildListFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.layoutError = null;
    target.errorIv = null;
    target.view_error_tv = null;

    // The listener is detached as well, because its anonymous class holds the final target
    // reference and would otherwise keep the fragment reachable through the view.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
