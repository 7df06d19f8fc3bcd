/*
 * ButterKnife binding for FollowViewPagerListActivity. The constructor finds each annotated view
 * in the source view, casts it to its field's type and stores it on the target. It also routes
 * clicks on the three clickable views to the target's onClick through debouncing listeners. unbind
 * reverses all of this and may be called only once per binding.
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
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

public class FollowViewPagerListActivity_ViewBinding implements Unbinder {
  private FollowViewPagerListActivity target;

  /**
   * The three click views are kept here so unbind can detach their listeners after the target's
   * fields have been set to null.
   */
  private View leftBackClickView;

  private View myFollowUserClickView;

  private View myFollowReporterClickView;

  public FollowViewPagerListActivity_ViewBinding(FollowViewPagerListActivity target, View source) {
    this.target = target;

    View view;
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    // The description string is used in the exception thrown when the id is missing or has the
    // wrong type, so a layout lacking any of these views fails as soon as it is bound.
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    leftBackClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // released, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_follow_user, "field 'my_follow_user' and method 'onClick'");
    target.my_follow_user = Utils.castView(view, R.id.my_follow_user, "field 'my_follow_user'", TextView.class);
    myFollowUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_follow_user_view = Utils.findRequiredView(source, R.id.my_follow_user_view, "field 'my_follow_user_view'");
    view = Utils.findRequiredView(source, R.id.my_follow_reporter, "field 'my_follow_reporter' and method 'onClick'");
    target.my_follow_reporter = Utils.castView(view, R.id.my_follow_reporter, "field 'my_follow_reporter'", TextView.class);
    myFollowReporterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.reporter_view = Utils.findRequiredView(source, R.id.reporter_view, "field 'reporter_view'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    FollowViewPagerListActivity target = this.target;
    // Nulling target makes a second unbind throw here instead of failing on the already cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parent_layout = null;
    target.top_layout = null;
    target.left_back = null;
    target.my_follow_user = null;
    target.my_follow_user_view = null;
    target.my_follow_reporter = null;
    target.reporter_view = null;
    target.viewPager = null;

    // Listeners are removed through the kept references because the target's fields were already
    // set to null above.
    leftBackClickView.setOnClickListener(null);
    leftBackClickView = null;
    myFollowUserClickView.setOnClickListener(null);
    myFollowUserClickView = null;
    myFollowReporterClickView.setOnClickListener(null);
    myFollowReporterClickView = null;
  }
}
