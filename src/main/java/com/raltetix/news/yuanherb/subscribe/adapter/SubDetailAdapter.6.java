package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import logging.Logger;

import toast.ToastUtils;

public class SubDetailAdapter extends RecyclerView.Adapter {
    private final int viewTypeAd;
    private final int viewTypeNormal;
    private final int viewTypeImages;
    private final int viewTypeBigImage;
    private final int viewTypeBigVideo;
    private final int viewTypeSubColumn;
    private final int viewTypeSubNewsRanking;
    private final int viewTypeCountDown;
    private final int viewTypeSubMarkRanking;
    private Context context;
    private Activity activity;
    private ArrayList columnRecList;
    private ArrayList bannerList;
    List itemList = new ArrayList();
    private String askTimeKey;
    private String lastClickUrl;

    private String channelName;
    private String columnName;
    private Column column;
    private boolean showLiveReadCount;
    private String sourceTag;
    private String liveStartTime;
    private String pageTitle;
    private HashMap cachedMap;
    private ArrayList extraItems;
    public int columnType;

    /**
     * Handles a tap on a news row. It adds column and source data to the item map, then opens the
     * page that matches "articleType". Unknown types open nothing.
     */
    public class NewsItemClickListener implements View.OnClickListener {
        HashMap itemMap;
        TextView textView;
        int position;

