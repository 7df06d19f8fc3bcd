/*
 * Binds AboutActivity's four view fields from a root view and clears them again. The constructor
 * looks up each id in source and fails if a required view is missing or has the wrong type. unbind
 * nulls the fields and works once; a second call throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity activity;

  public AboutActivity_ViewBinding(AboutActivity activity, View source) {
    this.activity = activity;

    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.flAboutUs = Utils.findRequiredViewAsType(source, R.id.fl_about_us, "field 'flAboutUs'", FrameLayout.class);
    activity.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // blank_view is a plain View, so it is looked up without a type check.
    activity.blank_view = Utils.findRequiredView(source, R.id.blank_view, "field 'blank_view'");
  }

  @Override
  public void unbind() {
    AboutActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbar = null;
    activity.flAboutUs = null;
    activity.avLoadingIndicatorView = null;
    activity.blank_view = null;
  }
}
