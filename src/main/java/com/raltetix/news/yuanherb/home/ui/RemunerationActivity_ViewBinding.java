/*
 * Binds four RemunerationActivity views (cancel frame, loading indicator, back and finish images)
 * from the inflated layout, and nulls them again on unbind. Each lookup is required, so a layout
 * that lacks any of these ids makes the constructor throw. unbind works once, because it clears
 * target first; a second call throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class RemunerationActivity_ViewBinding implements Unbinder {
  private RemunerationActivity target;

  public RemunerationActivity_ViewBinding(RemunerationActivity target, View source) {
    this.target = target;

    target.flAccountCancel = Utils.findRequiredViewAsType(source, R.id.fl_account_cancel, "field 'flAccountCancel'", FrameLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.imgLeftNavagationBack = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    target.img_right_finish = Utils.findRequiredViewAsType(source, R.id.img_right_finish, "field 'img_right_finish'", ImageView.class);
  }

  @Override
  public void unbind() {
    RemunerationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAccountCancel = null;
    target.avLoadingIndicatorView = null;
    target.imgLeftNavagationBack = null;
    target.img_right_finish = null;
  }
}
