/*
 * Fills the fields of an ad row holder: the constructor resolves twelve ids under the source view
 * and writes each result into the matching public field, and unbind sets all twelve back to null.
 * ButterKnife.bind reaches this class by name. One instance binds one holder once, and a second
 * unbind fails.
 */
package com.raltetix.news.yuanherb.subscribe.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class ViewHolderAdClass$ViewHolderAd_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private ViewHolderAdClass$ViewHolderAd target;

  public ViewHolderAdClass$ViewHolderAd_ViewBinding(ViewHolderAdClass$ViewHolderAd target,
      View source) {
    this.target = target;

    // Lookups run in field order, so if a later id is missing, the earlier fields are already set
    // when the exception propagates.
    target.layNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsItemTitle'", LinearLayout.class);
    // This field and vSubHomeAd are plain View, so findRequiredView is used: it only checks that
    // the id exists and does no cast.
    target.title_bottom_splite_view = Utils.findRequiredView(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'");
    target.ivAdTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_riv, "field 'ivAdTitle'", ImageView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_tv, "field 'tvAdTitle'", TextView.class);
    target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
    target.vSubHomeAd = Utils.findRequiredView(source, R.id.news_list_ad_item_v, "field 'vSubHomeAd'");
    target.imgNewsItemImage = Utils.findRequiredViewAsType(source, R.id.img_news_item_round_image, "field 'imgNewsItemImage'", ImageView.class);
    target.layoutAdRatio = Utils.findRequiredViewAsType(source, R.id.layoutAdRatio, "field 'layoutAdRatio'", RatioFrameLayout.class);
    // Custom widget types are checked like platform ones: a view of another class under this id
    // makes binding fail instead of being assigned.
    target.ad_right_bottom_tag = Utils.findRequiredViewAsType(source, R.id.ad_right_bottom_tag, "field 'ad_right_bottom_tag'", TypefaceTextViewInCircle.class);
    target.ad_title_parent_layout = Utils.findRequiredViewAsType(source, R.id.ad_title_parent_layout, "field 'ad_title_parent_layout'", LinearLayout.class);
    target.hide_title_left_tag = Utils.findRequiredViewAsType(source, R.id.hide_title_left_tag, "field 'hide_title_left_tag'", TextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ViewHolderAdClass$ViewHolderAd target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields are released means a repeated call fails at the
    // check above.
    this.target = null;

    target.layNewsItemTitle = null;
    target.title_bottom_splite_view = null;
    target.ivAdTitle = null;
    target.tvAdTitle = null;
    target.tvNewsItemTitle = null;
    target.vSubHomeAd = null;
    target.imgNewsItemImage = null;
    target.layoutAdRatio = null;
    target.ad_right_bottom_tag = null;
    target.ad_title_parent_layout = null;
    target.hide_title_left_tag = null;
    target.parent_layout = null;
  }
}
