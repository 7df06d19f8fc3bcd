/*
 * Resolves the fifteen child views of one list row and stores them in the row holder's fields,
 * then clears those fields again on unbind. Each lookup names the field it fills, so a layout that
 * lacks one of the ids fails during construction with a message naming that field. No listeners
 * are attached here, and the holder only receives view references.
 */
package com.raltetix.news.yuanherb.baoliao.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;

public class BaoliaoListAdapter$BaoliaoViewHolder_ViewBinding implements Unbinder {
  private BaoliaoListAdapter.BaoliaoViewHolder target;

  /**
   * Called with the holder and its row view. Both image containers and both play icons are looked
   * up, so either row layout the adapter inflates must contain every one of these ids.
   */
  public BaoliaoListAdapter$BaoliaoViewHolder_ViewBinding(BaoliaoListAdapter.BaoliaoViewHolder target,
      View source) {
    this.target = target;

    target.layoutAdRatio = Utils.findRequiredViewAsType(source, R.id.layoutAdRatio, "field 'layoutAdRatio'", RatioFrameLayout.class);
    target.baoliao_type = Utils.findRequiredViewAsType(source, R.id.baoliao_type, "field 'baoliao_type'", TextView.class);
    target.saImgNewsImageRou = Utils.findRequiredViewAsType(source, R.id.sa_img_news_image_rou, "field 'saImgNewsImageRou'", ImageView.class);
    target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
    target.fl_news_list_nomal_left_image = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_left_image, "field 'fl_news_list_nomal_left_image'", FrameLayout.class);
    target.flNewsListNomalRightImage = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_right_image, "field 'flNewsListNomalRightImage'", FrameLayout.class);
    target.saImgNewsImageRightRou = Utils.findRequiredViewAsType(source, R.id.sa_img_news_image_right_rou, "field 'saImgNewsImageRightRou'", ImageView.class);
    target.baoliaoTime = Utils.findRequiredViewAsType(source, R.id.baoliao_time, "field 'baoliaoTime'", TextView.class);
    target.political_item_status = Utils.findRequiredViewAsType(source, R.id.political_item_status, "field 'political_item_status'", TextView.class);
    target.imgNumber = Utils.findRequiredViewAsType(source, R.id.img_number, "field 'imgNumber'", TextView.class);
    target.center_play_icon = Utils.findRequiredViewAsType(source, R.id.center_play_icon, "field 'center_play_icon'", ImageView.class);
    target.center_play_icon2 = Utils.findRequiredViewAsType(source, R.id.center_play_icon2, "field 'center_play_icon2'", ImageView.class);
    target.data_layout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'data_layout'", LinearLayout.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is set to null before any view is cleared, so
    // a repeated unbind throws IllegalStateException rather than running twice.
    BaoliaoListAdapter.BaoliaoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views, and any later read of
    // these fields on the holder sees null.
    target.layoutAdRatio = null;
    target.baoliao_type = null;
    target.saImgNewsImageRou = null;
    target.tvNewsItemTitle = null;
    target.fl_news_list_nomal_left_image = null;
    target.flNewsListNomalRightImage = null;
    target.saImgNewsImageRightRou = null;
    target.baoliaoTime = null;
    target.political_item_status = null;
    target.imgNumber = null;
    target.center_play_icon = null;
    target.center_play_icon2 = null;
    target.data_layout = null;
    target.layout_error = null;
    target.view_error_tv = null;
  }
}
