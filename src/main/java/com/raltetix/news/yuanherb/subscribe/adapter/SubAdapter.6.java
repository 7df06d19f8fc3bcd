package com.raltetix.news.yuanherb.subscribe.adapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseListAdapter;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.cardslideview.BannerView;
import com.raltetix.news.yuanherb.common.MapUtils;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.common.reminder.ReminderManager;
import com.raltetix.news.yuanherb.common.reminder.ReminderScheduler;
import com.raltetix.news.yuanherb.digital.helper.DigitalStateChecker;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.util.DateUtil;
import com.raltetix.news.yuanherb.util.RoundAngleFrameLayout;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RippleView;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.founder.common.util.ConfigChecker;
import com.founder.common.util.LogUtil;
import java.util.Date;
import java.util.HashMap;

/**
 * List adapter for the subscription feed. The inner listeners are non-static, so they use this
 * adapter's context, columnKey and selection state. The view-holder classes below cover each card
 * style.
 */
public class SubAdapter extends BaseListAdapter implements SubAdapterContract.OnSubscribeActionListener {
    private final int firstItemType;
    private final int secondItemType;
    private final int thirdItemType;

    public Context context;

    public boolean expanded = false;
    private Column column;
    private String columnKey;
    private String categoryTitle;
    private AliyunVodPlayerView playerView;

    int itemPosition;
    View headerView;

    //得到订阅点击事件
    public class SubDetailClickListener implements View.OnClickListener {
        /**
         * Opens the subscription detail screen for one column. The item supplies columnID, and the
         * bundle is passed through as extras.
         */
        HashMap<String, String> item;
        Bundle bundle;
        int itempostion;

        public SubDetailClickListener(HashMap<String, String> item, int itempostion, Bundle bundle) {
            this.item = item;
            this.bundle = bundle;
            this.itempostion = itempostion;
        }

        @Override
        public void onClick(View v) {
            // The selection is recorded before any navigation and is still recorded when
            // navigation is skipped.
            setSelectedItem(item);
            setSelectedPosition(itempostion);

            //单栏是栏目
            String columnId = MapUtils.getString(item, "columnID");
            // The detail screen is opened only when DigitalStateChecker.isActive() is false.
            // Otherwise the click just records the selection.
            if (!DigitalStateChecker.isActive()) {
                Intent intent = new Intent();
                // A Subscribe_style of 0 opens SubDetailActivityK, and any other value opens
                // NewSubDetailActivityK.
                int Subscribe_style = context.getResources().getInteger(R.integer.Subscribe_style);
                if (Subscribe_style == 0) {
                    LogUtil.d("zzz", "SubDetailActivityK得到订阅的样式值：" + Subscribe_style);
                    intent.setClass(context, SubDetailActivityK.class);
                } else {
                    LogUtil.d("zzz", "126NewSubDetailActivityK得到订阅的样式值：" + Subscribe_style);
                    intent.setClass(context, NewSubDetailActivityK.class);
                }

                // The cid extra is written before the bundle is merged, so a "cid" key inside the
                // bundle replaces the columnID taken from the item.
                intent.putExtra("cid", columnId);
                intent.putExtras(bundle);
                if (ConfigChecker.isEnabled()) {
                    context.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    //推荐订阅大卡片底部点击事件
    public class ColumnClickListener implements View.OnClickListener {
        /**
         * Marks the item as selected and hands the click to onItemClick with the subscribe text
         * view, so that handler can update the label.
         */
        TextView itemSubTextV;
        HashMap<String, String> item;
        int itempostion;

        public ColumnClickListener(TextView itemSubTextV, HashMap<String, String> item, int itempostion) {
            this.itemSubTextV = itemSubTextV;
            this.item = item;
            this.itempostion = itempostion;
        }

        @Override
        public void onClick(View v) {
            setSelectedItem(item);
            setSelectedPosition(itempostion);
            // This is a static flag shared by every instance. It is set before onItemClick so it
            // is already in place whichever screen the click opens.
            NewsViewPagerFragment.needRefresh = true;//点击专栏、商机等进入再返回的时候会刷新
            onItemClick(itemSubTextV, item);
        }

    }

    //订阅提醒
    public class ReminderClickListener implements View.OnClickListener {
        /**
         * Opens or cancels a timed reminder for one item. The inner class reads the adapter's
         * context and columnKey.
         */
        TextView itemSubTextV;
        HashMap<String, String> item;
        Date datetime;

        public ReminderClickListener(TextView itemSubTextV, HashMap<String, String> item) {
            this.itemSubTextV = itemSubTextV;
            this.item = item;
            // The date is parsed once, when the listener is built, from the item field named by
            // the adapter's current columnKey in "yyyy-MM-dd HH:mm" format. A later change to
            // columnKey does not affect listeners that already exist.
            datetime = DateUtil.stringToDate(item.get(columnKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            //提醒
            ReminderBean bean = new ReminderBean();
            // fileID and linkID must hold decimal integers. If either is missing or not numeric,
            // Integer.valueOf throws before any reminder state changes.
            bean.setFileId(Integer.valueOf(item.get("fileID")));
            bean.setLinkID(Integer.valueOf(item.get("linkID")));
            bean.setTitle(item.get("title"));
            bean.setAlarm(datetime.getTime());
            // Each click toggles the reminder. The check is keyed on fileID, the same ID the bean
            // carries, so one item can hold at most one reminder through this path.
            if (!ReminderManager.hasReminder(context, Integer.valueOf(item.get("fileID")))) {
                //添加通知
                ReminderManager.addReminder(context, bean, datetime.getTime() - 120000L);
                ReminderScheduler.getInstance().add(bean);
                itemSubTextV.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                //提醒通知
                com.hjq.toast.m.j(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                //移除通知
                ReminderScheduler.getInstance().remove(bean);
                ReminderManager.removeReminder(context, bean);
                itemSubTextV.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                //提醒通知
                com.hjq.toast.m.j(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }

    }

    //超级大图ViewHolder
    static class ViewHolderOneSubRec {
        @BindView(R.id.news_list_item_one_subscribe_recommend_article) LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout) LinearLayout newsListItemOneSubscribeRecommendLayout;
        @BindView(R.id.include_news_list_item_include_nomal) RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.fl_news_list_nomal_left_round_image) ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.include_news_list_item_include_nomal_three_images) LinearLayout includeNewsListItemIncludeNomalThreeImages;

        View itemView;
        @BindView(R.id.include_news_list_item_include_big_image) RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.sa_img_news_raf) RoundAngleFrameLayout saImgNewsRaf;
        @BindView(R.id.img_news_list_item_big_riv_image) RoundImageView imgNewsListItemBigRivImage;
        @BindView(R.id.center_play_icon_big) ImageView center_play_icon_big;
        @BindView(R.id.tv_news_item_title) TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.sub_col_item_click) LinearLayout subColItemClick;
        @BindView(R.id.sub_col_item_iv) CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv) TypefaceTextView subColItemNameIv;
        @BindView(R.id.center_play_icon_small) ImageView center_play_icon_small;

        @BindView(R.id.sub_col_item_dy_rv) RippleView subColItemDyRv;
        @BindView(R.id.sub_col_item_dy_iv) TypefaceTextView subColItemDyIv;
        @BindView(R.id.title_layout) FrameLayout title_layout;

        @BindView(R.id.sa_img_news_round_image1) RoundImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_round_image2) RoundImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_round_image3) RoundImageView saImgNewsRoundImage3;

        @BindView(R.id.sa_img_news_raf1) RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_raf2) RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_raf3) RoundAngleFrameLayout saImgNewsRaf3;

