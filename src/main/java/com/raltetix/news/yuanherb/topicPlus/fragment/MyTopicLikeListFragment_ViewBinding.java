/*
 * Binds MyTopicLikeListFragment's six view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup in the constructor throws if the id is missing or the
 * view has another type; unbind nulls the same six fields and works only once.
 */
package com.raltetix.news.yuanherb.topicPlus.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class MyTopicLikeListFragment_ViewBinding implements Unbinder {
  private MyTopicLikeListFragment target;

  public MyTopicLikeListFragment_ViewBinding(MyTopicLikeListFragment target, View source) {
    this.target = target;

    target.img_bj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'img_bj'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTopicLikeListFragment target = this.target;
    // Target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, showError's null checks skip view updates after unbinding.
    target.img_bj = null;
    target.recyclerview = null;
    target.loadingView = null;
    target.layout_error = null;
    target.view_error_tv = null;
    target.top_layout = null;
  }
}
