/*
 * Fills the fragment's four view fields from the inflated layout and routes taps on the error
 * layout to onViewClicked. unbind reverses this by clearing each field and removing the click
 * listener, and it may run only once.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class TvcastSavListFragment_ViewBinding implements Unbinder {
  private TvcastSavListFragment target;

  /**
   * Kept so unbind can remove the click listener that the constructor attached.
   */
  private View layoutErrorView;

  public TvcastSavListFragment_ViewBinding(final TvcastSavListFragment target, View source) {
    this.target = target;

    View view;
    target.sav_listview = Utils.findRequiredViewAsType(source, R.id.sav_listview, "field 'sav_listview'", ListViewOfNews.class);
    // layout_error is looked up once and serves both as a field and as the click source.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    layoutErrorView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TvcastSavListFragment target = this.target;
    // A second unbind fails, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sav_listview = null;
    target.layout_error = null;
    target.view_error_tv = null;
    target.view_error_iv = null;

    // Removes the listener so the view no longer refers back to the fragment.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
