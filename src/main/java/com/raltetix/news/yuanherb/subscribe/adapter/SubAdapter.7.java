package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseListAdapter;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;

/**
 * List adapter whose row holders below are plain static classes. Being static, a holder keeps no
 * reference to the adapter, only to the row views it binds.
 */
public class SubAdapter extends BaseListAdapter implements SubAdapterContract.OnSubscribeActionListener {
    View footerView;


    /**
     * Not bound by ButterKnife, so headerView stays null until it is assigned by hand.
     */
    private static class HeaderHolder {
        NewHeaderView headerView;
    }

    static class ViewHolderBig {
        View itemView;
        @BindView(R.id.activites_right_tag)
        ImageView activites_right_tag;
        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;

        @BindView(R.id.new_style_top_margin)
        View new_style_top_margin;
        @BindView(R.id.new_style_bottom_margin)
        View new_style_bottom_margin;

        /**
         * The same id is bound as a LinearLayout in ViewHolderNomal and ViewHolderImageNomal. The
         * layout for this holder must declare it as a FrameLayout, or the cast in bind fails.
         */
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        @BindView(R.id.news_bottom_layout)
        LinearLayout news_bottom_layout;
        @BindView(R.id.img_news_item_big_riv_image)
        RoundImageView imgNewsItemBigImageRou;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.sub_title)
        TextView sub_title;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        /**
         * Bound only as an ImageView here, while ViewHolderNomal binds the same id as a
         * RoundImageView. A plain ImageView in that holder's layout would fail its bind.
         */
        @BindView(R.id.item_sub_title_riv)
        ImageView ivTitleBig;
        @BindView(R.id.item_sub_title_tv)
        TextView tvTitleBig;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;

        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        /**
         * Despite the tv prefix, this id must resolve to an ImageView in the layout.
         */
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;

        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;

        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;

        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        ViewStub stubView;


        /**
         * itemView is kept by hand because this is not a RecyclerView holder and has no built-in
         * reference to its row.
         */
        ViewHolderBig(View view) {
            itemView = view;
            // The Unbinder returned by bind is dropped. The bound views therefore live as long as
            // this holder does, with no explicit unbind step.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Same binding rules as ViewHolderBig. Its layout must hold both the single-image block and
     * the three-image block, since both include ids are required.
     */
    static class ViewHolderNomal {
        View itemView;


        @BindView(R.id.item_bottom)
        RelativeLayout itemBottom;
        @BindView(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        /**
         * Bound as a LinearLayout here, unlike the FrameLayout expected by ViewHolderBig under the
         * same id.
         */
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.news_item_publish_time_blank)
        TextView news_item_publish_time_blank;
        @BindView(R.id.tv_news_item_publish_time_left)
        TextView tv_news_item_publish_time_left;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.read_count_blank)
        TextView read_count_blank;
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;
        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @BindView(R.id.sub_title_three_type)
        TextView sub_title_three_type;
        @BindView(R.id.tv_news_item_type_1)
        ImageView tv_news_item_type_1;
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tv_news_item_publish_time_1;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;
        /**
         * Typed as RoundImageView, so the layout for this holder needs that class, not a plain
         * ImageView.
         */
        @BindView(R.id.item_sub_title_riv)
        RoundImageView item_sub_title_riv;
        @BindView(R.id.item_sub_title_tv)
        TextView item_sub_title_tv;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout item_sub_title_lay;

        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;


        @BindView(R.id.sub_title)
        TextView sub_title;
        @BindView(R.id.top_blank_view)
        View top_blank_view;

        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.activites_right_tag)
        ImageView activites_right_tag;
        @BindView(R.id.activites_right_tag1)
        ImageView activites_right_tag1;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        /**
         * stubView and roundImage1 to roundImage3 are unbound and null after construction.
         */
        ViewStub stubView;
        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;


