package com.raltetix.news.yuanherb.subscribe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cache.CacheManager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;
import com.bravizo.model.widget.AliyunVodPlayerView;

public class SubDetailAdapter extends RecyclerView.Adapter {
    private final int layoutSize1;
    private final int layoutSize2;
    private final int layoutSize3;
    private final int layoutSize4;
    private final int layoutSize5;
    private Context context;
    private Drawable defaultDrawable;
    private Drawable customRatioPlaceholder;
    private Drawable drawableType2;
    private Drawable drawableType3;
    private Drawable drawableType4;
    public CacheManager dataCache;
    private AliyunVodPlayerView videoPlayerView;
    private ViewHolderBig bigViewHolder;
    private int clickedPosition;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // olderVersion is read only when a holder is created. Holders that already exist keep the
        // layout they were inflated with after the flag changes.
        RecyclerView.ViewHolder holder = null;
        // olderVersion selects the *_older layouts
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;

        View view;
        // Each viewType maps to one layout and one holder class. A viewType not listed here leaves
        // holder null, and RecyclerView cannot use a null holder, so getItemViewType must only
        // return the values listed in this switch.
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 29:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                holder = new ViewHolderNomal(view);

                break;
            case 2:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                holder = new ViewHolderImageNomal(view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_active_older : R.layout.item_sub_home_active, parent, false);
                holder = new ViewHolderBig(view);
                break;
            case 8:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                holder = new ViewHolderAd(view);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 30:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                holder = new ViewHolderBig(view);

                break;
            case 15:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                holder = new ViewHolderBig(view);
                break;
            case 16:
                // Type 16 inflates the same layout whether or not olderVersion is set.
                view = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                holder = new ViewHolderSubColumn(view);
                break;
            case 27:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                holder = new ViewHolderSubMarkRanking(view);
                break;
            case 28:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                holder = new ViewHolderSubNewsRanking(view);
                break;
            case 31:
                view = LayoutInflater.from(context).inflate(olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                holder = new ViewHolderCountDown(view);
                break;
        }

