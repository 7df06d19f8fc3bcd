/*
 * Fills the seven view fields of a CollectAdapter.ViewHolder from an inflated row, and clears them
 * again. The constructor finds each field in the source view by its resource id with
 * Utils.findRequiredViewAsType. That call throws if the view is missing or has another type, and
 * the quoted string names the field in the error. unbind sets the same fields and the stored
 * target to null, so it works only once.
 */
package com.raltetix.news.yuanherb.memberCenter.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class CollectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectAdapter.ViewHolder target;

  public CollectAdapter$ViewHolder_ViewBinding(CollectAdapter.ViewHolder target, View source) {
    this.target = target;

    // The string is used only in the error message; this field is filled from the id
    // img_mycollent_item_icon, not from an id with its own name.
    target.sa_img_news_image_left_rou = Utils.findRequiredViewAsType(source, R.id.img_mycollent_item_icon, "field 'sa_img_news_image_left_rou'", RoundImageView.class);
    target.sa_img_news_image_right_rou = Utils.findRequiredViewAsType(source, R.id.sa_img_news_image_right_rou, "field 'sa_img_news_image_right_rou'", RoundImageView.class);
    target.tvMycollentItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'", TextView.class);
    target.tv_news_item_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tv_news_item_publish_time'", TypefaceTextViewInCircle.class);
    target.fl_news_list_nomal_left_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_left_image, "field 'fl_news_list_nomal_left_image'", FrameLayout.class);
    target.fl_news_list_nomal_right_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_right_image, "field 'fl_news_list_nomal_right_image'", FrameLayout.class);
    target.small_video_icon = Utils.findRequiredViewAsType(source, R.id.small_video_icon, "field 'small_video_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the null check above
    // with IllegalStateException.
    this.target = null;

    target.sa_img_news_image_left_rou = null;
    target.sa_img_news_image_right_rou = null;
    target.tvMycollentItemTitle = null;
    target.tv_news_item_publish_time = null;
    target.fl_news_list_nomal_left_image = null;
    target.fl_news_list_nomal_right_image = null;
    target.small_video_icon = null;
  }
}
