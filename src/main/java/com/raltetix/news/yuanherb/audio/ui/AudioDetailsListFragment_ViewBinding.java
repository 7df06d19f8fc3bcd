/*
 * Connects AudioDetailsListFragment's annotated fields and its click handler to views in a given
 * root view. The constructor looks up each required view, casts it to the field's type and stores
 * it in the fragment. For the three clickable views it also keeps the view and installs a listener
 * that forwards to onViewClicked. unbind reverses all of this and may run only once per binding.
 */
package com.raltetix.news.yuanherb.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the fragment's views and the three click handlers. unbind clears them all.
 */
public class AudioDetailsListFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null in unbind, which is how a second unbind is detected.
   */
  private AudioDetailsListFragment target;

  /**
   * These are kept only so unbind can detach their click listeners.
   */
  private View playBtnView;

  private View sumCountView;

  private View layoutErrorView;

  public AudioDetailsListFragment_ViewBinding(final AudioDetailsListFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequired helpers throw IllegalStateException when the id is missing from
    // the layout or has the wrong type, so binding fails fast.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'play_btn' and method 'onViewClicked'");
    target.play_btn = Utils.castView(view, R.id.play_btn, "field 'play_btn'", TextView.class);
    playBtnView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables on a later frame, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sum_count, "field 'sum_count' and method 'onViewClicked'");
    target.sum_count = Utils.castView(view, R.id.sum_count, "field 'sum_count'", TextView.class);
    sumCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.top_header_play_layout = Utils.findRequiredViewAsType(source, R.id.top_header_play_layout, "field 'top_header_play_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    layoutErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
    target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    AudioDetailsListFragment target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.play_btn = null;
    target.sum_count = null;
    target.top_header_play_layout = null;
    target.layout_error = null;
    target.view_error_iv = null;
    target.splite_line = null;
    target.view_error_tv = null;
    target.loadingView = null;

    // Removing the listeners leaves the views with no reference back to the fragment.
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    sumCountView.setOnClickListener(null);
    sumCountView = null;
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