        public NewsItemClickListener(TextView textView, HashMap itemMap, int position) {
            this.textView = textView;
            this.itemMap = itemMap;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            //点击文闻条目 将额外的数据设置上
            setExtras(itemMap);
            setLayoutType(position);
            //点击栏目详情内容文闻列表条目打开详情
            NewsViewPagerFragment.itemClicked = true;
            String id = JsonHelper.getStringValue(itemMap, "articleType");
            // Grays the title on any click. A null textView is skipped.
            if (textView != null) {
                //设置标题颜色
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            // askTimeKey holds the map key, not the value.
            String askTimeObj = (String) itemMap.get(askTimeKey);

            if (id != null) {
                //按照文章类型打开相应的页面
                String columnFullColumn = !StringUtils.isEmpty(channelName) ? channelName : (!StringUtils.isEmpty(column.getFullNodeName()) ? column.getFullNodeName() : "");
                // These puts change the shared item map itself, so the values stay on the list
                // item after the click.
                itemMap.put("columnFullColumn", columnFullColumn);
                itemMap.put("logourl", columnName);

                if (!StringUtils.isBlank(sourceTag)) {
                    // Set only for a non-blank tag; otherwise any earlier value in the map is
                    // kept.
                    itemMap.put("isUserSubscribe", sourceTag);
                }
                // Type 4 with a non-empty ask time, other than the text "null", opens an
                // interview. Type 4 without one falls through to the link branch further down, so
                // this check must stay ahead of that branch.
                if (id.equalsIgnoreCase("4") && askTimeObj != null && !"null".equalsIgnoreCase(askTimeObj) && askTimeObj.length() > 0) {
                    //访谈
                    NavigationHelper.openAskItem(context, itemMap);
                } else if ("22".equalsIgnoreCase(id)) {//跳到音频
                    // Audio is opened with a direct intent rather than through NavigationHelper.
                    Intent intent = new Intent(context, AudioDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLinkInto", true);
                    // originColumnID wins over columnID when present.
                    if (itemMap.containsKey("originColumnID")) {
                        // String concatenation turns a missing value into the text "null" instead
                        // of a null extra.
                        bundle.putString("columnID", "" + (String) itemMap.get("originColumnID"));
                    } else {
                        bundle.putString("columnID", "" + (String) itemMap.get("columnID"));
                    }
                    // fileID must be a numeric string, or parseInt throws and the audio page never
                    // opens.
                    bundle.putInt("playingID", Integer.parseInt((String) itemMap.get("fileID")));
                    bundle.putBoolean("showLoading", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                } else if (id.equalsIgnoreCase("0")) {//直接打开详情
                    //图文
                    NavigationHelper.openNewsDetail(context, itemMap, columnType);

                } else if (id.equalsIgnoreCase("2")) {
                    //视频
                    NavigationHelper.openVideoItem(context, itemMap, column);

                } else if (id.equalsIgnoreCase("1")) {
                    //图集
                    NavigationHelper.openImageView(context, itemMap, columnType);

                } else if (id.equals("20")) {

                    String activityId = (String) itemMap.get("activityFileID");
                    // Falls back to linkID when no activity file id is given.
                    if (StringUtils.isEmpty(activityId)) {
                        activityId = (String) itemMap.get("linkID");
                    }
                    String activeType = (String) itemMap.get("activeListType");
                    String actFileID = (String) itemMap.get("fileID");
                    // Defaults to 0 when activeListType is empty. A non-numeric value throws.
                    int type = 0;
                    if (!StringUtils.isEmpty(activeType)) {
                        type = Integer.parseInt(activeType);
                    }

                    NavigationHelper.openActivityDetail(context, actFileID, type, activityId, "0", columnFullColumn, (String) itemMap.get("sharePic"), column);
                } else if (id.equalsIgnoreCase("3")) {
                    //专题
                    NavigationHelper.openSpecialNews(context, itemMap);
                } else if (id.equalsIgnoreCase("4")) {
                    //链接
                    NavigationHelper.openNewsLink(context, itemMap, id, column);
                } else if (id.equalsIgnoreCase("6")) {
                    //直播
                    NavigationHelper.openLivingItem(context, itemMap, column);
                } else if (id.equals("7")) {
                    // Type 7 opens the same article detail page as type 0.
                    NavigationHelper.openNewsDetail(context, itemMap, columnType);
                } else if (id.equals("8")) {
                    //广告
                    int adLinkType = JsonHelper.getIntValue(itemMap, "adLinkType");
                    if (adLinkType == 1) {
                        // An ad of link type 1 with an empty contentUrl does nothing on click.
                        if (!StringUtils.isEmpty((String) itemMap.get("contentUrl"))) {
                            if (((String) itemMap.get("contentUrl")).toLowerCase().contains("duiba")) {
                                // activity must be a BaseActivity, or this cast throws.
                                Account account = ((BaseActivity) activity).getAccountInfo();
                                String creditUrlUid = (String) itemMap.get("contentUrl");
                                if (account != null) {
                                    // The uid is added only for a logged-in account; otherwise the
                                    // url opens as it is.
                                    creditUrlUid = creditUrlUid + "&uid=" + account.getUid();
                                }
                                Intent creditIntent = new Intent(context, CreditActivity.class);
                                creditIntent.putExtra("url", creditUrlUid);
                                context.startActivity(creditIntent);
                            } else {
                                NavigationHelper.openNewsLink(context, itemMap, id, column);
                            }
                        }

                    } else if (adLinkType == 2) {
                        int adType = JsonHelper.getIntValue(itemMap, "adArticleType");
                        int articleLinkId = JsonHelper.getIntValue(itemMap, "articleLinkID");
                        int articleId = JsonHelper.getIntValue(itemMap, "articleID");
                        String title = JsonHelper.getStringValue(itemMap, "title");
                        String contentUrl = JsonHelper.getStringValue(itemMap, "contentUrl");
                        Bundle bundle = new Bundle();
                        // Types 6 and 3 take articleLinkID as "id", and type 20 takes it as "aid".
                        // Every other type uses articleID for both.
                        if (adType == 6 || adType == 3) {
                            bundle.putInt("id", articleLinkId);
                        } else {
                            bundle.putInt("id", articleId);
                        }
                        if (adType == 20) {
                            bundle.putInt("aid", articleLinkId);
                        } else {
                            bundle.putInt("aid", articleId);
                        }
                        bundle.putString("ti", title);
                        bundle.putInt("ty", adType);
                        bundle.putString("link", contentUrl);

                        // A null intent means the link type is not handled, and nothing opens.
                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                } else if (id.equals("21")) {
                    //小视频
                    NavigationHelper.openSmallVideo(context, itemMap, column);
                }
                // Logged after dispatch, and only when the item has an article type.
                Logger.debug("SubDetailAdapter", "SubDetailAdapter" + "-" + "news-list-item-onClick" + "-" + "data" + "-" + itemMap);

            }
        }
    }

    /**
     * Toggles a start reminder for a live item. It updates the button text and shows a toast for
     * either outcome.
     */
    public class ReminderClickListener implements View.OnClickListener {

        HashMap itemMap;
        TextView textView;
        Date startDate;

        public ReminderClickListener(TextView textView, HashMap itemMap) {
            this.textView = textView;
            this.itemMap = itemMap;
            // The start time is parsed once, when the listener is built, so later changes to the
            // map are not seen. The key is the value of liveStartTime, not a fixed name.
            startDate = DateUtils.parseDate((String) itemMap.get(liveStartTime), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View view) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must be numeric strings, or Integer.valueOf throws before any
            // alarm work.
            reminderBean.setFileId(Integer.valueOf((String) itemMap.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf((String) itemMap.get("linkID")));
            reminderBean.setTitle((String) itemMap.get("title"));

            reminderBean.setAlarm(startDate.getTime());

            // This toggles on whether an alarm already exists for fileID. It sets the alarm and
            // saves the reminder, or deletes the reminder and cancels the alarm.
            if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) itemMap.get("fileID")))) {
                // Fires (60 * 60 * 1000) / 30 = 3,600,000 / 30 = 120,000 ms, that is two minutes
                // before the start, while the stored reminder keeps the exact start time.
                ReminderAlarms.setAlarm(context, reminderBean, startDate.getTime() - (60 * 60 * 1000) / 30);
                ReminderDbHelper.getDefaultInstance().saveReminder(reminderBean);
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

    static abstract class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {

        protected ViewHolderSmallVideoSpecial() {
            super(null);
        }
    }

    class ViewHolderImageNomal extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.news_list_nomal_img_view)
        View news_list_nomal_img_view;
        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        /**
         * Not bound by ButterKnife, so these stay null until assigned.
         */
        RoundImageView roundImageFirst, roundImageSecond, roundImageThird;
        @BindView(R.id.image_station)
        LinearLayout imageStation;
        @BindView(R.id.imagelist_count)
        TextView imagelistCount;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;

        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        /**
         * Neither field is bound. rootView is set in the constructor, and viewStub is left null
         * here.
         */
        ViewStub viewStub;
        View rootView;

        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            // Every @BindView id must exist in the inflated layout, or binding fails when the
            // holder is created.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_ad_par_lay)
        LinearLayout news_list_ad_par_lay;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;

        @BindView(R.id.news_list_ad_item_v)
        View vNewsItem;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tv_news_item_title_ad;

        public ViewHolderAd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubNewsRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;
        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;
        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        @BindView(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;

        ViewHolderSubMarkRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderCountDown extends RecyclerView.ViewHolder {
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;


        public ViewHolderCountDown(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
