/*
 * Wires the view fields of a SubAdapter.ViewHolderBig to child views of one item view, and clears
 * them again. Those fields cover the title bar, the large image, the counters, the player views
 * and the style tags. The constructor resolves every child by resource id within source and writes
 * it straight into the holder. unbind nulls exactly the same forty-one fields, so both methods
 * must stay in step when a field is added or removed.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class SubAdapter$ViewHolderBig_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set once in the constructor and cleared by unbind, after which
   * its null value marks the binding as spent.
   */
  private SubAdapter.ViewHolderBig target;

  /**
   * Lookups run top to bottom and each one is required. The first id missing from source, or found
   * with the wrong class, throws IllegalStateException and leaves the later fields unassigned.
   */
  public SubAdapter$ViewHolderBig_ViewBinding(SubAdapter.ViewHolderBig target, View source) {
    this.target = target;

    // The ids item_sub_title_lay, title_bottom_splite_view, item_sub_title_riv, item_sub_title_tv
    // and tv_news_item_title are also used by the ViewHolderAd and ViewHolderImageNomal bindings.
    // Each search is limited to its own source view, so an id need only be unique within this
    // item's layout.
    target.layNewsBigTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsBigTitle'", LinearLayout.class);
    // findRequiredView skips the cast, so this and the other plain View fields accept any view
    // class with the id.
    target.title_bottom_splite_view = Utils.findRequiredView(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'");
    target.ivTitleBig = Utils.findRequiredViewAsType(source, R.id.item_sub_title_riv, "field 'ivTitleBig'", ImageView.class);
    target.tvTitleBig = Utils.findRequiredViewAsType(source, R.id.item_sub_title_tv, "field 'tvTitleBig'", TextView.class);
    target.rflNewsItemBigImage = Utils.findRequiredViewAsType(source, R.id.rfl_news_item_big_image, "field 'rflNewsItemBigImage'", RatioFrameLayout.class);
    // Must be a RoundImageView or a subclass; a plain ImageView with this id would fail the cast
    // at bind time.
    target.imgNewsItemBigImageRou = Utils.findRequiredViewAsType(source, R.id.img_news_item_big_riv_image, "field 'imgNewsItemBigImageRou'", RoundImageView.class);
    target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
    target.imgNewsItemTag = Utils.findRequiredViewAsType(source, R.id.img_news_item_tag, "field 'imgNewsItemTag'", ImageView.class);
    target.tvNewsItemTag = Utils.findRequiredViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
    target.imgCommentCountIco = Utils.findRequiredViewAsType(source, R.id.img_comment_count_ico, "field 'imgCommentCountIco'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.imgReadCountIco = Utils.findRequiredViewAsType(source, R.id.img_read_count_ico, "field 'imgReadCountIco'", ImageView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.imgNewsItemTimeIcon = Utils.findRequiredViewAsType(source, R.id.img_news_item_time_icon, "field 'imgNewsItemTimeIcon'", ImageView.class);
    target.tvNewsItemPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
    // Although the field name starts with tv, the lookup casts to ImageView, so the layout must
    // place an ImageView or subclass under tv_news_item_type.
    target.tvNewsItemType = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type, "field 'tvNewsItemType'", ImageView.class);
    target.tv_news_item_type_left = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type_left, "field 'tv_news_item_type_left'", TextView.class);
    target.tvNewsItemLivingTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'", TextView.class);
    target.tvNewsLivingReminder = Utils.findRequiredViewAsType(source, R.id.tv_news_living_reminder, "field 'tvNewsLivingReminder'", TextView.class);
    target.newsItemBigTopView = Utils.findRequiredView(source, R.id.news_item_big_top_view, "field 'newsItemBigTopView'");
    target.news_item_big_top_view2 = Utils.findRequiredView(source, R.id.news_item_big_top_view2, "field 'news_item_big_top_view2'");
    target.tvNewsItemCopyright = Utils.findRequiredViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
    target.center_play_icon = Utils.findRequiredViewAsType(source, R.id.center_play_icon, "field 'center_play_icon'", ImageView.class);
    // This lookup and the next two require RelativeLayout instances. Changing any of these
    // containers to another layout class in the XML breaks binding.
    target.small_player_layout = Utils.findRequiredViewAsType(source, R.id.small_player_layout, "field 'small_player_layout'", RelativeLayout.class);
    target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
    target.video_top_layout = Utils.findRequiredViewAsType(source, R.id.video_top_layout, "field 'video_top_layout'", RelativeLayout.class);
    target.controller_stop_play2 = Utils.findRequiredViewAsType(source, R.id.controller_stop_play2, "field 'controller_stop_play2'", ImageButton.class);
    target.videoplayer_title = Utils.findRequiredViewAsType(source, R.id.videoplayer_title, "field 'videoplayer_title'", TextView.class);
    target.bottom_progress_bar2 = Utils.findRequiredViewAsType(source, R.id.bottom_progress_bar2, "field 'bottom_progress_bar2'", SeekBar.class);
    // Bound as TypefaceTextView, a narrower type than TextView, so a plain TextView with this id
    // would be rejected.
    target.right_bottom_time = Utils.findRequiredViewAsType(source, R.id.right_bottom_time, "field 'right_bottom_time'", TypefaceTextView.class);
    target.nor_top_shadow2 = Utils.findRequiredView(source, R.id.nor_top_shadow2, "field 'nor_top_shadow2'");
    target.news_bottom_layout = Utils.findRequiredViewAsType(source, R.id.news_bottom_layout, "field 'news_bottom_layout'", LinearLayout.class);
    target.new_style_top_margin = Utils.findRequiredView(source, R.id.new_style_top_margin, "field 'new_style_top_margin'");
    target.new_style_bottom_margin = Utils.findRequiredView(source, R.id.new_style_bottom_margin, "field 'new_style_bottom_margin'");
    target.news_style_angle = Utils.findRequiredViewAsType(source, R.id.news_style_angle, "field 'news_style_angle'", TypefaceTextView.class);
    // This field and the next require TypefaceTextViewInCircle, the same class the ad binding uses
    // for ad_right_bottom_tag.
    target.tv_news_item_living_time_angle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_living_time_angle, "field 'tv_news_item_living_time_angle'", TypefaceTextViewInCircle.class);
    target.tv_news_item_type_angle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type_angle, "field 'tv_news_item_type_angle'", TypefaceTextViewInCircle.class);
    target.bottom_shape = Utils.findRequiredViewAsType(source, R.id.bottom_shape, "field 'bottom_shape'", ImageView.class);
    target.activites_right_tag = Utils.findRequiredViewAsType(source, R.id.activites_right_tag, "field 'activites_right_tag'", ImageView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
    // Resolved as a FrameLayout here, while the ViewHolderImageNomal binding resolves the same id
    // as a LinearLayout, so each item layout must use the class its own binding expects.
    target.old_style_images_layout = Utils.findRequiredViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets this.target be cleared before the views are released,
    // while the holder stays reachable through the local.
    SubAdapter.ViewHolderBig target = this.target;
    // Calling unbind a second time sees null here and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item views; the list mirrors the
    // constructor one for one.
    target.layNewsBigTitle = null;
    target.title_bottom_splite_view = null;
    target.ivTitleBig = null;
    target.tvTitleBig = null;
    target.rflNewsItemBigImage = null;
    target.imgNewsItemBigImageRou = null;
    target.tvNewsItemTitle = null;
    target.imgNewsItemTag = null;
    target.tvNewsItemTag = null;
    target.imgCommentCountIco = null;
    target.tvCommentCount = null;
    target.imgReadCountIco = null;
    target.tvReadCount = null;
    target.imgNewsItemTimeIcon = null;
    target.tvNewsItemPublishTime = null;
    target.tvNewsItemType = null;
    target.tv_news_item_type_left = null;
    target.tvNewsItemLivingTime = null;
    target.tvNewsLivingReminder = null;
    target.newsItemBigTopView = null;
    target.news_item_big_top_view2 = null;
    target.tvNewsItemCopyright = null;
    target.center_play_icon = null;
    target.small_player_layout = null;
    target.player_layout = null;
    target.video_top_layout = null;
    target.controller_stop_play2 = null;
    target.videoplayer_title = null;
    target.bottom_progress_bar2 = null;
    target.right_bottom_time = null;
    target.nor_top_shadow2 = null;
    target.news_bottom_layout = null;
    target.new_style_top_margin = null;
    target.new_style_bottom_margin = null;
    target.news_style_angle = null;
    target.tv_news_item_living_time_angle = null;
    target.tv_news_item_type_angle = null;
    target.bottom_shape = null;
    target.activites_right_tag = null;
    target.sub_title = null;
    target.old_style_images_layout = null;
  }
}
