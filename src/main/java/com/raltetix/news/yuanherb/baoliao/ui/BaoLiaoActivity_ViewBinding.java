/*
 * Connects BaoLiaoActivity to its layout. It looks up the toolbar and the back image in the source
 * view and stores them in the activity's fields. Back-image clicks reach target.onClick through
 * ButterKnife's debouncing listener, and unbind clears all of it.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class BaoLiaoActivity_ViewBinding implements Unbinder {
  private BaoLiaoActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was attached to.
   */
  private View backView;

  public BaoLiaoActivity_ViewBinding(final BaoLiaoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaoLiaoActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imgLeftNavagationBack = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
