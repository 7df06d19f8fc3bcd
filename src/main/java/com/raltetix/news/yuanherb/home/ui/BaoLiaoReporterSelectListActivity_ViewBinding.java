/*
 * Butter Knife binding for BaoLiaoReporterSelectListActivity. It binds the save TextView and
 * routes its clicks to onViewClicked, and unbind clears both the field and the listener; it may
 * run only once.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class BaoLiaoReporterSelectListActivity_ViewBinding implements Unbinder {
  private BaoLiaoReporterSelectListActivity target;

  private View saveView;

  public BaoLiaoReporterSelectListActivity_ViewBinding(BaoLiaoReporterSelectListActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view is both the bound field and the click target. It is kept in saveView so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'baoliao_save' and method 'onViewClicked'");
    target.baoliao_save = Utils.castView(view, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
    saveView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so rapid
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BaoLiaoReporterSelectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baoliao_save = null;

    // The listener is removed as well as the field, so the view no longer holds a reference back
    // to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
