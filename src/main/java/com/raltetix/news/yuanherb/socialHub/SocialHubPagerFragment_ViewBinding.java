/*
 * Connects a SocialHubPagerFragment to the views of its inflated layout and later detaches it. The
 * constructor looks up each required view by resource ID under the source view, casts it to the
 * declared widget type and stores it in the fragment's fields. Six of those views also get a
 * debouncing click listener that forwards every tap to the fragment's single onViewClicked(View).
 * The binding keeps its own references to those six views so that unbind can remove their
 * listeners. unbind may run only once: it nulls the fragment's view fields, then detaches the
 * listeners.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

public class SocialHubPagerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SocialHubPagerFragment target;

  /**
   * The clickable views are held here as well as on the fragment, because unbind nulls the
   * fragment's fields before it removes these listeners.
   */
  private View viewLayoutError;

  private View viewSquareTv;

  private View viewFollowTv;

  private View viewCreateSocial;

  private View viewPublishSocial;

  private View viewShareSocial;

  public SocialHubPagerFragment_ViewBinding(final SocialHubPagerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that quotes the given description when the ID
    // is missing from the layout or the view has another type, so layout and fields must stay in
    // step.
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
    View view;
    // The view is fetched untyped and then cast, because the same instance is both stored on the
    // fragment and given a click listener below.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    viewLayoutError = view;
    // DebouncingOnClickListener ignores further taps that arrive in quick succession, so one fast
    // double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six clickable views end up in this one method, so the fragment must tell them apart
        // by the View (its ID) that is passed in.
        target.onViewClicked(v);
      }
    });
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
    target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.square_tv, "field 'square_tv' and method 'onViewClicked'");
    target.square_tv = Utils.castView(view, R.id.square_tv, "field 'square_tv'", TextView.class);
    viewSquareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_tv, "field 'follow_tv' and method 'onViewClicked'");
    target.follow_tv = Utils.castView(view, R.id.follow_tv, "field 'follow_tv'", TextView.class);
    viewFollowTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.create_social_name = Utils.findRequiredViewAsType(source, R.id.create_social_name, "field 'create_social_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_social, "field 'create_social' and method 'onViewClicked'");
    target.create_social = Utils.castView(view, R.id.create_social, "field 'create_social'", ImageView.class);
    viewCreateSocial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_social, "field 'publish_social' and method 'onViewClicked'");
    target.publish_social = Utils.castView(view, R.id.publish_social, "field 'publish_social'", ImageView.class);
    viewPublishSocial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_social, "field 'share_social' and method 'onViewClicked'");
    target.share_social = Utils.castView(view, R.id.share_social, "field 'share_social'", ImageView.class);
    viewShareSocial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SocialHubPagerFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call hit the guard above.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy, so those
    // views are not kept alive through the fragment.
    target.viewErrorTv = null;
    target.layoutError = null;
    target.vpNews = null;
    target.imgFloatingHomeMsg = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.top_layout = null;
    target.square_tv = null;
    target.follow_tv = null;
    target.create_social_name = null;
    target.create_social = null;
    target.publish_social = null;
    target.share_social = null;
    target.parent_layout = null;

    // Each anonymous listener captured the fragment. Removing the listeners breaks that link from
    // the views back to the fragment.
    viewLayoutError.setOnClickListener(null);
    viewLayoutError = null;
    viewSquareTv.setOnClickListener(null);
    viewSquareTv = null;
    viewFollowTv.setOnClickListener(null);
    viewFollowTv = null;
    viewCreateSocial.setOnClickListener(null);
    viewCreateSocial = null;
    viewPublishSocial.setOnClickListener(null);
    viewPublishSocial = null;
    viewShareSocial.setOnClickListener(null);
    viewShareSocial = null;
  }
}
