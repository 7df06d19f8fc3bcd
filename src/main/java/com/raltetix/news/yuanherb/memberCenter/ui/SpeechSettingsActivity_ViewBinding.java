/*
 * Binds SpeechSettingsActivity's views from a root view by id. The back icon and the two language
 * rows are cast into the activity's fields and given debounced listeners that forward to its
 * onClick. The toolbar and the two check-mark images are stored as fields only. unbind clears all
 * six fields, removes the three listeners, and throws if it runs a second time.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SpeechSettingsActivity_ViewBinding implements Unbinder {
  private SpeechSettingsActivity target;

  private View viewImgLeftNavagationBack;

  private View viewChLayout;

  private View viewEnLayout;

  /**
   * Each lookup throws if its id is missing or the view has the wrong type, so the view passed as
   * source must contain all six ids with compatible classes.
   */
  public SpeechSettingsActivity_ViewBinding(final SpeechSettingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    viewImgLeftNavagationBack = view;
    // All three listeners call the same target.onClick, which picks the action by switching on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleTb = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTitleTb'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ch_layout, "field 'ch_layout' and method 'onClick'");
    target.ch_layout = Utils.castView(view, R.id.ch_layout, "field 'ch_layout'", LinearLayout.class);
    viewChLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.en_layout, "field 'en_layout' and method 'onClick'");
    target.en_layout = Utils.castView(view, R.id.en_layout, "field 'en_layout'", LinearLayout.class);
    viewEnLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two check-mark images get no listeners, so tapping them directly does nothing here; only
    // the surrounding language rows respond.
    target.right_ok_img1 = Utils.findRequiredViewAsType(source, R.id.right_ok_img1, "field 'right_ok_img1'", ImageView.class);
    target.right_ok_img2 = Utils.findRequiredViewAsType(source, R.id.right_ok_img2, "field 'right_ok_img2'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpeechSettingsActivity target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw rather than touch an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftNavagationBack = null;
    target.mTitleTb = null;
    target.ch_layout = null;
    target.en_layout = null;
    target.right_ok_img1 = null;
    target.right_ok_img2 = null;

    // Removing these listeners drops their captured reference to the activity. The three fields
    // cannot be null here, because the constructor either set all of them or threw.
    viewImgLeftNavagationBack.setOnClickListener(null);
    viewImgLeftNavagationBack = null;
    viewChLayout.setOnClickListener(null);
    viewChLayout = null;
    viewEnLayout.setOnClickListener(null);
    viewEnLayout = null;
  }
}