        return holder;
    }

    public void setPlayerView(AliyunVodPlayerView playerView) {
        // A null playerView changes nothing: the previous player stays in place and is still
        // returned by getPlayerView.
        if (playerView != null) {
            videoPlayerView = playerView;
            // bigViewHolder must be set before a non-null player is passed in, or this throws
            // NullPointerException. Clearing the container first keeps at most one player in it.
            // addView still throws IllegalStateException if the player is already attached to
            // another parent.
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(videoPlayerView);
        }
    }

    public Account getLoginAccount() {
        Account account = null;
        // Returns null when there is no cached "login" entry or the entry is empty or whitespace
        // only. dataCache must be non-null before this is called.
        String jsonLogin = dataCache.getAsString("login");
        if (jsonLogin != null && !jsonLogin.trim().equals("")) {
            account = Account.objectFromData(jsonLogin);
        }
        return account;
    }

    public AliyunVodPlayerView getPlayerView() {
        return videoPlayerView;
    }

    public int getSelectedPosition() {
        // Stays 0 until clickedPosition is assigned.
        return clickedPosition;
    }

    /**
     * Picks the placeholder drawable: a non-zero X uses the custom placeholder,
     * otherwise the layout type Y decides.
     */
    public Drawable getStateDrawable(float X, int Y) {
        Drawable tmp = defaultDrawable;
        // X is compared exactly, so -0.0f counts as zero and NaN counts as non-zero. Y values
        // other than 2, 3 and 4 keep defaultDrawable. For example, (0f, 3) gives drawableType3,
        // (1.5f, 3) gives customRatioPlaceholder and (0f, 7) gives defaultDrawable.
        if (X != 0) {
            tmp = customRatioPlaceholder;
        } else {
            if (Y == 2)
                tmp = drawableType2;
            else if (Y == 3) {
                tmp = drawableType3;
            } else if (Y == 4)
                tmp = drawableType4;
        }

        return tmp;
    }

    /**
     * Built for view type 16 only. Static holders keep no reference to the adapter.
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
     * Built for view type 28 only.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubNewsRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Built for view type 31 only.
     */
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;

        public ViewHolderCountDown(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Built for view types 1, 3 to 6 and 29. Because this is an inner class, each instance keeps a
     * reference to its adapter.
     */
    class ViewHolderNomal extends RecyclerView.ViewHolder {
        /**
         * viewStub and the three RoundImageView fields are not bound by ButterKnife and are null
         * after construction.
         */
        ViewStub viewStub;
        RoundImageView roundImage;
        RoundImageView roundImage2;
        RoundImageView roundImage3;

        @BindView(R.id.center_play_layout2)
        LinearLayout center_play_layout2;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        //视频
        @BindView(R.id.ll_videoplayer)
        LinearLayout ll_videoplayer;
        @BindView(R.id.center_play_layout)
        LinearLayout center_play_layout;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.top_blank_view)
        View top_blank_view;
        @BindView(R.id.three_imgs_title)
        TypefaceTextViewNoPadding three_imgs_title;
        @BindView(R.id.newstyle_bottom_layout)
        LinearLayout newstyle_bottom_layout;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        @BindView(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;
        @BindView(R.id.tv_news_item_publish_time_left)
        TextView tv_news_item_publish_time_left;
        @BindView(R.id.tv_read_count_11)
        TextView tv_read_count_11;
        @BindView(R.id.img_news_item_tag_11)
        ImageView imgNewsItemTag11;
        @BindView(R.id.tv_news_item_tag_11)
        TextView tvNewsItemTag11;
        @BindView(R.id.tv_news_item_copyright_11)
        TextView tvNewsItemCopyright11;
        @BindView(R.id.tv_news_item_publish_time_11)
        TextView tvNewsItemPublishTime11;
        @BindView(R.id.tv_comment_count_11)
        TextView tvCommentCount11;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.news_list_nomal_par_lay)
        LinearLayout layNewsNomalContext;
        @BindView(R.id.bottom_stick_top1)
        TextView bottom_stick_top1;
        @BindView(R.id.bottom_stick_top2)
        TextView bottom_stick_top2;
        @BindView(R.id.view_nomal_line)
        View view_nomal_line;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;
        /**
         * Here old_style_images_layout is cast to LinearLayout, while ViewHolderBig binds the same
         * id as a FrameLayout. Each layout must use the type its holder expects.
         */
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.item_bottom)
        RelativeLayout itemBottom;

        //底部splite line
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        View rootView;

        public ViewHolderNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // rootView is the same view that RecyclerView keeps as itemView.
            rootView = itemView;
        }
    }

    /**
     * Used for three different layouts: type 7, types 9 to 14 and 30, and type 15. ButterKnife
     * throws at bind time unless each of these layouts contains every id bound below, with a view
     * type the field can hold. Because this is an inner class, each holder keeps a reference to
     * its adapter and can only be created through an adapter instance.
     */
    class ViewHolderBig extends RecyclerView.ViewHolder {

        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        /**
         * This field is bound to R.id.news_item_big_top_view, not to an id named view_nomal_line.
         */
        @BindView(R.id.news_item_big_top_view)
        View view_nomal_line;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;
        @BindView(R.id.hide_title_View)
        View hide_title_View;
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;

        /**
         * These four fields are not bound by ButterKnife and are null after construction.
         */
        ViewStub viewStub;
        RoundImageView roundImage;
        RoundImageView roundImage2;
        RoundImageView roundImage3;

        @BindView(R.id.bottom_tag_layout)
        RelativeLayout bottom_tag_layout;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;

        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;

        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;
        @BindView(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;

        //底部splite line
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        View rootView;

        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;

        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.tv_news_item_type_left)
        TypefaceTextViewInCircle tv_news_item_type_left;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;


        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // rootView is the same view that RecyclerView keeps as itemView.
            rootView = itemView;
        }
    }

}
