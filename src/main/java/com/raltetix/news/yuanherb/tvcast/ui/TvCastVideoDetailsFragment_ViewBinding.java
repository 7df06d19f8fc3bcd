/*
 * Binds a TvCastVideoDetailsFragment's view fields to the views in its inflated layout, and sends
 * clicks on the error layout to the fragment's onViewClicked. The constructor does every lookup
 * and sets the click listener at once. unbind undoes this: it clears every field and detaches the
 * listener. Call unbind once per binding, since a second call throws.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastVideoDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means this binding has already been released.
   */
  private TvCastVideoDetailsFragment target;

  /**
   * Kept only so unbind can remove the click listener set on the error layout.
   */
  private View errorLayoutView;

  public TvCastVideoDetailsFragment_ViewBinding(final TvCastVideoDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used in Butter Knife's error message if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
    target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    errorLayoutView = view;
    // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession, then
    // passes the clicked view to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted, the same as
    // pip_hint below.
    target.tvcast_parent_layout = Utils.findRequiredView(source, R.id.tvcast_parent_layout, "field 'tvcast_parent_layout'");
    target.tv_top_bg = Utils.findRequiredViewAsType(source, R.id.tv_top_bg, "field 'tv_top_bg'", ImageView.class);
    target.tv_top_layout = Utils.findRequiredViewAsType(source, R.id.tv_top_layout, "field 'tv_top_layout'", RelativeLayout.class);
    target.ratio_framelayout = Utils.findRequiredViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
    target.videoRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoRecyclerView'", XRecyclerView.class);
    target.img_left_back = Utils.findRequiredViewAsType(source, R.id.img_left_back, "field 'img_left_back'", ImageView.class);
    target.pip_hint = Utils.findRequiredView(source, R.id.pip_hint, "field 'pip_hint'");
  }

  @Override
  public void unbind() {
    TvCastVideoDetailsFragment target = this.target;
    // Guards against double release: target is read into a local first, then the field is cleared
    // before the fragment's views are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_error = null;
    target.loading_layout = null;
    target.avloadingprogressbar = null;
    target.tvcast_parent_layout = null;
    target.tv_top_bg = null;
    target.tv_top_layout = null;
    target.ratio_framelayout = null;
    target.iv_no_data = null;
    target.tv_no_data = null;
    target.noDataLayout = null;
    target.player_layout = null;
    target.videoRecyclerView = null;
    target.img_left_back = null;
    target.pip_hint = null;

    // Removing the listener drops the anonymous class's hold on the fragment through the view.
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
