package com.raltetix.news.yuanherb.home.ui.adapter;
import android.view.View;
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
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter;
import com.raltetix.news.yuanherb.util.RoundRelativeLayout;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

/**
 * Each holder below is a non-static inner class, so it keeps a reference to this adapter and can
 * only be created through an instance of it.
 */
public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {

    //video view holder
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every field assigned in the constructor comes from findViewById. An id that the inflated
         * layout lacks leaves its field null, so code that binds this holder must null-check a
         * field before using it.
         */
        View itemRoot;
        /**
         * The constructor never assigns itemText, stubView or the three RoundImageView fields, so
         * they stay null until set elsewhere.
         */
        String itemText;
        RelativeLayout itemBottom;
        ViewStub stubView;
        TextView videoAuthor;
        LinearLayout normalParLayout;
        TextView typeLeft;
        ImageView centerPlayIcon,centerPlayIcon2;
        TypefaceTextViewInCircle publishTimeAngle;
        TypefaceTextViewInCircle readCountAngle;
        TypefaceTextViewInCircle commentCountAngle;
        TypefaceTextViewInCircle tagAngle;
        ImageView tagIconAngle;
        TypefaceTextViewInCircle copyrightAngle;
        LinearLayout bottomLayout;
        TextView threeImgsTitle;
        RatioFrameLayout ratioLayout;
        RoundRelativeLayout playerLayout;
        RelativeLayout topLayout;
        ImageView topBackground;
        ImageButton stopPlayButton;
        SeekBar progressBar;
        View topShadow;
        LinearLayout videoPlayerLayout;
        TextView videoTitleText;
        TextView tagText;
        TextView sourceText;
        View playerView;
        ImageView eyeIcon;
        ImageView likeNormalIcon;
        ImageView likeSelectedIcon;
        TypefaceTextView likeCountText;
        ImageView moreIcon;
        TextView shareText;
        ImageView wechatMomentsIcon;
        ImageView wechatIcon;
        LinearLayout likeLayout;

        LinearLayout subTitleLayout;
        View titleBottomSplitView;
        LinearLayout normalContainer;
        FrameLayout leftImageFrame;
        FrameLayout rightImageFrame;
        RoundImageView roundImageLeft;
        RoundImageView roundImageCenter;
        RoundImageView roundImageRight;
        ImageView roundImage;
        ImageView rightRoundImage;
        ImageView roundImage1;
        ImageView roundImage2;
        ImageView roundImage3;
        TextView newsTitle;
        TextView newsTitleSecond;
        ImageView tagIcon;
        ImageView tagIconSecond;
        TextView tagLabel;
        TextView tagLabelSecond;
        ImageView commentIcon;
        TextView commentCount;
        TextView commentCountSecond;
        ImageView readCountIcon;
        TextView readCount;
        TextView readCountSecond;
        TextView publishTime;
        TextView publishTimeSecond;
        ImageView typeIcon;
        TextView livingTime;
        TextView livingReminder;
        TextView livingReminderRight;

        View normalItemInclude;
        View threeImagesInclude;
        View normalLine;
        LinearLayout videoBottomLayout;
        TextView copyrightText;
        TextView copyrightTextSecond;
        TextView videoCopyrightText;

        /**
         * Each lookup is cast to the type of its field. If an id belongs to a different widget
         * class, construction fails with ClassCastException rather than later at bind time.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;

            itemBottom = (RelativeLayout) itemView.findViewById(R.id.item_bottom);
            videoAuthor = itemView.findViewById(R.id.videoplayer_author);
            normalParLayout = itemView.findViewById(R.id.news_list_nomal_par_lay);

            typeLeft=itemView.findViewById(R.id.tv_news_item_type_left);
            centerPlayIcon=itemView.findViewById(R.id.center_play_icon);
            centerPlayIcon2=itemView.findViewById(R.id.center_play_icon2);
            // The *Angle fields read the "_11" ids and the *Second fields read the "_1" ids. Each
            // variant of a label is its own view, so updating one copy leaves the others
            // unchanged.
            publishTimeAngle=itemView.findViewById(R.id.tv_news_item_publish_time_11);
            readCountAngle=itemView.findViewById(R.id.tv_read_count_11);
            commentCountAngle=itemView.findViewById(R.id.tv_comment_count_11);
            tagAngle=itemView.findViewById(R.id.tv_news_item_tag_11);
            tagIconAngle=itemView.findViewById(R.id.img_news_item_tag_11);
            copyrightAngle=itemView.findViewById(R.id.tv_news_item_copyright_11);
            bottomLayout=itemView.findViewById(R.id.newstyle_bottom_layout);
            threeImgsTitle=itemView.findViewById(R.id.three_imgs_title);
            ratioLayout=itemView.findViewById(R.id.ratio_framelayout);
            playerLayout=itemView.findViewById(R.id.player_layout);
            topLayout=itemView.findViewById(R.id.video_top_layout);
            topBackground=itemView.findViewById(R.id.video_top_bg);
            stopPlayButton=itemView.findViewById(R.id.controller_stop_play2);
            progressBar=itemView.findViewById(R.id.bottom_progress_bar2);
            topShadow=itemView.findViewById(R.id.nor_top_shadow2);

            videoPlayerLayout=itemView.findViewById(R.id.ll_videoplayer);
            videoTitleText=itemView.findViewById(R.id.videoplayer_title);
            tagText=itemView.findViewById(R.id.videoplayer_tag);
            sourceText=itemView.findViewById(R.id.videoplayer_source);
            eyeIcon=itemView.findViewById(R.id.videoplayer_eye);
            likeNormalIcon=itemView.findViewById(R.id.like_nor_icon);
            likeSelectedIcon=itemView.findViewById(R.id.like_sel_icon);
            likeCountText=itemView.findViewById(R.id.videoplayer_like_count);
            moreIcon=itemView.findViewById(R.id.videoplayer_more);
            playerView=itemView.findViewById(R.id.videoplayer_view);
            shareText=itemView.findViewById(R.id.videoplayer_Shareto);
            wechatMomentsIcon=itemView.findViewById(R.id.videoplayer_wechatmoments);
            wechatIcon=itemView.findViewById(R.id.videoplayer_wechat);
            likeLayout=itemView.findViewById(R.id.ll_like);

            subTitleLayout=itemView.findViewById(R.id.item_sub_title_lay);
            titleBottomSplitView=itemView.findViewById(R.id.title_bottom_splite_view);
            // This reads the same id as normalParLayout, so both fields hold one view. A change
            // made through either field shows in both.
            normalContainer= itemView.findViewById(R.id.news_list_nomal_par_lay);
            //图片
            leftImageFrame= itemView.findViewById(R.id.fl_news_list_nomal_left_image);
            rightImageFrame= itemView.findViewById(R.id.fl_news_list_nomal_right_image);
            roundImage=itemView.findViewById(R.id.sa_img_news_image_rou);
            rightRoundImage=itemView.findViewById(R.id.sa_img_news_image_right_rou);
            roundImage1=itemView.findViewById(R.id.sa_img_news_round_image1);
            roundImage2=itemView.findViewById(R.id.sa_img_news_round_image2);
            roundImage3=itemView.findViewById(R.id.sa_img_news_round_image3);
            newsTitle=itemView.findViewById(R.id.tv_news_item_title);
            newsTitleSecond=itemView.findViewById(R.id.tv_news_item_title_1);
            tagIcon=itemView.findViewById(R.id.img_news_item_tag);
            tagIconSecond=itemView.findViewById(R.id.img_news_item_tag_1);
            tagLabel=itemView.findViewById(R.id.tv_news_item_tag);
            tagLabelSecond=itemView.findViewById(R.id.tv_news_item_tag_1);
            commentIcon=itemView.findViewById(R.id.img_comment_ico);
            commentCount=itemView.findViewById(R.id.tv_comment_count);
            commentCountSecond=itemView.findViewById(R.id.tv_comment_count_1);
            readCountIcon=itemView.findViewById(R.id.readCount_ico);
            readCount=itemView.findViewById(R.id.tv_read_count);
            readCountSecond=itemView.findViewById(R.id.tv_read_count_1);
            publishTime=itemView.findViewById(R.id.tv_news_item_publish_time);
            publishTimeSecond=itemView.findViewById(R.id.tv_news_item_publish_time_1);
            typeIcon=itemView.findViewById(R.id.tv_news_item_type);
            livingTime=itemView.findViewById(R.id.tv_news_item_living_time);
            livingReminder=itemView.findViewById(R.id.tv_news_living_reminder);
            livingReminderRight=itemView.findViewById(R.id.tv_news_living_reminder_right);

            // These hold the roots of the included blocks. Their child views are looked up from
            // itemView above, not from these roots.
            normalItemInclude=itemView.findViewById(R.id.include_news_list_item_include_nomal);
            threeImagesInclude=itemView.findViewById(R.id.include_news_list_item_include_nomal_three_images);
            normalLine=itemView.findViewById(R.id.view_nomal_line);

            videoBottomLayout=itemView.findViewById(R.id.video_bottom_layout);
            copyrightText=itemView.findViewById(R.id.tv_news_item_copyright);
            copyrightTextSecond=itemView.findViewById(R.id.tv_news_item_copyright_1);
            videoCopyrightText=itemView.findViewById(R.id.tv_video_item_copyright);
        }
    }

    //header view holder
    class HeaderViewHolder extends  RecyclerView.ViewHolder {
        NewHeaderView headerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // itemView must itself be a NewHeaderView, not a layout that contains one, or this
            // cast throws ClassCastException.
            headerView = (NewHeaderView)itemView;
        }
    }

    class ViewHolderBig extends RecyclerView.ViewHolder {

        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;
        @BindView(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @BindView(R.id.bottom_tag_layout)
        RelativeLayout bottom_tag_layout;
        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_news_item_type_left)
        TypefaceTextViewInCircle tv_news_item_type_left;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.news_item_big_top_view)
        View newsItemBigTopView;
        @BindView(R.id.nor_top_shadow2)
        View nor_top_shadow2;
        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;
        @BindView(R.id.hide_title_View)
        View hide_title_View;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        /**
         * Here this id is bound as a FrameLayout, while ViewHolderImageNomal binds the same id as
         * a LinearLayout. Each holder therefore needs a layout in which the id has its own
         * declared type.
         */
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        /**
         * These fields are not bound by ButterKnife. itemRoot is set in the constructor, while
         * stubView and the RoundImageView fields stay null until assigned elsewhere.
         */
        View itemRoot;
        ViewStub stubView;

        RoundImageView roundImageLeft;
        RoundImageView roundImageCenter;
        RoundImageView roundImageRight;

        public ViewHolderBig(View itemView) {
            super(itemView);
            // Binding happens first, so any missing required view stops construction before
            // itemRoot is set.
            ButterKnife.bind(this, itemView);
            itemRoot = itemView;
        }
    }

    //image normal
    class ViewHolderImageNomal extends RecyclerView.ViewHolder {
        /**
         * Only itemRoot among these unbound fields is set by the constructor. stubView and the
         * three RoundImageView fields stay null until assigned elsewhere.
         */
        View itemRoot;
        ViewStub stubView;
        RoundImageView roundImageLeft;
        RoundImageView roundImageCenter;
        RoundImageView roundImageRight;

        /**
         * Like ViewHolderBig, every id below must be present in this holder's layout with a
         * matching view type for ButterKnife.bind to succeed.
         */
        @BindView(R.id.top_title_layout)
        RelativeLayout top_title_layout;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        /**
         * These three are bound as plain ImageView. VideoViewHolder looks up the same ids into
         * ImageView fields as well, so a layout may use any ImageView subclass for them.
         */
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.tv_news_item_title2)
        TextView tv_news_item_title2;
        /**
         * This id is a LinearLayout here but a FrameLayout in ViewHolderBig. The layout inflated
         * for this holder must supply a LinearLayout under it.
         */
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.image_station)
        LinearLayout imageStation;

        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            // ButterKnife.bind resolves every annotated field before itemRoot is stored, so a bind
            // failure leaves no half-built holder in use.
            ButterKnife.bind(this, itemView);
            itemRoot = itemView;
        }
    }

}
