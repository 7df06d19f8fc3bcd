package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.reminder.ReminderBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter;
import com.raltetix.news.yuanherb.subscribe.ui.SubNewsVerticalList;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import app.reminder.ReminderAlarms;
import app.reminder.ReminderDbHelper;
import logging.Logger;
import toast.ToastUtils;
import java.util.Date;
import java.util.HashMap;

public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {

    private final int itemTypeFooter;
    private final int bigType;
    private final int itemTypeText;
    private final int adType;
    private String columnId;
    Activity activity;
    private Column column;
    private RecyclerView recyclerView;
    Context context;
    private Point displaySize = new Point();

    private final int itemWidth;//条目宽
    private final int itemHeight;//条目高
    private final int imageWidth;//图片宽
    private final int thumbHeight;//横图高
    private final int itemMargin;
    private final int edgePadding;//条目边距
    private final int itemPadding;//内边距
    private final int marginBottom;
    private final int cornerRadius;


    /**
     * This is the map key used to read an item's start time for reminders.
     */
    private String liveStartLabel;//直播时间key
    /**
     * This is the map key whose value decides whether a type "4" item opens the ask screen.
     */
    private String askStartKey;//问关键key
    private String articleId;
    public int itemPosition;//列表id位置
    String extraText;


    /**
     * Adds or removes a start reminder for one item each time it is clicked, and updates the label
     * and toast to match.
     */
    public class AlarmClickListener implements View.OnClickListener {
        TextView label;
        HashMap data;
        Date alarmTime;

        public AlarmClickListener(TextView label, HashMap data) {
            this.label = label;
            this.data = data;
            // The start time is parsed once, when the listener is built, using the "yyyy-MM-dd
            // HH:mm" pattern. Later edits to data do not change it.
            alarmTime = DateUtils.parseDate((String) data.get(liveStartLabel), "yyyy-MM-dd HH:mm");
        }

        @Override
        public void onClick(View v) {
            {
                ReminderBean reminderRecord = new ReminderBean();
                // fileID and linkID must be numeric strings, or Integer.valueOf throws
                // NumberFormatException.
                reminderRecord.setFileId(Integer.valueOf((String) data.get("fileID")));
                reminderRecord.setLinkID(Integer.valueOf((String) data.get("linkID")));
                reminderRecord.setTitle((String) data.get("title"));

                reminderRecord.setAlarm(alarmTime.getTime());
                // This toggles the reminder by fileID. Both branches use the same record, so
                // deleting and cancelling match what was saved.
                if (!ReminderAlarms.isAlarmSet(context, Integer.valueOf((String) data.get("fileID")))) {
                    // remind two minutes before the start
                    ReminderAlarms.setAlarm(context, reminderRecord, alarmTime.getTime() - 120 * 1000);
                    ReminderDbHelper.getDefaultInstance().saveReminder(reminderRecord);
                    label.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                } else {
                    ReminderDbHelper.getDefaultInstance().deleteReminder(reminderRecord);
                    ReminderAlarms.cancelAlarm(context, reminderRecord);
                    label.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
                }
            }
        }
    }

    /**
     * Routes a tapped list item to the screen for its articleType. Types with no branch only log.
     */
    public class ItemClickListener implements View.OnClickListener {
        TextView textView;
        HashMap data;
        int position;

        public ItemClickListener(TextView textView, HashMap data, int position) {
            this.textView = textView;
            this.data = data;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            setExtraData(data);
            setLayoutType(position);
            NewsViewPagerFragment.itemClicked = true;
            String articleType = JsonHelper.getStringValue(data, "articleType");
            // The title view may be null for rows without one. Otherwise the title is recolored
            // the moment it is tapped.
            if (textView != null) {
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            //如果有问，直接进入问
            String askStart = (String) data.get(askStartKey);

            if (articleType != null) {
                String columnFullColumn = "";
                // articleId takes precedence over the column's full node name. When articleId is
                // empty, column must not be null.
                if (!StringUtils.isEmpty(articleId)) {
                    columnFullColumn = articleId;
                } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                    columnFullColumn = column.getFullNodeName();
                }

                // These keys are written into the shared item map, so they stay on that map for
                // later clicks and for every screen it is passed to.
                data.put("columnFullColumn", columnFullColumn);
                data.put("logourl", columnId);
                // Type "4" with a non-empty ask start that is not the text "null" opens the ask
                // screen. Every other type "4" falls through to the link branch further down, so
                // this check must stay before it.
                if (articleType.equalsIgnoreCase("4") && (askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0)) {
                    NavigationHelper.openAskItem(context, data);
                } else if (articleType.equalsIgnoreCase("0")) {
                    // Types "0" and "7" both open the news detail screen.
                    NavigationHelper.openNewsDetail(context, data, itemPosition);
                } else if (articleType.equalsIgnoreCase("2")) {
                    NavigationHelper.openVideoItem(context, data, column);
                } else if (articleType.equalsIgnoreCase("1")) {
                    NavigationHelper.openImageView(context, data, itemPosition);
                } else if (articleType.equalsIgnoreCase("3")) {
                    NavigationHelper.openSpecialNews(context, data);
                } else if (articleType.equalsIgnoreCase("4")) {
                    NavigationHelper.openNewsLink(context, data, articleType, column);
                } else if (articleType.equalsIgnoreCase("6")) {
                    NavigationHelper.openLivingItem(context, data, column);
                } else if (articleType.equals("7")) {
                    NavigationHelper.openNewsDetail(context, data, itemPosition);
                } else if (articleType.equals("20")) {

                    // linkID is used when activityFileID is empty.
                    String activite = (String) data.get("activityFileID");
                    if (StringUtils.isEmpty(activite)) {
                        activite = (String) data.get("linkID");
                    }

                    String activeDiscussClosed = (String) data.get("activeDiscussClosed");
                    String activeTumbsClosed = (String) data.get("activeTumbsClosed");
                    String activeShareClosed = (String) data.get("activeShareClosed");
                    String activeIsEnter = (String) data.get("activeIsEnter");
                    String activeListType = (String) data.get("activeListType");

                    // This defaults to "0" so that Integer.valueOf below never receives an empty
                    // string.
                    if (StringUtils.isEmpty(activeListType)) {
                        activeListType = "0";
                    }
                    String activeAdress = (String) data.get("activeAdress");
                    String activeluckDraw = (String) data.get("activeluckDraw");
                    String activeType = (String) data.get("activeType");
                    String uri = (String) data.get("sharePic");
                    String shareTitle = (String) data.get("title");
                    String fileId = (String) data.get("fileID");
                    NavigationHelper.openActivityDetail(context, fileId, Integer.valueOf(activeListType), activite, "0", columnFullColumn, (String) data.get("sharePic"), column);
                } else if (articleType.equals("8")) {
                    // adLinkType 1 opens a URL and 2 opens an in-app article. Any other value does
                    // nothing.
                    int type = JsonHelper.getIntValue(data, "adLinkType");
                    if (type == 1) {
                        // An empty contentUrl leaves the click without effect.
                        if (!StringUtils.isEmpty((String) data.get("contentUrl"))) {
                            // The URL match is case-insensitive. The uid is joined with "&", so
                            // the URL is expected to already carry a query string.
                            if (((String) data.get("contentUrl")).toLowerCase().contains("duiba")) {
                                // The hosting activity must be a BaseActivity, or this cast
                                // throws.
                                Account account = ((BaseActivity) activity).getAccountInfo();
                                String url = (String) data.get("contentUrl");
                                if (account != null) {
                                    url = url + "&uid=" + account.getUid();
                                }
                                Intent intent = new Intent(context, CreditActivity.class);
                                intent.putExtra("url", url);
                                context.startActivity(intent);

                            } else {
                                NavigationHelper.openNewsLink(context, data, articleType, column);
                            }
                        }
                    } else if (type == 2) {
                        int adArticleType = JsonHelper.getIntValue(data, "adArticleType");
                        int articleLinkID = JsonHelper.getIntValue(data, "articleLinkID");
                        int articleID = JsonHelper.getIntValue(data, "articleID");
                        String articleTitle = JsonHelper.getStringValue(data, "title");
                        String contentUrl = JsonHelper.getStringValue(data, "contentUrl");
                        Bundle bundle = new Bundle();
                        // Ad types 6 and 3 take "id" from articleLinkID, and type 20 takes "aid"
                        // from it. All other combinations use articleID. For example,
                        // adArticleType 20 gives id=articleID and aid=articleLinkID.
                        if (adArticleType == 6 || adArticleType == 3) {
                            bundle.putInt("id", articleLinkID);
                        } else {
                            bundle.putInt("id", articleID);
                        }
                        if (adArticleType == 20) {
                            bundle.putInt("aid", articleLinkID);
                        } else {
                            bundle.putInt("aid", articleID);
                        }

                        bundle.putString("ti", articleTitle);
                        bundle.putInt("ty", adArticleType);
                        bundle.putString("link", contentUrl);
                        // A null intent means the link type is not handled, and nothing opens.
                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                } else if (articleType.equals("21")) {
                    NavigationHelper.openSmallVideo(context, data, column);
                } else if (articleType.equals("16")) {
                    String title = JsonHelper.getStringValue(data, "title");
                    String contentUrl = JsonHelper.getStringValue(data, "content");
                    String logoUrl = JsonHelper.getStringValue(data, "sharePic");
                    String fileIdString = JsonHelper.getStringValue(data, "fileID");
                    int disCussClosed = 0;
                    // A missing discussClosed value counts as 0.
                    String disCussClosedString = JsonHelper.getStringValue(data, "discussClosed");
                    if (!StringUtils.isEmpty(disCussClosedString)) {
                        disCussClosed = Integer.valueOf(JsonHelper.getStringValue(data, "discussClosed"));
                    }
                    // fileID must parse as an integer here as well.
                    NavigationHelper.openPoliticalDetail(context, logoUrl, Integer.valueOf(fileIdString), disCussClosed, title, contentUrl, itemPosition, false);
                } else if ("22".equalsIgnoreCase(articleType)) {
                    Intent intent = new Intent(context, AudioDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLinkInto", true);
                    // originColumnID wins whenever the key exists. Concatenating with "" turns a
                    // null value into the text "null".
                    if (data.containsKey("originColumnID")) {
                        bundle.putString("columnID", "" + (String) data.get("originColumnID"));
                    } else {
                        bundle.putString("columnID", "" + (String) data.get("columnID"));
                    }
                    // parseInt throws if fileID is missing or not numeric.
                    bundle.putInt("playingID", Integer.parseInt((String) data.get("fileID")));
                    bundle.putBoolean("showLoading", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                Logger.debug("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + data);
            }

        }
    }


    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        /**
         * The view must contain every bound id, or ButterKnife.bind fails.
         */
        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderCountDown extends RecyclerView.ViewHolder {
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;

        /**
         * The view must contain every bound id, or ButterKnife.bind fails.
         */
        public ViewHolderCountDown(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
