/*
 * Wires the web view activity's annotated views. Each field is looked up by id in the root view
 * and cast to its type, and the six clickable ids get listeners that forward to the activity's
 * onClick. The clickable views are also kept here so unbind can detach their listeners after
 * nulling the activity's fields. img_left_close receives only a listener; this binder assigns no
 * field for it. unbind clears target first, so a second call throws.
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

public class XiaoETongWebViewActivity_ViewBinding implements Unbinder {
  private XiaoETongWebViewActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the activity's own fields are nulled
   * separately.
   */
  private View imgRightSubmitView;

  private View imgRightShareView;

  private View imgRightFinishView;

  private View imgLeftBackView;

  private View layoutErrorView;

  private View imgLeftCloseView;

  public XiaoETongWebViewActivity_ViewBinding(final XiaoETongWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, naming both the field and the method in its
    // message; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    imgRightSubmitView = view;
    // ButterKnife's debouncing listener drops a click that arrives too soon after another, then
    // passes the view to onClick, where a switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_share, "field 'img_right_share' and method 'onClick'");
    target.img_right_share = Utils.castView(view, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
    imgRightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_finish, "field 'img_right_finish' and method 'onClick'");
    target.img_right_finish = Utils.castView(view, R.id.img_right_finish, "field 'img_right_finish'", ImageView.class);
    imgRightFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flHomeWebviewActivity = Utils.findRequiredViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back' and method 'onClick'");
    target.img_left_navagation_back = Utils.castView(view, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    imgLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // Bound for the click only: the description names just the method, and no field is assigned.
    view = Utils.findRequiredView(source, R.id.img_left_close, "method 'onClick'");
    imgLeftCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    XiaoETongWebViewActivity target = this.target;
    // Unbinding twice is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRightSubmit = null;
    target.img_right_share = null;
    target.img_right_finish = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
    target.img_left_navagation_back = null;
    target.layoutError = null;
    target.errorIv = null;

    // Listeners are removed so the views no longer reach the activity through the captured target.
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
