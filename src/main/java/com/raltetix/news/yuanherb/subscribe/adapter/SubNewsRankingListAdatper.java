/*
 * Shows a list of subscription articles as ranked rows in an `AdapterView` and sends each tap to a
 * matching screen. `getView` inflates or reuses a row and keeps its views in a `ViewHolder` filled
 * by ButterKnife. It then fills in the column name, title, heat count, a coloured rank for the
 * first three rows, and Glide-loaded column and article images, all greyed when the application's
 * `themeGray` is 1. Tapping the column avatar or name opens the column page. Tapping elsewhere on
 * the row goes to `ArticleClickListener`, which turns the article into a string map and picks a
 * detail screen from its `articleType`.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.RoundImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import cache.CacheManager;
import click.ClickUtils;
import logging.GrayscaleUtils;
import logging.Logger;

public class SubNewsRankingListAdatper extends BaseAdapter {
    /**
     * Must hold `AudioArticleBean` items, since `getView` casts each entry to that type. The
     * adapter keeps the caller's list object itself, not a copy.
     */
    private ArrayList articles;
    private Context context;
    /**
     * Starts the audio dialog screen and is cast to `BaseActivity` for type 8 taps, so it must be
     * a `BaseActivity` for those taps to work.
     */
    private Activity activity;

    public CacheManager themeCache;
    private ThemeData themeData;

    public SubNewsRankingListAdatper(Activity activity, Context context, ArrayList articles) {
        themeCache = CacheManager.getInstance(ReaderApplication.applicationContext);
        // The application context must itself be a `ThemeData`. Its `themeGray` value is read on
        // every bind and on every theme-dependent colour, and the value 1 selects grey rendering.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        this.activity=activity;
        this.context = context;
        this.articles = articles;
    }

    /**
     * 设置新闻列表
     *
     * @param articles
     */
    public void setArticles(ArrayList articles) {
        // Swapping the reference alone would not redraw. `notifyDataSetChanged` makes the list
        // view query the count and rows again.
        this.articles = articles;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever its position in the
        // list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final AudioArticleBean article = (AudioArticleBean) articles.get(position);
        ViewHolder holder;

        // A recycled view without a tag is inflated fresh like a missing one, so the cast in the
        // else branch only sees holders set by this method.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater mInflater = LayoutInflater.from(this.context);
            // Passing `parent` with `attachToRoot` false gives the row layout params from the
            // parent without adding it there, which the list view does itself.
            convertView = mInflater.inflate(R.layout.sub_news_ranking_item_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Names longer than six characters are cut: an eight-character name shows its first six
        // characters followed by "...". Names of six or fewer are shown whole.
        String columnName = article.getColumnName();
        if (article.getColumnName().length() > 6)
            columnName = article.getColumnName().substring(0, 6) + "...";
        holder.name.setText(columnName);
        holder.title.setText(article.getTitle());
        // The heat label is the formatted subscription degree with "热度" appended.
        holder.hot_count.setText(StringUtils.formatNumber( article.getSubDegree()) + "热度");
        // Only positions 0, 1 and 2 get a rank, shown as "01/", "02/" and "03/". Each has its own
        // colour, or `one_key_grey` for all three when `themeGray` is 1.
        if (position < 3) {
            holder.lv_number.setText("0" + (position + 1) + "/");
            holder.lv_number.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#F45E23"));
            } else if (position == 1) {
                holder.lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#13B7F6"));
            } else if (position == 2) {
                holder.lv_number.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#05AF61"));
            }
        } else {
            // A recycled row that earlier showed a rank must be hidden again here, or it would
            // keep the old number.
            holder.lv_number.setVisibility(View.GONE);
        }

        holder.header_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.left_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.right_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Grey is applied only when the flag is 1; nothing in this method reverses it for a
        // recycled view.
        if (themeData.themeGray == 1) {
            GrayscaleUtils.applyGray(holder.fire_icon);
        }

        // An empty column image URL skips Glide and sets the same placeholder drawable directly,
        // so the avatar never keeps a recycled row's image.
        if (!StringUtils.isEmpty(article.columnImgUrl)) {
            Glide.with(context).load(article.columnImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                    .into(holder.header_img);
            if (themeData.themeGray == 1) {

                GrayscaleUtils.applyGray(holder.header_img);
            }
        } else {
            holder.header_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
        }

        //显示图片在左边还是右边
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft)) {
            holder.layoutAdRatioLeft.setVisibility(View.VISIBLE);
            holder.layoutAdRatioRight.setVisibility(View.GONE);
            Glide.with(context).load(article.getPic1())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(context.getResources().getDrawable(R.drawable.holder_big_43))
                    .into(holder.left_img);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(holder.left_img);
            }
        } else {
            holder.layoutAdRatioLeft.setVisibility(View.GONE);
            holder.layoutAdRatioRight.setVisibility(View.VISIBLE);
            Glide.with(context).load(article.getPic1())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(context.getResources().getDrawable(R.drawable.holder_big_43))
                    .into(holder.right_img);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(holder.right_img);
            }
        }
        //进入该订阅号首页
        ViewHolder holderCopy = holder;
        holder.header_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("ranklist", "进入该订阅号稿件所属的订阅号首页");
                // A tap that `ClickUtils.isFastClick()` reports as too quick is dropped before any
                // navigation.
                if (ClickUtils.isFastClick()) return;
                NavigationHelper.openSubscribeDetail(activity,context, article.getColumnID() + "",
                        article.getColumnName(), article.columnImgUrl, holderCopy.header_img, "");
            }
        });
        //进入该订阅号首页
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug("ranklist", "进入该订阅号稿件所属的订阅号首页");
                if (ClickUtils.isFastClick()) return;
                NavigationHelper.openSubscribeDetail(activity,context, article.getColumnID() + "",
                        article.getColumnName(), article.columnImgUrl, holderCopy.header_img, "");
            }
        });

        // A new listener on every bind replaces the one left by the row's previous article, so a
        // tap always uses the article now shown.
        convertView.setOnClickListener(new ArticleClickListener(article));
        return convertView;
    }

    /**
     * Handles a tap on a whole row. It converts the article to a string map with `JsonHelper`,
     * adds the column name under "columnFullColumn", and dispatches on the map's `articleType`. If
     * the map is null, it falls back to the audio news detail built from the bean's own getters.
     */
    public class ArticleClickListener implements View.OnClickListener {
        AudioArticleBean article;

        public ArticleClickListener(AudioArticleBean article) {
            this.article = article;
        }

        @Override
        public void onClick(View v) {
            Logger.debug("ranklist", "订阅号稿件的稿件详情页");
            if (ClickUtils.isFastClick()) return;

            final HashMap content = JsonHelper.objectToStringMap(article);
            if (content != null) {
                content.put("columnFullColumn", article.columnName);
                String articleType = JsonHelper.getStringValue(content, "articleType");

                String askStartTime = (String) content.get("提问开始时间");
                // Type "4" goes to the ask screen only when "提问开始时间" is present, non-empty and not
                // the text "null". Other type "4" items reach the news-link branch further down.
                if (articleType.equalsIgnoreCase("4") && askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0)
                    NavigationHelper.openAskItem(context, content);
                else if ("22".equalsIgnoreCase(articleType)) {
                    // Type "22" opens `AudioDialogActivity` from the activity, marked as a linked
                    // entry with loading shown.
                    Intent intent = new Intent(activity, AudioDialogActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isLinkInto", true);
                    // `originColumnID` takes priority over `columnID` whenever its key exists in
                    // the map.
                    if (content.containsKey("originColumnID"))
                        bundle.putString("columnID", "" + (String) content.get("originColumnID"));
                    else
                        bundle.putString("columnID", "" + (String) content.get("columnID"));
                    // `fileID` must be a numeric string; `parseInt` throws on a missing or
                    // non-numeric value, and the same holds for the other `parseInt` calls below.
                    bundle.putInt("playingID", Integer.parseInt((String) content.get("fileID")));
                    bundle.putBoolean("showLoading", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    // "0" serves as the fallback list type and is also passed as-is to the
                    // activity detail for type 20.
                    String defaultValue = "0";
                    // Each remaining type maps to a single `NavigationHelper` call; a type not
                    // listed here leaves the tap with no effect.
                    if (articleType.equalsIgnoreCase("0")) {
                        NavigationHelper.openAudioListNews(context, content, Integer.parseInt((String) content.get("fileID")), false, null, null);
                    } else if (articleType.equalsIgnoreCase("2")) {
                        NavigationHelper.openVideoItem(context, content, null);
                    } else if (articleType.equalsIgnoreCase("1")) {
                        NavigationHelper.openImageView(context, content, Integer.parseInt((String) content.get("columnID")));
                    } else if (articleType.equalsIgnoreCase("3")) {
                        NavigationHelper.openSpecialNews(context, content);
                    } else if (articleType.equalsIgnoreCase("4")) {
                        NavigationHelper.openNewsLink(context, content, articleType, null);
                    } else if (articleType.equalsIgnoreCase("6")) {
                        NavigationHelper.openLivingItem(context, content, null);
                    } else if (articleType.equals("7")) {
                        NavigationHelper.openNewsDetail(context, content, Integer.parseInt((String) content.get("columnID")));
                    } else if (articleType.equals("8")) {
                        // Only ad link types 1 and 2 act; any other value does nothing.
                        int adLinkType = JsonHelper.getIntValue(content, "adLinkType");
                        if (adLinkType == 1) {
                            // An empty `contentUrl` makes a type 1 ad tap do nothing.
                            if (!StringUtils.isEmpty((String) content.get("contentUrl"))) {
                                if (((String) content.get("contentUrl")).toLowerCase().contains("duiba")) {
                                    // The user's uid is appended as "&uid=" only when
                                    // `getAccountInfo` returns an account; otherwise the URL is
                                    // passed unchanged.
                                    Account account = ((BaseActivity) activity).getAccountInfo();
                                    String url = (String) content.get("contentUrl");
                                    if (account != null) {
                                        url = url + "&uid=" + account.getUid();
                                    }
                                    Intent intent = new Intent(context, CreditActivity.class);
                                    intent.putExtra("url", url);
                                    context.startActivity(intent);
                                } else {
                                    NavigationHelper.openNewsLink(context, content, articleType, null);
                                }
                            }
                        } else if (adLinkType == 2) {
                            int linkType = JsonHelper.getIntValue(content, "adArticleType");
                            int middleID = JsonHelper.getIntValue(content, "articleLinkID");
                            int fileID = JsonHelper.getIntValue(content, "articleID");
                            String title = JsonHelper.getStringValue(content, "title");
                            String contentUrl = JsonHelper.getStringValue(content, "contentUrl");
                            Bundle bundle = new Bundle();
                            // Link types 6 and 3 use the article link id as `id`, and link type 20
                            // uses it as `aid`; everything else uses the article id. Example:
                            // `linkType` 3, `articleLinkID` 50, `articleID` 900 gives `id` 50 and
                            // `aid` 900.
                            int id = (linkType == 6 || linkType == 3) ? middleID : fileID;
                            int aid = linkType == 20 ? middleID : fileID;
                            bundle.putInt("id", id);
                            bundle.putInt("aid", aid);
                            bundle.putString("ti", title);
                            bundle.putInt("ty", linkType);
                            bundle.putString("link", contentUrl);
                            // `getActivityFromLinkType` may return null, in which case nothing is
                            // started.
                            Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                            if (intent != null)
                                context.startActivity(intent);
                        }
                    } else if (articleType.equals("21")) {
                        NavigationHelper.openSmallVideo(context, content, null);
                    } else if (articleType.equals("16")) {

                        String positive = JsonHelper.getStringValue(content, "sharePic");
                        Integer fileId = Integer.valueOf(JsonHelper.getStringValue(content, "fileID"));
                        Integer discussClosed;
                        // An empty `discussClosed` value is treated as 0; a non-empty one must
                        // parse as an integer.
                        if (!StringUtils.isEmpty(JsonHelper.getStringValue(content, "discussClosed"))) {
                            discussClosed = Integer.valueOf(JsonHelper.getStringValue(content, "discussClosed"));
                        } else {
                            discussClosed = 0;
                        }
                        String title = JsonHelper.getStringValue(content, "title");
                        String alt = JsonHelper.getStringValue(content, "content");
                        int columnID = Integer.parseInt((String) content.get("columnID"));
                        NavigationHelper.openPoliticalDetail(context, positive, fileId, discussClosed, title, alt, columnID, false);

                    } else if (articleType.equals("20")) {
                        // `activityFileID` is preferred, and `linkID` is used only when it is
                        // empty.
                        String linkId = (String) content.get("activityFileID");
                        if (StringUtils.isEmpty(linkId)) {
                            linkId = (String) content.get("linkID");
                        }
                        String discussClosed = (String) content.get("activeDiscussClosed");
                        String voteClosed = (String) content.get("activeTumbsClosed");
                        String shareClosed = (String) content.get("activeShareClosed");
                        String isEnlist = (String) content.get("activeIsEnter");
                        String listType = (String) content.get("activeListType");
                        Integer listTypeInt;
                        // An empty `activeListType` falls back to 0 through `defaultValue`.
                        if (!StringUtils.isEmpty(listType)) {
                            listTypeInt = Integer.valueOf(listType);
                        } else {
                            listTypeInt = Integer.valueOf(defaultValue);
                        }
                        String activeListAddress = (String) content.get("activeAdress");
                        String luckDraw = (String) content.get("activeluckDraw");
                        String activeType = (String) content.get("activeType");
                        String activeListPicture = (String) content.get("sharePic");
                        String title = (String) content.get("title");
                        String shareTitle = (String) content.get("fileID");
                        // The activity detail receives the `fileID` string held in `shareTitle`,
                        // the list type, the link id, "0", the column name and the share picture.
                        NavigationHelper.openActivityDetail(context, shareTitle, listTypeInt, linkId, defaultValue, (String) content.get("columnName"), (String) content.get("sharePic"), null);
                    }
                }
            } else {
                // Without a map, the bean's file id, column id and version are turned into strings
                // for the audio news detail.
                NavigationHelper.openAudioNewsDetail(context, article.getColumnName(), "" + article.getFileID(), article.getColumnID() + "", article.getSharePic(), article.getContentUrl(), article.getVersion() + "", false, 1, false);
            }

        }
    }

    /**
     * Fields are filled by `ButterKnife.bind` through the generated binding class, and the holder
     * is stored as its row's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.lv_number)
        TypefaceTextView lv_number;
        @BindView(R.id.name)
        TypefaceTextView name;
        @BindView(R.id.header_img)
        CircleImageView header_img;
        @BindView(R.id.left_img)
        RoundImageView left_img;
        @BindView(R.id.right_img)
        RoundImageView right_img;
        @BindView(R.id.title)
        TypefaceTextViewNoPadding title;
        @BindView(R.id.hot_count)
        TypefaceTextView hot_count;
        @BindView(R.id.item_layout)
        RelativeLayout item_layout;
        @BindView(R.id.fire_icon)
        ImageView fire_icon;
        @BindView(R.id.layoutAdRatioLeft)
        RatioFrameLayout layoutAdRatioLeft;
        @BindView(R.id.layoutAdRatioRight)
        RatioFrameLayout layoutAdRatioRight;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
