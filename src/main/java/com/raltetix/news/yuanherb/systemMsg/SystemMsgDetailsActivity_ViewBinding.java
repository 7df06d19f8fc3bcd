/*
 * Binds the views of SystemMsgDetailsActivity's layout into that activity's fields and routes taps
 * on the error layout to its onViewClicked. The constructor must run before the activity touches
 * any bound field, and unbind clears every field and the one click listener so the views are no
 * longer held through this object.
 */
package com.raltetix.news.yuanherb.systemMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyWebView2;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class SystemMsgDetailsActivity_ViewBinding implements Unbinder {
  private SystemMsgDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener from the error layout.
   */
  private View layoutErrorView;

  public SystemMsgDetailsActivity_ViewBinding(final SystemMsgDetailsActivity target, View source) {
    this.target = target;

    target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
    // The required lookup fails at bind time if the layout has no view with this id, so the
    // activity never gets a null field here.
    View view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    // The debouncing listener drops taps that come too close together, so onViewClicked does not
    // run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextViewInCircle.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TypefaceTextViewInCircle.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    target.system_left_icon = Utils.findRequiredViewAsType(source, R.id.system_left_icon, "field 'system_left_icon'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView2.class);
  }

  @Override
  public void unbind() {
    SystemMsgDetailsActivity target = this.target;
    // A cleared target marks bindings already released; calling unbind a second time throws
    // instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewErrorIv = null;
    target.viewErrorTv = null;
    target.layoutError = null;
    target.title = null;
    target.time = null;
    target.topLayout = null;
    target.system_left_icon = null;
    target.webview = null;

    // Detaching the listener matters because the anonymous listener holds the activity through the
    // final target parameter.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
