package com.raltetix.news.yuanherb.home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.raltetix.news.yuanherb.widget.RippleView;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;

import toast.ToastUtils;

public class NewsAdapter extends BaseAdapter {

    Context context;
    //数据列表
    private ArrayList newsList;
    private String channelName;
    private boolean loadingMore;
    private String liveStartLabel;// 直播时间
    private Column column;
    private String askStartKey;


    /**
     * These are final, so every constructor must assign each of them exactly once.
     */
    private final int typeDefault;
    private final int typeBig;
    private final int typeNine;
    private final int typeEighteen;
    private final int typeQuickMarquee;
    private final int typeAd;
    private final int itemTypeCount;


    /**
     * Handles a tap on one list row: records the item's map and position, then marks the title as
     * read.
     */
    public class ItemClickListener implements View.OnClickListener {
        TextView textView;
        HashMap map;
        int position;


        public ItemClickListener(TextView textView, HashMap map, int position) {
            this.textView = textView;
            this.map = map;
            this.position = position;
        }


        @Override
        public void onClick(View v) {

                setExtraMap(map);

                setTextColor(position);

                // A static flag on the fragment, set before handleItemClick runs, so it is already
                // true while the click is handled.
                NewsViewPagerFragment.newsItemClicked = true;

                // textView may be null. Then only the read colour is skipped, and the click is
                // still handled.
                if (textView != null)
                    textView.setTextColor(context.getResources().getColor(R.color.dark_gray));  //设置已读
                handleItemClick(textView, map);

        }

    }


    /**
     * Sets or cancels a reminder for a live item, using the start time found in the map under
     * liveStartLabel.
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView textView;
        HashMap map;
        Date date;

        public ReminderClickListener(TextView textView, HashMap map) {
            this.textView = textView;
            this.map = map;
            // The start time is parsed once, when the listener is built, so liveStartLabel must
            // already be set by then. A later change to the map's start time is not seen by this
            // listener.
            date = DateUtils.parseDate((String) map.get(liveStartLabel), "yyyy-MM-dd HH:mm");
        }


        @Override
        public void onClick(View v) {
            ReminderBean reminderBean = new ReminderBean();
            reminderBean.setFileId(Integer.valueOf((String) map.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf((String) map.get("linkID")));
            reminderBean.setTitle((String) map.get("title"));
            // The bean keeps the start time itself, not the earlier trigger time passed to
            // setAlarm below.
            reminderBean.setAlarm(date.getTime());

            // The click toggles the reminder. The existing alarm is looked up by fileID, the same
            // key stored in the bean. fileID and linkID must be numeric strings, or
            // Integer.valueOf throws NumberFormatException.
            if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) map.get("fileID")))) {
                // 提前两分钟提醒
                ReminderAlarms.setAlarm(context, reminderBean, date.getTime() - 2 * 60 * 1000);
                ReminderDbHelper.getDefaultInstance().saveReminder(reminderBean);
                // textView is used without a null check here, so this listener needs a non-null
                // label.
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                ReminderDbHelper.getDefaultInstance().deleteReminder(reminderBean);
                ReminderAlarms.cancelAlarm(context, reminderBean);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }

        }

    }


    /**
     * 普通样式
     **/
    static class ViewHolderNomal {
        View rootView;
        @BindView(R.id.news_list_nomal_item_view)
        View viewNomalLine;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;    // 文章阅读次数
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.sa_img_news_image)
        SelfadaptionImageView saImgNewsImage;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRight;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @BindView(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @BindView(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        ViewStub stubView;
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;

        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;


        /**
         * rootView is kept after binding so the holder can reach the whole row view later.
         */
        ViewHolderNomal(View view) {
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }

    /**
     * 有多张图片样式
     */
    static class ViewHolderImageNomal {
        View rootView;
        @BindView(R.id.news_list_nomal_img_view)
        View newsListNomalImgView;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;

        @BindView(R.id.sa_img_news_image1)
        ImageView saImgNewsImage1;
        @BindView(R.id.sa_img_news_image2)
        ImageView saImgNewsImage2;
        @BindView(R.id.sa_img_news_image3)
        ImageView saImgNewsImage3;
        /**
         * These are not bound by ButterKnife and start out null.
         */
        RoundImageView roundImageOne;
        RoundImageView roundImageTwo;
        RoundImageView roundImageThree;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.image_station)
        LinearLayout imageStation;

        ViewStub stubView;

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;


        ViewHolderImageNomal(View view) {
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }


    /**
     * 广告内容样式
     */
    static class ViewHolderAd {
        @BindView(R.id.news_list_ad_item_v)
        View vSubHomeAd;
        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tvNewsItemTitleAd;
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;

        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        ViewHolderAd(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 子栏目样式
     */
    static class ViewHolderSubColumn {

        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSubColumn(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 专题样式
     */
    static class ViewHolderSpecial {

        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;
        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;
        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;
        @BindView(R.id.img_bj)
        ImageView imgBj;

        ViewHolderSpecial(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 单列订阅样式
     */
    static class ViewHolderSingleSub {

        //布局
        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        //标题图标
        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;

        //标题
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;


        ViewHolderSingleSub(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 单列专题样式
     */
    static class ViewHolderSingleSpecial {

        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 推荐专题更多栏目
     */
    static class ViewHolderMoreSpecial {

        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 单个订阅推荐样式
     */
    static class ViewHolderOneSubRec {

        //点击
        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;
        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_des_iv)
        TypefaceTextView subColItemDesIv;

        //动态
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;
        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        //有图
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;


        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;

        //单图
        @BindView(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;
        //多图
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;

        //标题时间
        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;


        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;

        ViewHolderOneSubRec(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * 推荐订阅样式
     */
    static class ViewHolderRecSub {

        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderRecSub(View v) {
            ButterKnife.bind(this, v);
        }
    }


    /**
     * 推荐评论样式
     */
    static class ViewHolderRecComments {

        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @BindView(R.id.click_layout)
        LinearLayout click_layout;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.rec_bg_img)
        ImageView rec_bg_img;
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;

        ViewHolderRecComments(View v) {
            ButterKnife.bind(this, v);
        }
    }


}
