/*
 * Binds a SplashActivity's fields to views found under a given root view, sends clicks on four of
 * those views to the activity's onClick, and undoes both in unbind. The constructor looks up each
 * view by id, casts it to the field's type and assigns it to the activity. For clickable views it
 * also keeps its own reference so unbind can detach the listener later. Every lookup is required,
 * so a missing id fails at bind time rather than leaving a null field. unbind works once; a second
 * call throws.
 */
package com.raltetix.news.yuanherb.welcome.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that detects a repeated
   * unbind.
   */
  private SplashActivity activity;

  /**
   * Held only so unbind can remove this view's click listener; the activity keeps its own
   * reference in ivSpashGif.
   */
  private View ivSpashGifView;

  private View ivSpashView;

  private View btnSplashSkipView;

  private View layoutErrorView;

  public SplashActivity_ViewBinding(SplashActivity activity, View view) {
    this.activity = activity;

    View ivSpashGifView = Utils.findRequiredView(view, R.id.ivSpashGif, "field 'ivSpashGif' and method 'onClick'");
    activity.ivSpashGif = Utils.castView(ivSpashGifView, R.id.ivSpashGif, "field 'ivSpashGif'", GifImageView.class);
    this.ivSpashGifView = ivSpashGifView;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick once.
    ivSpashGifView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All four listeners call the same onClick, so the activity must tell the source apart by
        // the view it receives.
        activity.onClick(view);
      }
    });
    activity.parent_layout = Utils.findRequiredViewAsType(view, R.id.parent_layout, "field 'parent_layout'", FrameLayout.class);
    View ivSpashView = Utils.findRequiredView(view, R.id.ivSpash, "field 'ivSpash' and method 'onClick'");
    activity.ivSpash = Utils.castView(ivSpashView, R.id.ivSpash, "field 'ivSpash'", ImageView.class);
    this.ivSpashView = ivSpashView;
    ivSpashView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    // The field name and the layout id differ here: player_layout is filled from videoFrameLayout.
    activity.player_layout = Utils.findRequiredViewAsType(view, R.id.videoFrameLayout, "field 'player_layout'", FrameLayout.class);
    activity.flSplashWebview = Utils.findRequiredViewAsType(view, R.id.flSplashWebview, "field 'flSplashWebview'", FrameLayout.class);
    View btnSplashSkipView = Utils.findRequiredView(view, R.id.btnSplashSkip, "field 'btnSplashSkip' and method 'onClick'");
    activity.btnSplashSkip = Utils.castView(btnSplashSkipView, R.id.btnSplashSkip, "field 'btnSplashSkip'", TextView.class);
    this.btnSplashSkipView = btnSplashSkipView;
    btnSplashSkipView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    View layoutErrorView = Utils.findRequiredView(view, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    activity.layoutError = Utils.castView(layoutErrorView, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    this.layoutErrorView = layoutErrorView;
    layoutErrorView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
    activity.errorIv = Utils.findRequiredViewAsType(view, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
    activity.layoutContent = Utils.findRequiredViewAsType(view, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = activity;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.ivSpashGif = null;
    target.parent_layout = null;
    target.ivSpash = null;
    target.player_layout = null;
    target.flSplashWebview = null;
    target.btnSplashSkip = null;
    target.layoutError = null;
    target.errorIv = null;
    target.layoutContent = null;

    // Detaching listeners stops these views from calling into the activity after unbind.
    ivSpashGifView.setOnClickListener(null);
    ivSpashGifView = null;
    ivSpashView.setOnClickListener(null);
    ivSpashView = null;
    btnSplashSkipView.setOnClickListener(null);
    btnSplashSkipView = null;
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
