/*
 * Binds HomeWebViewOutActivity's views for Butter Knife. The constructor finds each required view
 * in source, casts it to its declared type and stores it in the activity's fields. It also routes
 * clicks on the close icon and the error layout to the activity's onClick. unbind reverses this,
 * clearing the fields and listeners once and failing on a second call.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeWebViewOutActivity_ViewBinding implements Unbinder {
  private HomeWebViewOutActivity target;

  private View imgRightSubmitView;

  private View layoutErrorView;

  /**
   * Each lookup fails with the quoted description if the layout lacks the view.
   */
  public HomeWebViewOutActivity_ViewBinding(final HomeWebViewOutActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    // The view is kept so unbind can detach its listener.
    imgRightSubmitView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flHomeWebviewActivity = Utils.findRequiredViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
  }

  /**
   * Clears target first, so a second call throws instead of silently repeating.
   */
  @Override
  public void unbind() {
    HomeWebViewOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRightSubmit = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
    target.errorIv = null;

    imgRightSubmitView.setOnClickListener(null);
    imgRightSubmitView = null;
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
