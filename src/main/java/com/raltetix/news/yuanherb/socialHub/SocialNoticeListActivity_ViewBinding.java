/*
 * Binds SocialNoticeListActivity's baoliao_save field to the required TextView with that ID.
 * unbind nulls the field and throws IllegalStateException if it is called twice.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SocialNoticeListActivity_ViewBinding implements Unbinder {
  private SocialNoticeListActivity target;

  public SocialNoticeListActivity_ViewBinding(SocialNoticeListActivity target, View source) {
    this.target = target;

    target.baoliao_save = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
  }

  @Override
  public void unbind() {
    SocialNoticeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baoliao_save = null;
  }
}
