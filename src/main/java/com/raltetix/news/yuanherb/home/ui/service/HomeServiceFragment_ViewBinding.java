/*
 * Connects the service fragment's list, loading indicator and error views to its layout, and sends
 * clicks on the error layout to the fragment's onClick. The constructor looks up every view as
 * required. The error layout is also kept in a field of this class so that unbind can take its
 * click listener off after the fragment's fields are nulled. Calling unbind twice throws.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeServiceFragment_ViewBinding implements Unbinder {
  private HomeServiceFragment target;

  /**
   * Kept separately from target.layoutError because the fragment's field is nulled first, before
   * the listener is removed.
   */
  private View layoutErrorView;

  public HomeServiceFragment_ViewBinding(final HomeServiceFragment target, View source) {
    this.target = target;

    View view;
    target.wwHomeService = Utils.findRequiredViewAsType(source, R.id.ww_home_service, "field 'wwHomeService'", RecyclerView.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    // The error layout is fetched once as a plain View and then cast, so the same object serves
    // both as the fragment field and as the click source.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    layoutErrorView = view;
    // The debouncing listener drops rapid repeated clicks before calling the fragment's onClick
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wwHomeService = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
    target.errorIv = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;

    // Removing the listener stops the view from holding a reference to the fragment after unbind.
    layoutErrorView.setOnClickListener(null);
    layoutErrorView = null;
  }
}
