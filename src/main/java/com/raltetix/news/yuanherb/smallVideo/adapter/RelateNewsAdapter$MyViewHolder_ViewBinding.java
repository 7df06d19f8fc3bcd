/*
 * Binds the views of a row layout into a RelateNewsAdapter.MyViewHolder and clears them again, in
 * the form ButterKnife's Unbinder expects. The constructor looks up each field's view by id inside
 * the source view; findRequiredViewAsType fails with the quoted field name when a view is missing
 * or has another type. unbind nulls the same fields and may run only once per binding.
 */
package com.raltetix.news.yuanherb.smallVideo.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class RelateNewsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private RelateNewsAdapter.MyViewHolder target;

  public RelateNewsAdapter$MyViewHolder_ViewBinding(RelateNewsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.fl_news_list_nomal_right_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_right_image, "field 'fl_news_list_nomal_right_image'", FrameLayout.class);
    target.tv_news_item_type = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type, "field 'tv_news_item_type'", ImageView.class);
    target.sa_img_news_image_rou = Utils.findRequiredViewAsType(source, R.id.sa_img_news_image_rou, "field 'sa_img_news_image_rou'", ImageView.class);
    target.sa_img_news_image_right_rou = Utils.findRequiredViewAsType(source, R.id.sa_img_news_image_right_rou, "field 'sa_img_news_image_right_rou'", ImageView.class);
    target.tv_news_item_title = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tv_news_item_title'", TextView.class);
    // The layout must use TypefaceTextViewInCircle at tv_source, or the typed lookup fails.
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TypefaceTextViewInCircle.class);
    target.tv_news_item_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tv_news_item_publish_time'", TextView.class);
    target.fl_news_list_nomal_left_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_left_image, "field 'fl_news_list_nomal_left_image'", FrameLayout.class);
    target.abstract_layout = Utils.findRequiredViewAsType(source, R.id.abstract_layout, "field 'abstract_layout'", LinearLayout.class);
    // The field name differs from its id, include_news_list_item_include_nomal; the message quotes
    // the field name.
    target.news_item_sub_home_include_nomal_one = Utils.findRequiredViewAsType(source, R.id.include_news_list_item_include_nomal, "field 'news_item_sub_home_include_nomal_one'", LinearLayout.class);
    // Plain findRequiredView, since this field is a View and needs no cast.
    target.bottom_splite_line = Utils.findRequiredView(source, R.id.bottom_splite_line, "field 'bottom_splite_line'");
  }

  @Override
  public void unbind() {
    RelateNewsAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.fl_news_list_nomal_right_image = null;
    target.tv_news_item_type = null;
    target.sa_img_news_image_rou = null;
    target.sa_img_news_image_right_rou = null;
    target.tv_news_item_title = null;
    target.tvSource = null;
    target.tv_news_item_publish_time = null;
    target.fl_news_list_nomal_left_image = null;
    target.abstract_layout = null;
    target.news_item_sub_home_include_nomal_one = null;
    target.bottom_splite_line = null;
  }
}
