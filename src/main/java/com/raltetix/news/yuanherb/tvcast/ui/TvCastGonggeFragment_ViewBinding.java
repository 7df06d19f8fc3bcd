/*
 * Connects a TvCastGonggeFragment to its layout. The constructor looks up the error view, the
 * loading views and the XRecyclerView by resource id and stores each one, cast to its expected
 * type, in the fragment's fields. unbind clears those fields again, and the binder holds the
 * fragment only in between.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastGonggeFragment_ViewBinding implements Unbinder {
  private TvCastGonggeFragment target;

  public TvCastGonggeFragment_ViewBinding(TvCastGonggeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing from source
    // or the view has another type.
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.tvRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerView, "field 'tvRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    TvCastGonggeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_error = null;
    target.loading_layout = null;
    target.avloadingprogressbar = null;
    target.tvRecyclerView = null;
  }
}
