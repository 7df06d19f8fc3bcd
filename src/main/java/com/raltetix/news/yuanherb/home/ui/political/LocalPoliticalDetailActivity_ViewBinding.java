/*
 * Looks up the required FrameLayout container in the activity's layout and stores it in the
 * activity's field, then clears that field on unbind. The stored target reference also records
 * whether the binding is still active.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class LocalPoliticalDetailActivity_ViewBinding implements Unbinder {
  private LocalPoliticalDetailActivity target;

  public LocalPoliticalDetailActivity_ViewBinding(LocalPoliticalDetailActivity target, View source) {
    this.target = target;

    target.flLocalPoliticalDetailContaner = Utils.findRequiredViewAsType(source, R.id.fl_local_political_detail_contaner, "field 'flLocalPoliticalDetailContaner'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    LocalPoliticalDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLocalPoliticalDetailContaner = null;
  }
}
