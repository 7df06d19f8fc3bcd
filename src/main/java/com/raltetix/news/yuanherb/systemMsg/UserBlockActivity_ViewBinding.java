/*
 * Binds the views of UserBlockActivity's layout into its fields and sends taps on the error layout
 * and the remove-all button to its onViewClicked. The constructor runs before the activity uses
 * those fields, and unbind nulls them and detaches both click listeners.
 */
package com.raltetix.news.yuanherb.systemMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class UserBlockActivity_ViewBinding implements Unbinder {
  private UserBlockActivity target;

  private View layoutErrorView;

  /**
   * Holds the remove-all button view only so unbind can remove its listener.
   */
  private View rightBlockView;

  public UserBlockActivity_ViewBinding(final UserBlockActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
    // Both required lookups fail at bind time when the id is absent, and each view then feeds a
    // debounced listener into the same onViewClicked, which tells the two apart by view id.
    View view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The local view is reused for the second clickable view after the first one was stored in
    // layoutErrorView.
    view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'rightUserBlock' and method 'onViewClicked'");
    target.rightUserBlock = Utils.castView(view, R.id.baoliao_save, "field 'rightUserBlock'", TextView.class);
    rightBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserBlockActivity target = this.target;
    // Unbinding twice throws, because the cleared target marks bindings already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.viewErrorIv = null;
    target.viewErrorTv = null;
    target.layoutError = null;
    target.rightUserBlock = null;

    // Both listeners hold the activity through the final target parameter, so each is detached
    // before its view reference is dropped.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
    rightBlockView.setOnClickListener(null);
    rightBlockView = null;
  }
}
