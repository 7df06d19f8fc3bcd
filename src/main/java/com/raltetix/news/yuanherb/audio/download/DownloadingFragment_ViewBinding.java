/*
 * ButterKnife binding for DownloadingFragment. The constructor looks up each required view by id,
 * casts it and assigns it to the fragment's fields. Three of those views get debouncing click
 * listeners that forward to target.onClick, and the views are kept so unbind can later detach
 * their listeners.
 */
package com.raltetix.news.yuanherb.audio.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  private View operationTextView;

  private View operationIconView;

  private View bottomDeleteLayoutView;

  /**
   * findRequiredView and castView throw if an id is missing or has the wrong type, naming the
   * field in the message.
   */
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    target.hint = Utils.findRequiredView(source, R.id.download_hint, "field 'hint'");
    target.header = Utils.findRequiredView(source, R.id.download_header, "field 'header'");
    View view;
    view = Utils.findRequiredView(source, R.id.download_operation_text, "field 'operationText' and method 'onClick'");
    target.operationText = Utils.castView(view, R.id.download_operation_text, "field 'operationText'", TextView.class);
    operationTextView = view;
    // DebouncingOnClickListener passes a click to doClick only when no other click is being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'operationIcon' and method 'onClick'");
    target.operationIcon = Utils.castView(view, R.id.left_icon, "field 'operationIcon'", ImageView.class);
    operationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.download_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bottom_delete_layout, "field 'bottom_delete_layout' and method 'onClick'");
    target.bottom_delete_layout = Utils.castView(view, R.id.bottom_delete_layout, "field 'bottom_delete_layout'", RelativeLayout.class);
    bottomDeleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches the three click listeners; target is nulled
   * first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    DownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;
    target.header = null;
    target.operationText = null;
    target.operationIcon = null;
    target.recyclerView = null;
    target.bottom_delete_layout = null;

    operationTextView.setOnClickListener(null);
    operationTextView = null;
    operationIconView.setOnClickListener(null);
    operationIconView = null;
    bottomDeleteLayoutView.setOnClickListener(null);
    bottomDeleteLayoutView = null;
  }
}
