/*
 * Wires a NewsViewPagerFragment to its layout. The constructor looks up ten views into the
 * fragment's fields and attaches listeners to six views, five for clicks and one for touch, all
 * routed to the fragment's onClick or onTouchEvent. The views that carry listeners are kept here
 * so unbind can detach those listeners after it clears the fields. The fragment must be bound
 * before its fields or handlers are used, and unbind may run only once.
 */
package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

public class NewsViewPagerFragment_ViewBinding implements Unbinder {
  private NewsViewPagerFragment target;

  /**
   * Each view here gets a listener in the constructor and is held so unbind can remove it,
   * including the two controller views that have no field on the fragment.
   */
  private View voiceImageView;
  private View titleView;
  private View homeLocationButton;
  private View voiceLayoutControllerView;
  private View voiceLayoutPlayPauseView;
  private View voiceLayoutItemView;

  /**
   * The touch listener on the voice item never calls performClick, which is the lint check
   * suppressed here.
   */
  @SuppressLint("ClickableViewAccessibility")
  public NewsViewPagerFragment_ViewBinding(final NewsViewPagerFragment target, View source) {
    this.target = target;

    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", LinearLayout.class);
    // The view is found once, cast into the fragment field and kept for unbinding; the description
    // string only shapes the error message when the id is missing.
    View view = Utils.findRequiredView(source, R.id.icon_iv_voice, "field 'voiceImage' and method 'onClick'");
    target.voiceImage = Utils.castView(view, R.id.icon_iv_voice, "field 'voiceImage'", ImageView.class);
    voiceImageView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores rapid repeat clicks,
    // then reach the shared onClick, which must tell the views apart by its View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.voiceBtnPlayPause = Utils.findRequiredViewAsType(source, R.id.voice_btn_play_pause, "field 'voiceBtnPlayPause'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.voice_tv_acticletitle, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.voice_tv_acticletitle, "field 'tvTitle'", TypefaceTextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.audioProgressBar = Utils.findRequiredViewAsType(source, R.id.audioProgressBar, "field 'audioProgressBar'", ProgressBar.class);
    target.imgFloatingHomeMsg = Utils.findRequiredViewAsType(source, R.id.img_Floating_home_msg, "field 'imgFloatingHomeMsg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_home_location, "field 'btn_check_home_location' and method 'onClick'");
    target.btn_check_home_location = Utils.castView(view, R.id.btn_check_home_location, "field 'btn_check_home_location'", Button.class);
    homeLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The controller views are bound only for their click handler, because the fragment has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.voice_layout_controller, "method 'onClick'");
    voiceLayoutControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_layout_controller_play_pause, "method 'onClick'");
    voiceLayoutPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Touch events on the voice item go to onTouchEvent with only the view, so the MotionEvent is
    // not passed on.
    view = Utils.findRequiredView(source, R.id.voice_layout_item, "method 'onTouchEvent'");
    voiceLayoutItemView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the view's own touch handling does not see it;
        // returning false lets the event continue.
        return target.onTouchEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewsViewPagerFragment target = this.target;
    // Copying target into a local and nulling the field first makes a second unbind throw instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpNews = null;
    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
    target.layoutVoice = null;
    target.voiceImage = null;
    target.voiceBtnPlayPause = null;
    target.tvTitle = null;
    target.audioProgressBar = null;
    target.imgFloatingHomeMsg = null;
    target.btn_check_home_location = null;

    // The anonymous listeners still hold the fragment, so removing them stops the views from
    // keeping it reachable.
    voiceImageView.setOnClickListener(null);
    voiceImageView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    homeLocationButton.setOnClickListener(null);
    homeLocationButton = null;
    voiceLayoutControllerView.setOnClickListener(null);
    voiceLayoutControllerView = null;
    voiceLayoutPlayPauseView.setOnClickListener(null);
    voiceLayoutPlayPauseView = null;
    voiceLayoutItemView.setOnTouchListener(null);
    voiceLayoutItemView = null;
  }
}
