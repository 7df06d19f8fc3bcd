/*
 * Connects the views of a web page service screen to its HomeServiceWebViewActivity target and
 * routes their clicks to the activity. For views that are both a field and a click source, the
 * constructor finds the view once, casts it into the field and installs a debouncing listener that
 * calls target.onClick. Views bound without a listener are simply looked up and typed. Each
 * clickable view is also kept in a field of this class so that unbind() can detach its listener
 * after clearing the activity's fields.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceWebViewActivity_ViewBinding implements Unbinder {
  private HomeServiceWebViewActivity target;

  /**
   * These saved views exist only so unbind() can remove the listeners it installed; they mirror
   * the six listeners set in the constructor.
   */
  private View imgRightSubmitView;

  private View imgRightShareView;

  private View imgRightFinishView;

  private View imgLeftBackView;

  private View layoutErrorView;

  private View imgLeftCloseView;

  /**
   * The target is final so the anonymous listeners can capture it; each listener forwards to the
   * same onClick method, which must tell views apart by clickedView.
   */
  public HomeServiceWebViewActivity_ViewBinding(final HomeServiceWebViewActivity target,
      View source) {
    this.target = target;

    View view;
    // Looked up untyped first so the same View can both receive the listener and be cast into the
    // ImageView field.
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    imgRightSubmitView = view;
    // The debouncing wrapper drops rapid repeat taps before doClick, so onClick does not run twice
    // for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_share, "field 'img_right_share' and method 'onClick'");
    target.img_right_share = Utils.castView(view, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
    imgRightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_finish, "field 'img_right_finish' and method 'onClick'");
    target.img_right_finish = Utils.castView(view, R.id.img_right_finish, "field 'img_right_finish'", ImageView.class);
    imgRightFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These four views take no clicks, so a typed lookup alone is enough.
    target.flHomeWebviewActivity = Utils.findRequiredViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
    target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    imgLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
    // The close button gets a listener but no activity field; only this binding keeps a reference
    // to it.
    view = Utils.findRequiredView(source, R.id.img_left_close, "method 'onClick'");
    imgLeftCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls the activity's fields first, then detaches every listener and drops the saved views;
   * calling it twice throws because target is cleared on the first call.
   */
  @Override
  public void unbind() {
    HomeServiceWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRightSubmit = null;
    target.img_right_share = null;
    target.img_right_finish = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.img_left_navagation_back = null;
    target.layoutError = null;
    target.errorIv = null;

    // Removing the listener stops a later tap from calling onClick on an activity that has already
    // been unbound.
    imgRightSubmitView.setOnClickListener(null);
    imgRightSubmitView = null;
    imgRightShareView.setOnClickListener(null);
    imgRightShareView = null;
    imgRightFinishView.setOnClickListener(null);
    imgRightFinishView = null;
    imgLeftBackView.setOnClickListener(null);
    imgLeftBackView = null;
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
    imgLeftCloseView.setOnClickListener(null);
    imgLeftCloseView = null;
  }
}