        RoundImageView stubRoundImage1;
        RoundImageView stubRoundImage2;
        RoundImageView stubRoundImage3;

        ViewHolderOneSubRec(View view) {
            ButterKnife.bind(this, view);
            // The root view is kept so code holding only the holder can still reach the item view.
            itemView = view;
        }

        /**
         * Not bound either, so it is null until it is set explicitly.
         */
        ViewStub stubView;

    }

    //热点订阅样式
    static class ViewHolderSingleSub {
        @BindView(R.id.item_single_sub_title_civ) RoundImageView itemSingleSubTitleCiv;
        @BindView(R.id.item_single_sub_title_tv) TypefaceTextView singleSubTv;
        @BindView(R.id.rl_news_item_single_subscribe_more) RelativeLayout singleSubMore;

        ViewHolderSingleSub(View view) {
            ButterKnife.bind(this, view);
        }

    }

    //专题订阅ViewHolder
    static class ViewHolderSpecial {
        @BindView(R.id.img_bj) ImageView imgBj;
        @BindView(R.id.news_special_item_title_tv) TextView tvSpecialTitle;
        @BindView(R.id.news_special_item_num_tv) TextView tvSpecialNum;
        @BindView(R.id.news_special_item_more_tv) TextView tvSpecialMore;

        ViewHolderSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //专题多栏ViewHolder
    static class ViewHolderSubColumn {
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;
        @BindView(R.id.splite_line) View splite_line;

        ViewHolderSubColumn(View view) {
            ButterKnife.bind(this, view);
        }

    }

    //推荐订阅ViewHolder
    static class ViewHolderRecSub {
        /**
         * The ll_gallery, title and divider ids repeat across several holders. Each holder binds
         * them from its own layout, so the ids must exist in every layout that uses that holder.
         */
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;
        @BindView(R.id.news_sub_item_title_tv) TextView news_sub_item_title_tv;
        @BindView(R.id.splite_column_line) View spliteColumnLine;
        @BindView(R.id.column_gallery) public RecyclerView columnGallery;
        @BindView(R.id.news_list_item_sub_view) View news_list_item_sub_view;
        @BindView(R.id.news_list_item_sub_type) TextView news_list_item_sub_type;
        @BindView(R.id.rec_top_layout) LinearLayout rec_top_layout;

        ViewHolderRecSub(View view) {
            ButterKnife.bind(this, view);
        }

    }
    //--------------------------------Single Special----------------------------//
    //多图专题
    static class ViewHolderMoreSpecial {
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;
        @BindView(R.id.column_gallery) RecyclerView columnGallery;

        ViewHolderMoreSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //小视频专题
    static class ViewHolderSmallVideoSpecial {
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //单张图片或者视频专题
    static class ViewHolderSingleSpecial {
        @BindView(R.id.right_into) TextView right_into;
        @BindView(R.id.rec_top_layout) LinearLayout rec_top_layout;
        @BindView(R.id.news_sub_item_title_tv) TextView news_sub_item_title_tv;
        @BindView(R.id.splite_column_line) View splite_column_line;
        @BindView(R.id.news_list_item_sub_view) View news_list_item_sub_view;
        @BindView(R.id.news_list_item_sub_type) TextView news_list_item_sub_type;
        @BindView(R.id.ll_gallery) LinearLayout layoutGallery;
        @BindView(R.id.banner_view) BannerView banner_view;

        ViewHolderSingleSpecial(View view) {
            ButterKnife.bind(this, view);
        }
    }
    //--------------------------------Single Special----------------------------//

    //全新专题组装ViewHolder
    static class ViewHolderCountDown {
        @BindView(R.id.countDown_img) ImageView countDownImg;
        @BindView(R.id.countdownbg_img) ImageView countDownbgImg;
        @BindView(R.id.countDown_text_left) TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right) TextView countDownTextRight;
        @BindView(R.id.countDown_text_count) TextView countDownTextCount;

        ViewHolderCountDown(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //点赞ViewHolder
    static class ViewHolderSubMarkRanking {
        @BindView(R.id.title) TypefaceButton title;
        @BindView(R.id.see_ranking_list) TypefaceTextView see_ranking_list;
        @BindView(R.id.view_nomal_line) View viewNomalLine;
        @BindView(R.id.see_ranking_layout) RelativeLayout see_ranking_layout;
        /**
         * The ranking card has three fixed slots (lv1 to lv3), so it can show at most three
         * entries.
         */
        @BindView(R.id.lv1_img) CircleImageView lv1_img;
        @BindView(R.id.lv1_name) TypefaceTextView lv1_name;
        @BindView(R.id.fire1_icon) ImageView fire1_icon;
        @BindView(R.id.lv1_hot_tv) TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv1_parent_layout) RelativeLayout lv1_parent_layout;

        @BindView(R.id.lv2_img) CircleImageView lv2_img;
        @BindView(R.id.lv2_name) TypefaceTextView lv2_name;
        @BindView(R.id.fire2_icon) ImageView fire2_icon;
        @BindView(R.id.lv2_hot_tv) TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv2_parent_layout) RelativeLayout lv2_parent_layout;

        @BindView(R.id.lv3_img) CircleImageView lv3_img;
        @BindView(R.id.lv3_name) TypefaceTextView lv3_name;
        @BindView(R.id.fire3_icon) ImageView fire3_icon;
        @BindView(R.id.lv3_hot_tv) TypefaceTextView lv3_hot_tv;
        @BindView(R.id.lv3_parent_layout) RelativeLayout lv3_parent_layout;

        @BindView(R.id.v1_icon) ImageView v1_icon;
        @BindView(R.id.v2_icon) ImageView v2_icon;
        @BindView(R.id.v3_icon) ImageView v3_icon;

        ViewHolderSubMarkRanking(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //阅读排行ViewHolder
    static class ViewHolderSubNewsRanking {
        @BindView(R.id.title) TypefaceButton title;
        @BindView(R.id.see_ranking_layout) RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line) View viewNomalLine;
        @BindView(R.id.see_ranking_list) TypefaceTextView see_ranking_list;
        @BindView(R.id.list_layout) SubNewsVerticalList list_layout;

        ViewHolderSubNewsRanking(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //推荐评论ViewHolder
    static class ViewHolderRecComments {
        @BindView(R.id.rec_comments_title) TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_parent_layout) LinearLayout rec_comments_parent_layout;
        /**
         * The recommended comments rotate through this ViewFlipper instead of being listed all at
         * once.
         */
        @BindView(R.id.rec_comments_flipper_1) ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.linearlayout_1) LinearLayout linearlayout_1;
        @BindView(R.id.click_layout) LinearLayout click_layout;
        @BindView(R.id.rec_bg_img) ImageView rec_bg_img;

        ViewHolderRecComments(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
