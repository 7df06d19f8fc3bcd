/*
 * Wires the five countdown image and text fields of a SubAdapter.ViewHolderCountDown to child
 * views of one item view, and nulls them in unbind.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SubAdapter$ViewHolderCountDown_ViewBinding implements Unbinder {
  private SubAdapter.ViewHolderCountDown target;

  /**
   * All five lookups are required and type-checked, so a missing id or a view of another class
   * throws IllegalStateException at construction.
   */
  public SubAdapter$ViewHolderCountDown_ViewBinding(SubAdapter.ViewHolderCountDown target,
      View source) {
    this.target = target;

    target.countDownImg = Utils.findRequiredViewAsType(source, R.id.countDown_img, "field 'countDownImg'", ImageView.class);
    target.countDownbgImg = Utils.findRequiredViewAsType(source, R.id.countdownbg_img, "field 'countDownbgImg'", ImageView.class);
    target.countDownTextLeft = Utils.findRequiredViewAsType(source, R.id.countDown_text_left, "field 'countDownTextLeft'", TextView.class);
    target.countDownTextRight = Utils.findRequiredViewAsType(source, R.id.countDown_text_right, "field 'countDownTextRight'", TextView.class);
    target.countDownTextCount = Utils.findRequiredViewAsType(source, R.id.countDown_text_count, "field 'countDownTextCount'", TextView.class);
  }

  @Override
  public void unbind() {
    SubAdapter.ViewHolderCountDown target = this.target;
    // Throws on a second call because the first one cleared target; the fields are then nulled to
    // release the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownImg = null;
    target.countDownbgImg = null;
    target.countDownTextLeft = null;
    target.countDownTextRight = null;
    target.countDownTextCount = null;
  }
}
