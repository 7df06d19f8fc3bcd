/*
 * Wires the view fields of a SubAdapter.ViewHolderImageNomal to child views of one item view and
 * clears them again. The constructor resolves each of the twenty-six fields by resource id inside
 * source. unbind nulls the same twenty-six, so both lists must change together. Among them are
 * three numbered ImageView fields and three numbered RoundAngleFrameLayout fields.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;

public class SubAdapter$ViewHolderImageNomal_ViewBinding implements Unbinder {
  private SubAdapter.ViewHolderImageNomal target;

  /**
   * Each lookup is required. The first id absent from source, or present with an unexpected class,
   * throws IllegalStateException and leaves the remaining fields unset.
   */
  public SubAdapter$ViewHolderImageNomal_ViewBinding(SubAdapter.ViewHolderImageNomal target,
      View source) {
    this.target = target;

    // These title-bar ids match those of the ViewHolderAd and ViewHolderBig bindings. The search
    // is confined to source, so they only need to be unique within this layout.
    target.layNewsNomalTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_title_lay, "field 'layNewsNomalTitle'", LinearLayout.class);
    // A plain View lookup with no cast, like newsListNomalImgView below.
    target.title_bottom_splite_view = Utils.findRequiredView(source, R.id.title_bottom_splite_view, "field 'title_bottom_splite_view'");
    target.ivTitleImageNomal = Utils.findRequiredViewAsType(source, R.id.item_sub_title_riv, "field 'ivTitleImageNomal'", ImageView.class);
    target.tvTitleImageNomal = Utils.findRequiredViewAsType(source, R.id.item_sub_title_tv, "field 'tvTitleImageNomal'", TextView.class);
    target.tvNewsItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title, "field 'tvNewsItemTitle'", TextView.class);
    target.imagelistCount = Utils.findRequiredViewAsType(source, R.id.imagelist_count, "field 'imagelistCount'", TextView.class);
    // All three images are typed as ImageView, so any ImageView subclass in the layout is
    // accepted.
    target.saImgNewsImageRou1 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image1, "field 'saImgNewsImageRou1'", ImageView.class);
    target.saImgNewsImageRou2 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image2, "field 'saImgNewsImageRou2'", ImageView.class);
    target.saImgNewsImageRou3 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_round_image3, "field 'saImgNewsImageRou3'", ImageView.class);
    // These three containers must be RoundAngleFrameLayout from the util package, not a plain
    // FrameLayout, or the cast check fails.
    target.saImgNewsRaf1 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf1, "field 'saImgNewsRaf1'", RoundAngleFrameLayout.class);
    target.saImgNewsRaf2 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf2, "field 'saImgNewsRaf2'", RoundAngleFrameLayout.class);
    target.saImgNewsRaf3 = Utils.findRequiredViewAsType(source, R.id.sa_img_news_raf3, "field 'saImgNewsRaf3'", RoundAngleFrameLayout.class);
    target.tvNewsItemTag = Utils.findRequiredViewAsType(source, R.id.tv_news_item_tag, "field 'tvNewsItemTag'", TextView.class);
    target.imageStation = Utils.findRequiredViewAsType(source, R.id.image_station, "field 'imageStation'", LinearLayout.class);
    target.imgCommentCount = Utils.findRequiredViewAsType(source, R.id.img_comment_count, "field 'imgCommentCount'", ImageView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.imgReadCount = Utils.findRequiredViewAsType(source, R.id.img_read_count, "field 'imgReadCount'", ImageView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.imgTimeIco = Utils.findRequiredViewAsType(source, R.id.img_time_ico, "field 'imgTimeIco'", ImageView.class);
    target.tvNewsItemPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_publish_time, "field 'tvNewsItemPublishTime'", TextView.class);
    target.newsListNomalImgView = Utils.findRequiredView(source, R.id.news_list_nomal_img_view, "field 'newsListNomalImgView'");
    target.tvNewsItemCopyright = Utils.findRequiredViewAsType(source, R.id.tv_news_item_copyright, "field 'tvNewsItemCopyright'", TextView.class);
    // Bound as LinearLayout here, while the ViewHolderBig binding expects a FrameLayout for the
    // same id, so each layout must match its own binding.
    target.old_style_images_layout = Utils.findRequiredViewAsType(source, R.id.old_style_images_layout, "field 'old_style_images_layout'", LinearLayout.class);
    // Cast to ImageView regardless of the tv prefix in the field name, as in the ViewHolderBig
    // binding.
    target.tvNewsItemType = Utils.findRequiredViewAsType(source, R.id.tv_news_item_type, "field 'tvNewsItemType'", ImageView.class);
    target.tvNewsItemLivingTime = Utils.findRequiredViewAsType(source, R.id.tv_news_item_living_time, "field 'tvNewsItemLivingTime'", TextView.class);
    target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SubAdapter.ViewHolderImageNomal target = this.target;
    // The first unbind clears target, so any later call throws here instead of nulling fields on a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, one for one, so the holder keeps no
    // references to these views.
    target.layNewsNomalTitle = null;
    target.title_bottom_splite_view = null;
    target.ivTitleImageNomal = null;
    target.tvTitleImageNomal = null;
    target.tvNewsItemTitle = null;
    target.imagelistCount = null;
    target.saImgNewsImageRou1 = null;
    target.saImgNewsImageRou2 = null;
    target.saImgNewsImageRou3 = null;
    target.saImgNewsRaf1 = null;
    target.saImgNewsRaf2 = null;
    target.saImgNewsRaf3 = null;
    target.tvNewsItemTag = null;
    target.imageStation = null;
    target.imgCommentCount = null;
    target.tvCommentCount = null;
    target.imgReadCount = null;
    target.tvReadCount = null;
    target.imgTimeIco = null;
    target.tvNewsItemPublishTime = null;
    target.newsListNomalImgView = null;
    target.tvNewsItemCopyright = null;
    target.old_style_images_layout = null;
    target.tvNewsItemType = null;
    target.tvNewsItemLivingTime = null;
    target.sub_title = null;
  }
}
