/*
 * Butter Knife binding for AccountCancelActivity. The constructor looks up the three required
 * views in the given root and assigns them to the activity's fields, and unbind clears them again;
 * unbind may run only once.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AccountCancelActivity_ViewBinding implements Unbinder {
  private AccountCancelActivity target;

  public AccountCancelActivity_ViewBinding(AccountCancelActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing or the view has
    // another type.
    target.flAccountCancel = Utils.findRequiredViewAsType(source, R.id.fl_account_cancel, "field 'flAccountCancel'", FrameLayout.class);
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    target.imgLeftNavagationBack = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    AccountCancelActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAccountCancel = null;
    target.avLoadingIndicatorView = null;
    target.imgLeftNavagationBack = null;
  }
}
