/*
 * Binds views of MyActivitesContainerActivity's layout to its fields and wires up click handling
 * in the Butterknife view-binding style. The constructor looks up each required view by id in the
 * given root and stores it on the target. The back layout and the two top tabs get debouncing
 * click listeners that all forward to target.onViewClicked, so that method must tell the views
 * apart by id. unbind reverses this: it clears every bound field and detaches the three listeners,
 * and it can run only once per binding.
 */
package com.raltetix.news.yuanherb.activites.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class MyActivitesContainerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MyActivitesContainerActivity target;

  /**
   * Keeps the clickable view itself, apart from the typed target field, so unbind can still remove
   * its listener after the target's field is nulled.
   */
  private View backLayoutView;

  private View topV1View;

  private View topV2View;

  public MyActivitesContainerActivity_ViewBinding(final MyActivitesContainerActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the typed field, remembered,
    // then given its listener.
    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    // findRequiredView throws when the id is absent from the layout; the quoted description names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    backLayoutView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap
    // invokes onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.back_img = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.top_v1, "field 'topV1' and method 'onViewClicked'");
    target.topV1 = Utils.castView(view, R.id.top_v1, "field 'topV1'", TextView.class);
    topV1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_v2, "field 'topV2' and method 'onViewClicked'");
    target.topV2 = Utils.castView(view, R.id.top_v2, "field 'topV2'", TextView.class);
    topV2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
    target.v1_line = Utils.findRequiredViewAsType(source, R.id.v1_line, "field 'v1_line'", ImageView.class);
    target.v2_line = Utils.findRequiredViewAsType(source, R.id.v2_line, "field 'v2_line'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyActivitesContainerActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the binding already counts as released.
    this.target = null;

    target.frameLayout = null;
    target.loadingView = null;
    target.viewErrorIv = null;
    target.viewErrorTv = null;
    target.layoutError = null;
    target.backLayout = null;
    target.back_img = null;
    target.topV1 = null;
    target.topV2 = null;
    target.topLayout = null;
    target.v1_line = null;
    target.v2_line = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that reference the
    // target.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    topV1View.setOnClickListener(null);
    topV1View = null;
    topV2View.setOnClickListener(null);
    topV2View = null;
  }
}
