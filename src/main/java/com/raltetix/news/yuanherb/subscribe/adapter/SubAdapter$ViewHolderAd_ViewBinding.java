/*
 * Wires the view fields of a SubAdapter.ViewHolderAd to child views of one item view and clears
 * them again. The constructor looks up each child by resource id inside source and assigns it to
 * the holder. unbind later nulls the same fields, so any field added to one method must be added
 * to the other.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class SubAdapter$ViewHolderAd_ViewBinding implements Unbinder {
  private SubAdapter.ViewHolderAd target;

  /**
   * Each lookup is required. If source has no child with the id, or the child is not of the
   * requested class, Butter Knife throws IllegalStateException with the quoted field text in its
   * message, so the ad layout must hold all eleven ids.
   */
  public SubAdapter$ViewHolderAd_ViewBinding(SubAdapter.ViewHolderAd target, View source) {
    this.target = target;

    target.layNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsItemTitle'", LinearLayout.class);
    // Looked up as a plain View with no cast, so any view class may carry this id.
    target.title_bottom_splite_view = Utils.findRequiredView(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'");
    target.ivAdTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_riv, "field 'ivAdTitle'", ImageView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_tv, "field 'tvAdTitle'", TextView.class);
    target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
    target.vSubHomeAd = Utils.findRequiredView(source, R.id.news_list_ad_item_v, "field 'vSubHomeAd'");
    target.imgNewsItemImage = Utils.findRequiredViewAsType(source, R.id.img_news_item_round_image, "field 'imgNewsItemImage'", ImageView.class);
    target.layoutAdRatio = Utils.findRequiredViewAsType(source, R.id.layoutAdRatio, "field 'layoutAdRatio'", RatioFrameLayout.class);
    target.ad_right_bottom_tag = Utils.findRequiredViewAsType(source, R.id.ad_right_bottom_tag, "field 'ad_right_bottom_tag'", TypefaceTextViewInCircle.class);
    target.ad_title_parent_layout = Utils.findRequiredViewAsType(source, R.id.ad_title_parent_layout, "field 'ad_title_parent_layout'", LinearLayout.class);
    target.hide_title_left_tag = Utils.findRequiredViewAsType(source, R.id.hide_title_left_tag, "field 'hide_title_left_tag'", TextView.class);
  }

  @Override
  public void unbind() {
    SubAdapter.ViewHolderAd target = this.target;
    // A second call finds target already cleared and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
