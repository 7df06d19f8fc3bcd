package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseListAdapter;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.ArticleNavigator;
import com.raltetix.news.yuanherb.common.MapUtils;
import com.raltetix.news.yuanherb.common.StatisticsManager;
import com.raltetix.news.yuanherb.core.cache.DataCache;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.util.ArticleStatistics;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewHeaderView;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.h;
import com.founder.common.utils.GrayUtils;
import com.founder.common.utils.LogUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAdapter extends BaseListAdapter implements
        SubAdapterContract.OnSubscribeActionListener {
    public boolean columnHeaderShown;
    private h diskCacheStrategy;//glide加载策略
    private int selectedColumnIndex;
    private HashMap<String, String> extraParams;
    private String columnImage;
    private String columnDesc;
    public boolean widgetMode;
    public boolean isShowEmpty;
    public boolean dualSection;
    public boolean hasTopContent;
    private Drawable drawableBgNormal;
    HashMap<String, String> currentItem2;
    private Drawable drawableIconAsk;
    private Drawable drawableIconActive;
    private Drawable defaultDrawable;
    private Drawable defaultHolder;
    private Drawable drawableIconHot;
    private HeaderHolder headerHolder;
    private ViewHolderBig bigHolder;
    private AliyunVodPlayerView playerView; //阿里播放器控件
    boolean flag;
    private final int itemTypeNews;
    private final int itemTypeImages;
    private final int itemTypeBigImage;
    private final int itemTypeVideo;
    private final int itemTypeAudio;
    private final int itemTypeLive;
    private final int itemTypeRecSub;
    private final int itemTypeAllWidgets;
    private ArrayList<HashMap<String, String>> items;
    private ArrayList<HashMap<String, String>> bottomItems;
    private ArrayList<HashMap<String, String>> extraItems;
    public int columnPosition2;
    private String columnParam;
    private String columnIdParam;
    private int lastBrightness;
    private String columnNameKey;
    private String columnKey;
    private String activeEndKey;
    private String askStartKey;
    public DataCache cacheManager;
    public boolean isRefreshing2;
    private boolean isShowBig;
    private boolean isShowRec;
    private boolean isShowSub;
    public boolean headerShown;
    public boolean isAutoPlay;
    private boolean hideCounts;
    private int headerCount;
    private ThemeData themeData;
    View headerView;
    View footerView;
    public ArrayList<NewColumn> columns;
    public NewColumn selectedColumn;
    public boolean isEnabled;
    public volatile boolean isCancelled;
    public volatile boolean isLoading;
    public boolean bottomNoticeAdded;
    public boolean bottomNoticePending;
    public int pendingPosition;
    public boolean enableClick;
    private Activity activity;
    public Context context;
    public int columnIndex;
    private Column columnInfo;
    private String categoryTitle;

    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        int columnCount;
        List<RecSubColumn.RecSubsBean> recSubs;

        public SpacingItemDecoration(int spacing, int columnCount, List<RecSubColumn.RecSubsBean> lists) {
            this.spacing = spacing;
            this.columnCount = columnCount;
            this.recSubs = lists;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.left = spacing / 2;
            outRect.top = spacing;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
            } else if (parent.getChildAdapterPosition(view) == recSubs.size() - 1) {
                outRect.right = spacing;

            }
        }
    }

    public class ColumnClickListener implements View.OnClickListener {
        TextView titleView;
        HashMap<String, String> itemData;
        int position;

        public ColumnClickListener(TextView tvTitle, HashMap<String, String> data, int index) {
            this.titleView = tvTitle;
            this.itemData = data;
            this.position = index;
        }

        @Override
        public void onClick(View v) {
            setSelectedItem(itemData);
            setSelectedPosition(this.position);

            NewsViewPagerFragment.isBackground = true;
            onItemClick(titleView, itemData);
        }
    }

    private static class HeaderHolder {
        NewHeaderView headerView; //顶部view
    }


    private void reportPlayEvent(String url, String publishTime, String columnId, String columnName, String fileId) {
        try {
            if (getPlayerView() != null) {
                MediaInfo mediaInfo = getPlayerView().getCurrentMediaInfo();
                int duration = 0;
                if (mediaInfo != null) {
                    duration = mediaInfo.getDuration();
                }
                String file = getPlayerView().B != null ? getPlayerView().B.getUri() : "";
                String[] splits = file.split("\\.");
                String suffix = splits.length > 0 ? splits[splits.length - 1] : "";

                String publishtimeStamp = "";
                if (!StringUtils.isBlank(publishTime)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    publishtimeStamp = "" + sdf.parse(publishTime).getTime();
                }

                StatisticsManager.getInstance()
                        .reportVideoPlay(columnId, columnName, file, suffix, fileId, publishtimeStamp, url, "" + Math.round(getPlayerView().x * 0.001), "" + Math.round(duration * 0.001));
            }
        } catch (Exception ed) {
            ed.printStackTrace();
        }
    }

    private void loadImage(String url, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);

        if (!this.themeData.isWiFi) {
            imageView.setImageDrawable(this.defaultHolder);
        } else {
            com.bumptech.glide.e requestBuilder =
                    (com.bumptech.glide.e) Glide.x(this.context).v(url + ((url != null && (url.endsWith(".gif") || url.endsWith(".GIF"))) ? columnDesc : columnImage)).g(this.diskCacheStrategy);
            ((com.bumptech.glide.e) requestBuilder.X(defaultHolder)).A0(imageView);

            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imageView);
            }
        }
    }

    private void loadListImage(ImageView imageView, String imgUrl, Drawable drawable) {
        if (this.themeData.isWiFi && !StringUtils.isEmpty(imgUrl)) {
            com.bumptech.glide.e requestBuilder =
                    (com.bumptech.glide.e) Glide.x(this.context).v(imgUrl).g(this.diskCacheStrategy);
            ((com.bumptech.glide.e) requestBuilder.X(drawable)).A0(imageView);

            if (themeData.themeGray == 1) {
                GrayUtils.setGray(imageView);
            }
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    private void setScreenBrightness(int lightValue) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float f = (float) lightValue / 255.0F;
        lp.screenBrightness = f;
        window.setAttributes(lp);
    }

    private void styleThemeButton(TextView button) {
        if (this.context == null) {
            return;
        }

        GradientDrawable drawable = new GradientDrawable();
        int strokeWidth = DensityUtils.dp2px(context, 0.5f);
        int strokeColor = themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(DensityUtils.dp2px(context, 30.0F));
        button.setBackgroundDrawable(drawable);
        button.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        button.setVisibility(View.VISIBLE);
    }

    private void refreshCountVisibility() {
        String isShowCount = context.getString(R.string.isShowReadCount);
        String isShowRecomCount = context.getString(R.string.isShowLiveReadCount);
        if (themeData != null && themeData.isHideAllReadCount) {
            isShowBig = false;
            isShowRec = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (columnInfo != null && columnInfo.showColRead != null && columnInfo.showColRead.equals("1")) {
                isShowBig = false;
                isShowRec = false;
            } else {
                if (!StringUtils.isEmpty(isShowCount) && isShowCount.equals("0")) {
                    isShowBig = false;
                } else {
                    isShowBig = true;
                }
                if (!StringUtils.isEmpty(isShowRecomCount) && isShowRecomCount.equals("0")) {
                    isShowRec = false;
                } else {
                    isShowRec = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isShowCount) && isShowCount.equals("0")) {
                isShowBig = false;
            } else {
                isShowBig = !hideCounts;
            }
            if (!StringUtils.isEmpty(isShowRecomCount) && isShowRecomCount.equals("0")) {
                isShowRec = false;
            } else {
                isShowRec = !hideCounts;
            }
        }

        String isShowPublishTime = context.getString(R.string.isShowPublishTime);
        if (themeData != null && themeData.isHideAllPublishDate) {
            isShowSub = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (columnInfo != null && columnInfo.showColPubTime != null && columnInfo.showColPubTime.equals("1")) {
                isShowSub = false;
                return;
            }
            if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
                isShowSub = false;
            } else {
                isShowSub = true;
            }
        } else {
            if (!StringUtils.isEmpty(isShowPublishTime) && isShowPublishTime.equals("0")) {
                isShowSub = false;
            } else {
                isShowSub = true;
            }
        }
    }

    private HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> data = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<?> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                data.put(key, jsonObject.get(key).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void attachPlayer(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            this.playerView = playerView;
            this.bigHolder.player_layout.removeAllViews();
            this.bigHolder.player_layout.addView(this.playerView);
        }
    }

    public Account getAccountInfo2() {
        String accountJson = this.cacheManager.getAsString("login");
        return accountJson != null && !accountJson.trim().equals("") ? Account.objectFromData(accountJson) : null;
    }

    public AliyunVodPlayerView getPlayerView() {
        return this.playerView;
    }

    public View getHeaderView() {
        return this.headerView;
    }

    public Drawable getItemBackground(float hotColumnVisible, int position) {
        if (hotColumnVisible != 0) {
            return drawableIconHot;
        } else if (position == 2) {
            return drawableIconAsk;
        } else if (position == 1) {
            return defaultDrawable;
        } else if (position == 3) {
            return drawableBgNormal;
        } else if (position == 4) {
            return drawableIconActive;
        }
        return defaultDrawable;
    }

    public View getFooterView() {
        return this.footerView;
    }

    public boolean isPlaying() {
        return playerView != null && this.playerView.p0();
    }


    /*
     * @param itemKey 当前item标题控件
     * @param extra 当前item数据
     */
    public void onItemClick(TextView itemKey, HashMap<String, String> extra) {

        LogUtils.debug("log", "itemClick");

        if (itemKey != null) {
            itemKey.setTextColor(this.context.getResources().getColor(
                    R.color.dark_gray));
        }
        String articleType = MapUtils.getStringValue(extra, "articleType");
        String askStart = extra.get(this.askStartKey);
        if (articleType == null) {
            return;
        }
        String nodeName = "";
        if (!StringUtils.isEmpty(this.categoryTitle)) {
            nodeName = this.categoryTitle;
        } else if ((this.columnInfo != null) && (!StringUtils.isEmpty(this.columnInfo.getFullNodeName()))) {
            nodeName = this.columnInfo.getFullNodeName();
        }
        String suburl = extra.get("suburl");
        extra.put("columnFullColumn", nodeName);
        extra.put("logourl", suburl + ((suburl != null && (suburl.endsWith(".gif") || suburl.endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));
        int selectedColumn = columnPosition2;
        int column_id = 0;

        if (extra.get("column_id") != null) {
            column_id = Integer.valueOf(extra.get("column_id")).intValue();
        } else {
            column_id = selectedColumn;
        }

        this.releasePlayer();
        if (this.columnInfo != null) {
            ArticleStatistics.getInstance().recordArticleRead("" + MapUtils.getIntValue(extra, "fileID"), "" + this.columnInfo.getColumnId(), this.columnInfo.getColumnName(), MapUtils.getStringValue(extra, "title"), this.columnParam);
        }

        if (articleType.equalsIgnoreCase("4") && (askStart != null) && (!"null".equalsIgnoreCase(askStart)) && (askStart.length() > 0))
            ArticleNavigator.openAskStartLink(this.context, extra);

        else if ("22".equalsIgnoreCase(articleType)) {
            Intent intent1 = new Intent(this.context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            if (extra.containsKey("originColumnID")) {
                bundle.putString("columnID", "" + extra.get("originColumnID"));
            } else {
                bundle.putString("columnID", "" + extra.get("columnID"));
            }
            bundle.putInt("playingID", Integer.parseInt(extra.get("fileID")));
            bundle.putBoolean("showLoading", true);
            intent1.putExtras(bundle);
            context.startActivity(intent1);
        } else {
            if (articleType.equalsIgnoreCase("0")) {

                ArticleNavigator.openNewsDetail(this.context, extra, columnPosition2, flag);

            } else if (articleType.equalsIgnoreCase("2")) {

                ArticleNavigator.openVideoDetail(this.context, extra, columnInfo);

            } else if (articleType.equalsIgnoreCase("1")) {
                ArticleNavigator.openImageDetail(this.context, extra, column_id, columnInfo);
            } else if (articleType.equalsIgnoreCase("102")) {
                Intent intent1 = new Intent(this.context, QuaneRioPlusDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("news_id",
                        Integer.parseInt(extra.get("fileID")));
                bundle.putString("news_title",
                        extra.get("title"));
                bundle.putInt("", 1);
                bundle.putString("article_type", String.valueOf(102));
                intent1.putExtras(bundle);
                context.startActivity(intent1);

            } else if (articleType.equalsIgnoreCase("103")) {
                Intent intent1 = new Intent(this.context, TopicDetailActivity.class);
                Bundle bundle = new Bundle();
                if (extra.containsKey("topicDetailType")) {
                    bundle.putInt("topicDetailType",
                            Integer.parseInt(extra.get("topicDetailType")));
                }

                bundle.putInt("news_id",
                        Integer.parseInt(extra.get("fileID")));
                bundle.putString("news_title",
                        extra.get("title"));
                bundle.putString("imageTopPathUrl", extra.get("logourl"));
                intent1.putExtras(bundle);
                context.startActivity(intent1);
            } else if (articleType.equalsIgnoreCase("3")) {

                ArticleNavigator.openSpecialDetail(this.context, extra, columnInfo);

            } else if (articleType.equalsIgnoreCase("4")) {

                ArticleNavigator.openLinkDetail(this.context, extra, articleType, columnInfo);
            } else if (articleType.equalsIgnoreCase("6")) {

                ArticleNavigator.openLiveDetail(this.context, extra, columnInfo);

            } else if (articleType.equals("7")) {
                ArticleNavigator.openColumnDetail(this.context, extra, column_id);
            } else if (articleType.equals("8")) {
                final int adLinkType = MapUtils.getIntValue(extra, "adLinkType");
                if (adLinkType == 1) {
                    String href = null;
                    if (!StringUtils.isEmpty(extra.get("contentUrl"))) {
                        href = extra.get("contentUrl");

                        if (href.toLowerCase().contains("duiba")) {

                            Account accountInfo2 = ((BaseActivity) activity).getAccountInfo();
                            if (accountInfo2 != null) {
                                href = href + "&uid=" + accountInfo2.getUid();
                            }
                            Intent intent1 = new Intent(context, CreditActivity.class);
                            intent1.putExtra("url", href);
                            context.startActivity(intent1);
                        } else {
                            ArticleNavigator.openLinkDetail(this.context, extra, articleType, columnInfo);
                        }
                    }
                } else if (adLinkType == 2) {
                    int adArticType = MapUtils.getIntValue(extra, "adArticleType");
                    int articleLinkID = MapUtils.getIntValue(extra, "articleLinkID");
                    int articleID = MapUtils.getIntValue(extra, "articleID");
                    String articleTitle = MapUtils.getStringValue(extra, "title");
                    String link = MapUtils.getStringValue(extra, "contentUrl");

                    Bundle bundle = new Bundle();
                    bundle.putInt("", adArticType == 6 || adArticType == 3 ? articleLinkID : articleID);
                    bundle.putInt("", adArticType == 20 ? articleLinkID : articleID);
                    bundle.putString("", articleTitle);
                    bundle.putInt("", adArticType);
                    bundle.putString("link", link);
                    Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            } else if (articleType.equals("21")) {
                ArticleNavigator.openShortVideoDetail(context, extra, columnInfo);

            } else if (articleType.equals("16")) {
                String sharepic = MapUtils.getStringValue(extra, "sharePic");
                String fileId = MapUtils.getStringValue(extra, "fileID");
                Integer articleId = Integer.valueOf(fileId);
                String feedback = MapUtils.getStringValue(extra, "discussClosed");
                int feedbackInt = !StringUtils.isEmpty(feedback) ? Integer.valueOf(feedback).intValue() : 0;
                String title = MapUtils.getStringValue(extra, "title");
                String body = MapUtils.getStringValue(extra, "content");
                int columnId = column_id;

                ArticleNavigator.openShareArticle(context, sharepic, articleId, feedbackInt, title, body, columnId, false);
            } else if (articleType.equals("20")) {
                String fileId = extra.get("activityFileID");
                String activityFileId = StringUtils.isEmpty(fileId) ? extra.get("linkID") : fileId;
                String feedback = extra.get("activeDiscussClosed");
                String isLike = extra.get("activeTumbsClosed");
                String isShare = extra.get("activeShareClosed");
                String isEnroll = extra.get("activeIsEnter");
                String activeListType = extra.get("activeListType");
                String isEnd = "0";
                if (!StringUtils.isEmpty(activeListType)) {
                    isEnd = activeListType;
                }

                String activeAdress = extra.get("activeAdress");
                String activeLuckDraw = extra.get("activeluckDraw");
                String type = extra.get("activeType");
                String picpath = extra.get("sharePic");
                String title = extra.get("title");
                String fileId2 = extra.get("fileID");

                ArticleNavigator.openActivityDetail(context, fileId2, Integer.valueOf(isEnd), activityFileId, "", nodeName, extra.get("sharePic"), columnInfo);
            } else {
                LogUtils.warn("SubAdapter", "SubAdapter-news-list-item-onClick-data-" + extra);
            }
        }
        StatisticsManager.getInstance().reportArticleClick(nodeName, MapUtils.getStringValue(extra, "fileID"));
    }

    public void setLoadingState(boolean isLoading) {
        isRefreshing2 = isLoading;
        isEnabled = isLoading;
        enableClick = isLoading;
    }

    public void setupColumnData(boolean showHeader, boolean createSubItems, boolean widgetParam, boolean webViewParam, ArrayList<NewColumn> columns, NewColumn selectedItem) {
        this.columns = columns == null ? new ArrayList<>() : columns;
        this.selectedColumn = selectedItem;

        //设置配置
        this.widgetMode = widgetParam;
        this.isShowEmpty = webViewParam;
        this.dualSection = createSubItems;

        this.pendingPosition = -1;
        this.isLoading = false;
        this.isCancelled = false;
        this.bottomNoticeAdded = false;
        this.bottomNoticePending = false;

        this.headerShown = false;
        this.columnHeaderShown = false;
        this.isAutoPlay = false;
        this.setLoadingState(true);
        this.setShowHeader(showHeader);
    }

    //选中标题
    public void setSelectedItem(HashMap extra) {
        this.extraParams = extra;
    }

    public void setShowHeader(boolean showHeader) {
        this.flag = showHeader;
    }

    public void setSelectedPosition(int index) {
        this.selectedColumnIndex = index;
    }

    public void clearHeaderView() {
        HeaderHolder holder = headerHolder;
        if (holder != null) {
            NewHeaderView headerView = holder.headerView;
        }
    }

    public void setHideReadCount(boolean isHide) {
        hideCounts = isHide;
        String isShowCount = context.getString(R.string.isShowReadCount);
        if (themeData != null && themeData.isHideAllReadCount) {
            isShowBig = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (columnInfo != null && columnInfo.showColRead != null && columnInfo.showColRead.equals("1")) {
                isShowBig = false;
                return;
            }
            if (!StringUtils.isEmpty(isShowCount) && isShowCount.equals("0")) {
                isShowBig = false;
            } else {
                isShowBig = true;
            }

        } else {
            if (!StringUtils.isEmpty(isShowCount) && isShowCount.equals("0")) {
                isShowBig = false;
            } else {
                isShowBig = !isHide;
            }
        }
    }

    public void resetHeaderView() {
        HeaderHolder holder = headerHolder;
        if (holder != null) {
            NewHeaderView headerView = holder.headerView;
        }
    }

    public void setCurrentItem(HashMap<String, String> data) {
        currentItem2 = data;
    }

    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        setArticleList(items);
    }

    public void setItemsWithHeader(ArrayList<HashMap<String, String>> items, int headerCount) {
        this.items = items;
        this.headerCount = headerCount;
        setArticleList(items);
    }
}