        ViewHolderNomal(View view) {
            this.itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds three image slots, sa_img_news_raf1 to sa_img_news_raf3, each with its round image.
     * Every layout used here must define all three, even when a row shows fewer images.
     */
    static class ViewHolderImageNomal {
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivTitleImageNomal;
        @BindView(R.id.item_sub_title_tv)
        TextView tvTitleImageNomal;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;


        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        /**
         * Expected as a LinearLayout, matching ViewHolderNomal.
         */
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.sub_title)
        TextView sub_title;

        @BindView(R.id.image_station)
        LinearLayout imageStation;
        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;

        View itemView;

        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;
        ViewStub stubView;

        ViewHolderImageNomal(View view) {
            this.itemView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Unlike the holders above, this one keeps no itemView, so the row view is reachable only
     * through the bound child views.
     */
    static class ViewHolderAd {
        @BindView(R.id.news_list_ad_item_v)
        View vSubHomeAd;

        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.ad_right_bottom_tag)
        TypefaceTextViewInCircle ad_right_bottom_tag;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_riv)
        ImageView ivAdTitle;
        @BindView(R.id.item_sub_title_tv)
        TextView tvAdTitle;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsItemTitle;

        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;

        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImage;

        /**
         * A missing required id throws from bind, the same as in the other holders.
         */
        ViewHolderAd(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds an old-style layout and a grid-based layout together. Both sets of ids must exist in
     * the inflated row, even when only one set is shown.
     */
    static class ViewHolderRec {
        @BindView(R.id.item_sub_home_rec_tv)
        TextView tvRecTitle;
        @BindView(R.id.item_sub_home_rec_lay)
        LinearLayout layRecTitle;
        @BindView(R.id.item_sub_home_rec_new_gridview)
        MyGridView item_sub_home_rec_new_gridview;
        @BindView(R.id.item_sub_home_rec_name)
        TypefaceTextView item_sub_home_rec_name;

        @BindView(R.id.item_sub_home_rec_old_layout)
        LinearLayout item_sub_home_rec_old_layout;
        @BindView(R.id.item_sub_rec_left_splite)
        TypefaceTextViewNoPadding item_sub_rec_left_splite;
        @BindView(R.id.item_sub_home_rec_logins)
        LinearLayout itemSubHomeRecLogins;
        @BindView(R.id.item_sub_home_rec_logouts)
        LinearLayout itemSubHomeRecLogouts;
        @BindView(R.id.sub_recommend_gv)
        GridView subRecommendGv;
        @BindView(R.id.sub_recommend_tv)
        TextView subRecommendTv;

        /**
         * Exactly four fixed slots, each made of a layout, an image and a text view. Nothing here
         * binds a fifth one.
         */
        @BindView(R.id.item_sub_home_rec_lay1)
        LinearLayout layRecItem1;
        @BindView(R.id.item_sub_home_rec_lay2)
        LinearLayout layRecItem2;
        @BindView(R.id.item_sub_home_rec_lay3)
        LinearLayout layRecItem3;
        @BindView(R.id.item_sub_home_rec_lay4)
        LinearLayout layRecItem4;

        @BindView(R.id.item_sub_home_rec_iv1)
        ImageView ivRecItem1;
        @BindView(R.id.item_sub_home_rec_iv2)
        ImageView ivRecItem2;
        @BindView(R.id.item_sub_home_rec_iv3)
        ImageView ivRecItem3;
        @BindView(R.id.item_sub_home_rec_iv4)
        ImageView ivRecItem4;

        @BindView(R.id.item_sub_home_rec_tv1)
        TextView tvRecItem1;
        @BindView(R.id.item_sub_home_rec_tv2)
        TextView tvRecItem2;
        @BindView(R.id.item_sub_home_rec_tv3)
        TextView tvRecItem3;
        @BindView(R.id.item_sub_home_rec_tv4)
        TextView tvRecItem4;

        /**
         * This holder keeps no itemView either, and the Unbinder from bind is discarded.
         */
        ViewHolderRec(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
