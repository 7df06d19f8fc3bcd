package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.raltetix.news.yuanherb.widget.NoticeMarqueeAdapter;
import com.raltetix.news.yuanherb.widget.RippleView;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;
import com.raltetix.news.yuanherb.widget.XMarqueeView;
import com.youth.banner.Banner;

// Adapter for the news list; its nested view holders for the list items
// bind their views with ButterKnife.
public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {

    /**
     * Holder for the recommended-comments item. Being a static nested class, it keeps no reference
     * to the adapter, so it can reach only the views bound here.
     */
    static class ViewHolderRecComments extends RecyclerView.ViewHolder {
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;

        ViewHolderRecComments(View itemView) {
            super(itemView);
            // ButterKnife.bind looks up each @BindView id under itemView and assigns it to the
            // field. A @BindView without @Nullable is required, so a layout missing one of these
            // ids throws when the holder is created. The call must come after super(itemView), and
            // bound fields must stay non-private for the generated binding to write them.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Holder for the quick item. It binds both the plain three-line variant
     * (newsListQuickNormalItem) and the marquee variant (newsListQuickMarqueeItem). The layout
     * therefore has to contain every id below, even though only one variant is likely shown at a
     * time.
     */
    static class ViewHolderQuick extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        public Banner banner;
        @BindView(R.id.banner_right_hot_tag)
        public ImageView banner_right_hot_tag;
        @BindView(R.id.hot_icon1)
        public ImageView hot_icon1;
        @BindView(R.id.hot_icon2)
        public ImageView hot_icon2;
        @BindView(R.id.hot_icon3)
        public ImageView hot_icon3;
        @BindView(R.id.quick_layout)
        public LinearLayout quickLayout;
        @BindView(R.id.column_name)
        public TextView quickColumnName;
        @BindView(R.id.blendView)
        public LinearLayout blendView;
        @BindView(R.id.topLine)
        public RelativeLayout topLine;
        @BindView(R.id.v1_view)
        public View v1_view;
        @BindView(R.id.v2_view)
        public View v2_view;
        @BindView(R.id.v3_view)
        public View v3_view;
        @BindView(R.id.xmarqueeView)
        public XMarqueeView xmarqueeView;

        public NoticeMarqueeAdapter quickView;
        /**
         * This annotation applies only to the field directly after it, not to quickView above.
         */
        @BindView(R.id.recyclerview)
        public RecyclerView recyclerview;
        @BindView(R.id.news_quick_title_v)
        View vQuickTitle;
        @BindView(R.id.news_quick_title_tv)
        TextView tvQuickTitle;
        @BindView(R.id.news_quick_top_v)
        View vQuickTop;
        @BindView(R.id.news_quick_item_tag_tv1)
        TextView tvQuickTag1;
        @BindView(R.id.news_quick_item_context_tv1)
        TextView tvQuickItem1;
        @BindView(R.id.news_quick_item_lay1)
        LinearLayout layQuickItem1;
        @BindView(R.id.news_quick_item_tag_tv2)
        TextView tvQuickTag2;
        @BindView(R.id.news_quick_item_context_tv2)
        TextView tvQuickItem2;
        @BindView(R.id.news_quick_item_lay2)
        LinearLayout layQuickItem2;
        @BindView(R.id.news_quick_item_tag_tv3)
        TextView tvQuickTag3;
        @BindView(R.id.news_quick_item_context_tv3)
        TextView tvQuickItem3;
        @BindView(R.id.news_quick_item_lay3)
        LinearLayout layQuickItem3;
        @BindView(R.id.news_quick_more_lay)
        LinearLayout layQuickMore;
        @BindView(R.id.imgQuick)
        ImageView imgQuickMarquee;
        @BindView(R.id.imgQuickParent)
        RelativeLayout imgQuickParent;
        @BindView(R.id.quickMarqueeView)
        MarqueeView quickMarquee;
        @BindView(R.id.news_list_quick_normal_item)
        LinearLayout newsListQuickNormalItem;
        @BindView(R.id.news_list_quick_marquee_item)
        RelativeLayout newsListQuickMarqueeItem;
        @BindView(R.id.txt_more)
        TypefaceTextView txt_more;
        @BindView(R.id.txt_more_quick)
        RelativeLayout txtMoreQuick;

        ViewHolderQuick(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;
        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;
        @BindView(R.id.img_bj)
        ImageView imgBj;

        ViewHolderSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Several holders bind the same R.id.ll_gallery. Each lookup is scoped to that holder's own
     * itemView, so the shared id does not clash between item types.
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Besides the gallery container, this holder also binds a nested RecyclerView and a divider,
     * so its layout needs all three ids.
     */
    static class ViewHolderRecSub extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;
        @BindView(R.id.column_gallery)
        RecyclerView columnGallery;
        @BindView(R.id.splite_column_line)
        View spliteColumnLine;

        ViewHolderRecSub(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderMoreSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSingleSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the single-subscription header, with a title icon, a title and a "more" area.
     */
    static class ViewHolderSingleSub extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;

        ViewHolderSingleSub(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderRec extends RecyclerView.ViewHolder {
        @BindView(R.id.item_sub_home_rec_lay1)
        LinearLayout layRecItem1;
        @BindView(R.id.item_sub_home_rec_iv1)
        ImageView ivRecItem1;
        @BindView(R.id.sub_recommend_gv)
        GridView subRecommendGv;
        @BindView(R.id.item_sub_home_rec_tv1)
        TextView tvRecItem1;
        @BindView(R.id.item_sub_home_rec_lay2)
        LinearLayout layRecItem2;
        @BindView(R.id.item_sub_home_rec_iv2)
        ImageView ivRecItem2;
        @BindView(R.id.item_sub_home_rec_tv2)
        TextView tvRecItem2;
        @BindView(R.id.item_sub_home_rec_lay3)
        LinearLayout layRecItem3;
        @BindView(R.id.item_sub_home_rec_iv3)
        ImageView ivRecItem3;
        @BindView(R.id.item_sub_home_rec_tv3)
        TextView tvRecItem3;
        @BindView(R.id.item_sub_home_rec_lay4)
        LinearLayout layRecItem4;
        @BindView(R.id.item_sub_home_rec_iv4)
        ImageView ivRecItem4;
        @BindView(R.id.item_sub_home_rec_tv4)
        TextView tvRecItem4;
        @BindView(R.id.item_sub_rec_left_splite)
        TypefaceTextViewNoPadding item_sub_rec_left_splite;
        @BindView(R.id.item_sub_home_rec_name)
        TypefaceTextView item_sub_home_rec_name;
        @BindView(R.id.item_sub_home_rec_logins)
        LinearLayout itemSubHomeRecLogins;
        @BindView(R.id.item_sub_home_rec_logouts)
        LinearLayout itemSubHomeRecLogouts;
        @BindView(R.id.item_sub_home_rec_old_layout)
        LinearLayout item_sub_home_rec_old_layout;
        @BindView(R.id.item_sub_home_rec_new_gridview)
        MyGridView item_sub_home_rec_new_gridview;

        @BindView(R.id.item_sub_home_rec_lay)
        LinearLayout layRecTitle;
        @BindView(R.id.item_sub_home_rec_tv)
        TextView tvRecTitle;


        ViewHolderRec(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a single subscribe-recommend article. It binds the big-image, three-image and
     * normal left-image includes together with the column header (icon, name, description,
     * subscribe button), so one layout carries all image modes.
     */
    static class ViewHolderOneSubRec extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;
        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;
        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        @BindView(R.id.sub_col_item_des_iv)
        TypefaceTextView subColItemDesIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;
        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        ViewHolderOneSubRec(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for ad items. It binds both the square image view and the rounded image view, and
     * both a plain title and an ad title.
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_ad_item_v)
        View vNewsItem;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @BindView(R.id.v_neworold)
        View vNeworold;
        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.news_list_ad_par_lay)
        LinearLayout news_list_ad_par_lay;

        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;

        /**
         * The same id tv_news_item_title is bound as TextView here and as TypefaceTextView in
         * ViewHolderOneSubRec. ButterKnife casts the found view to each field's declared type at
         * bind time, so the view class in each layout must fit that type.
         */
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tv_news_item_title_ad;

        public ViewHolderAd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the subscription ranking item. Its first three entries repeat one pattern each
     * (image, icon, name, fire icon, hot count, parent layout). Adding a fourth means adding all
     * six ids to both the layout and this class.
     */
    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;
        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;
        @BindView(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;
        /**
         * Bound as TypefaceButton, so the view with id R.id.title in this layout must be of that
         * class, or the cast fails in bind.
         */
        @BindView(R.id.title)
        TypefaceButton title;

        ViewHolderSubMarkRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
