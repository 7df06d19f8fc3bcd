/*
 * Binds the four views by id into NewSpecialColumnFragemnt's fields. findRequiredViewAsType throws
 * IllegalStateException when a view is absent or of another type. unbind sets those fields and its
 * own target to null, so a later call to unbind fails.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;

public class NewSpecialColumnFragemnt_ViewBinding implements Unbinder {
  private NewSpecialColumnFragemnt target;

  public NewSpecialColumnFragemnt_ViewBinding(NewSpecialColumnFragemnt target, View source) {
    this.target = target;

    target.specialColumnsFragment = Utils.findRequiredViewAsType(source, R.id.special_columns_fragment, "field 'specialColumnsFragment'", FrameLayout.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", RatioFrameLayout.class);
  }

  @Override
  public void unbind() {
    NewSpecialColumnFragemnt target = this.target;
    // The null target marks bindings already cleared; a second unbind throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding drops its hold on the fragment even
    // though the fragment object may live on.
    this.target = null;

    target.specialColumnsFragment = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.img_layout = null;
  }
}
