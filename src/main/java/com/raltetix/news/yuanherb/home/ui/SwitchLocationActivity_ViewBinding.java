/*
 * Binds the grid field by id with a required lookup; unbind clears it once, and a second call
 * throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SwitchLocationActivity_ViewBinding implements Unbinder {
  private SwitchLocationActivity target;

  public SwitchLocationActivity_ViewBinding(SwitchLocationActivity target, View source) {
    this.target = target;

    target.locationGridview = Utils.findRequiredViewAsType(source, R.id.LocationGridView, "field 'locationGridview'", GridView.class);
  }

  @Override
  public void unbind() {
    SwitchLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field, so a repeated unbind fails at the check above.
    this.target = null;

    target.locationGridview = null;
  }
}
