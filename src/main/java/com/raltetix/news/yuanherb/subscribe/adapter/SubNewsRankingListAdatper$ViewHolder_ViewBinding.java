/*
 * Binds the eleven views of a ranking-list row into a `SubNewsRankingListAdatper.ViewHolder` and
 * later releases them. The constructor looks up each view by id in the row view and stores it in
 * the matching holder field. `unbind()` nulls those same fields, and it can succeed only once.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;

public class SubNewsRankingListAdatper$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by `unbind()`; the null check in `unbind()` uses it to
   * detect a second call.
   */
  private SubNewsRankingListAdatper.ViewHolder target;

  public SubNewsRankingListAdatper$ViewHolder_ViewBinding(SubNewsRankingListAdatper.ViewHolder target,
      View source) {
    this.target = target;

    // `findRequiredViewAsType` throws, naming the field, when the id is missing from the row or
    // the view has another class. Every one of the eleven ids must therefore exist in the inflated
    // layout with these types.
    target.lv_number = Utils.findRequiredViewAsType(source, R.id.lv_number, "field 'lv_number'", TypefaceTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", CircleImageView.class);
    target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", RoundImageView.class);
    target.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", RoundImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextViewNoPadding.class);
    target.hot_count = Utils.findRequiredViewAsType(source, R.id.hot_count, "field 'hot_count'", TypefaceTextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
    target.fire_icon = Utils.findRequiredViewAsType(source, R.id.fire_icon, "field 'fire_icon'", ImageView.class);
    target.layoutAdRatioLeft = Utils.findRequiredViewAsType(source, R.id.layoutAdRatioLeft, "field 'layoutAdRatioLeft'", RatioFrameLayout.class);
    target.layoutAdRatioRight = Utils.findRequiredViewAsType(source, R.id.layoutAdRatioRight, "field 'layoutAdRatioRight'", RatioFrameLayout.class);
  }

  @Override
  public void unbind() {
    SubNewsRankingListAdatper.ViewHolder target = this.target;
    // A second `unbind()` finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached first, so later calls hit the check above even though the holder's
    // fields are still being cleared.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.lv_number = null;
    target.name = null;
    target.header_img = null;
    target.left_img = null;
    target.right_img = null;
    target.title = null;
    target.hot_count = null;
    target.item_layout = null;
    target.fire_icon = null;
    target.layoutAdRatioLeft = null;
    target.layoutAdRatioRight = null;
  }
}
