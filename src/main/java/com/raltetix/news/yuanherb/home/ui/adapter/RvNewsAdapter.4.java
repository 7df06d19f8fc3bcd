package com.raltetix.news.yuanherb.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter.OnSubscribeListener;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.MediaInfo;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import app.bean.ColumnInfo;
import logging.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * RecyclerView adapter for news lists. Display flags, placeholders and image sizes are all
 * computed once in initConfig. Config changes made later only show after initConfig runs again.
 */
public class RvNewsAdapter extends RecyclerView.Adapter
        implements OnSubscribeListener {
    Context context;

    private List commentViews;
    private RecyclerView recyclerView;

    private AliyunVodPlayerView videoPlayerView;

    private boolean showTitle;
    private boolean showAuthor;

    private DiskCacheStrategy cacheStrategy;
    private ThemeData themeData;

    private Drawable askDrawable;
    private Drawable bigPicDrawable;

    private Drawable placeholderDrawable;

    private Drawable defaultPlaceholder;
    private Drawable defaultPlaceholder2;

    private Drawable placeholder41;
    private Drawable activityDrawable;

    private Drawable iconEndDrawable;
    private Drawable albumDrawable;

    private Drawable customRatioPlaceholder;

    private float listImageRatio;

    private int imageHeight2;
    private int displayWidth;

    private boolean imageOnLeft;

    private boolean fullScreenFlag;
    private int maxLines;
    private boolean headerFlag;
    public int recIndex;
    private Column column;
    private int cachedIndex;
    private String imageSuffix;
    private String imageSuffix2;
    private String gifImageSuffix;

    int themeColor;

    private boolean isShowPublishTime;
    private boolean isShowReadCount;
    private boolean isShowLiveReadCount;

    private int defaultPlaceholderRes;
    private int customTextColor;
    private boolean useCustomColor;

    private volatile int playingPosition; //正在播放视频的索引

    public boolean autoPlay;
    public VideoViewHolder currentHolder;

    private String articleId;
    private String askStartKey;

    public VideoPlayStatistics listData;   //视频播放统计
    private int defaultColumns; //每行item列数
    private int imageWidth2;
    private int threeImageMarginDp; //三图列表左右边距(dp)
    private NewsListStyler columnHelper;

    /**
     * Precondition: context, themeData and column must be non-null here, because
     * themeData.themeGray and column.keyword are read before any null check. threeImageMarginDp
     * must also be set first, since it feeds the image width at the end.
     */
    private void initConfig() {
        fullScreenFlag = ReaderApplication.getInstace().configBean.DetailsSetting.news_details_hide_all_like_button;
        columnHelper = new NewsListStyler(context);
        maxLines = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        showAuthor = ReaderApplication.getInstace().configBean.NewsListSetting.video_list_show_author;
        showTitle = ReaderApplication.getInstace().configBean.NewsListSetting.video_list_show_title;
        if (listData == null) {
            listData = new VideoPlayStatistics();
        }
        // Color.parseColor throws on a malformed tag color. If it does, the rest of initConfig
        // does not run.
        useCustomColor = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        customTextColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);

        cacheStrategy = DiskCacheStrategy.AUTOMATIC;
        // With themeGray 0 and no themeColor, parsing the empty color below would fail. Switching
        // to 2 makes it use the overall config theme color instead.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor)) {
            themeData.themeGray = 2;
        }
        // themeGray 1 gives fixed grey, 0 gives the theme's own color, and any other value gives
        // the config theme color.
        if (themeData.themeGray == 1) {
            themeColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        iconEndDrawable = context.getResources().getDrawable(R.drawable.holder_32);
        albumDrawable = context.getResources().getDrawable(R.drawable.holder_big_21);
        placeholder41 = context.getResources().getDrawable(R.drawable.holder_big_41);

        // The column keyword is read as JSON, for example {"showCols":2,"hideReadCount":1}. getInt
        // throws when hideReadCount is absent or the keyword is not JSON. The exception is
        // swallowed, so headerFlag stays false while a showCols value already read is kept.
        String key = column.keyword;
        if (!StringUtils.isEmpty(key)) {
            try {
                JSONObject tag = new JSONObject(key);
                if (tag.has("showCols")) {
                    defaultColumns = tag.getInt("showCols");
                }
                // {"hideReadCount" : 1}
                if (1 == tag.getInt("hideReadCount")) {
                    headerFlag = true;
                }
            } catch (Exception e) {
            }
        }

        try {
            cachedIndex = 1;
        } catch (Exception e) {
        }

        // Read-count precedence is: the theme's hide-all wins, then column showColRead "1" hides,
        // then a config value of "0" hides. Otherwise the count is shown.
        String isShowReadCountStr = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCountStr = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        if (themeData != null && themeData.isHideAllReadCount) {
            isShowReadCount = false;
            isShowLiveReadCount = false;
        } else if (themeData != null && !themeData.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                isShowReadCount = false;
                isShowLiveReadCount = false;
            } else {
                if (!StringUtils.isEmpty(isShowReadCountStr) && isShowReadCountStr.equals("0")) {
                    //原来设置为不显示，则不显示
                    isShowReadCount = false;
                } else {
                    //原来设置为显示，则显示
                    isShowReadCount = true;
                }
                if (!StringUtils.isEmpty(isShowLiveReadCountStr) && isShowLiveReadCountStr.equals("0")) {
                    isShowLiveReadCount = false;
                } else {
                    isShowLiveReadCount = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isShowReadCountStr) && isShowReadCountStr.equals("0")) {
                isShowReadCount = false;
            } else {
                // headerFlag is only consulted here, when themeData is null.
                isShowReadCount = !headerFlag;
            }
            if (!StringUtils.isEmpty(isShowLiveReadCountStr) && isShowLiveReadCountStr.equals("0")) {
                isShowLiveReadCount = false;
            } else {
                isShowLiveReadCount = !headerFlag;
            }
        }


        // Publish time uses the same precedence: theme hide-all, then column showColPubTime "1",
        // then a config "0".
        String isShowPublishTimeStr = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        if (themeData != null && themeData.isHideAllPublishDate) {
            isShowPublishTime = false;
        } else if (themeData != null && !themeData.isHideAllPublishDate) {
            if (column != null && column.showColPubTime != null && column.showColPubTime.equals("1")) {
                isShowPublishTime = false;
            } else {
                if (!StringUtils.isEmpty(isShowPublishTimeStr) && isShowPublishTimeStr.equals("0")) {
                    //原来设置为不显示，则不显示
                    isShowPublishTime = false;
                } else {
                    //原来设置为显示，则显示
                    isShowPublishTime = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(isShowPublishTimeStr) && isShowPublishTimeStr.equals("0")) {
                isShowPublishTime = false;
            } else {
                isShowPublishTime = true;
            }
        }

        String leftImageShowNormalRatioStr = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The ratio string is compared literally. Only "1.3334" and "1.7778" are recognised, and
        // anything else, such as "1.333", gets the 4:3 suffix and placeholder.
        if (leftImageShowNormalRatioStr.equals("1.3334")) {// 应用4:3的图片和占位图
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultPlaceholderRes = R.drawable.holder_43;
            // A downloaded placeholder bitmap is used only when the theme names a placeholderImg
            // and the file exists in AppPaths.imageDir. Otherwise the bundled drawable is used.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                activityDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageShowNormalRatioStr.equals("1.7778")) { // 应用16:9的图片和占位图
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            defaultPlaceholderRes = R.drawable.holder_big_169;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md169.png"));
            } else {
                activityDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            imageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultPlaceholderRes = R.drawable.holder_43;
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                activityDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                activityDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }

        String isLeftImageStr = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft;
        // Only the exact string "0" puts the list image on the left.
        imageOnLeft = isLeftImageStr.equals("0");

        customRatioPlaceholder = context.getResources().getDrawable(R.drawable.holder_pure_color);

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
            askDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md169.png"));
        } else {
            askDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md31.png").exists()) {
            bigPicDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md31.png"));
        } else {
            bigPicDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md11.png").exists()) {
            defaultPlaceholder = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md11.png"));
        } else {
            defaultPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md43.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
        }

        // Float.valueOf throws on a non-numeric ratio. The same value is compared as a string just
        // below and used as the divisor for the image height.
        listImageRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);
        String listThreeArticalImageShowNormalRatioStr = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (listThreeArticalImageShowNormalRatioStr.equals("1.3334")) {// 应用4:3的图片和占位图
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            // These reuse placeholderDrawable and askDrawable, so both must be assigned above
            // before this point.
            defaultPlaceholder2 = placeholderDrawable;
        } else if (listThreeArticalImageShowNormalRatioStr.equals("1.7778")) { // 应用16:9的图片和占位图
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            gifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            defaultPlaceholder2 = askDrawable;
        } else {
            imageSuffix2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            gifImageSuffix = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            defaultPlaceholder2 = placeholderDrawable;
        }
        displayWidth = ScreenUtils.getScreenWidth(context);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-displayWith-" + displayWidth);

        float rate = listImageRatio;
        // Three images share the screen width minus the margin. For example, 1080 px with no
        // margin gives width 360 and height 360 / 1.3334 = 269. With ratio 1.7778 the height is
        // 202.
        imageWidth2 = (displayWidth - DensityUtils.dip2px(context, threeImageMarginDp)) / 3;
        imageHeight2 = (int) (imageWidth2 / rate);
        Logger.d("SubDetailAdapter", "SubDetailAdapter-0-displayWith-" + imageWidth2 + "，listThreeImageHeightPx：" + imageHeight2);
    }


    /**
     * Greys the clicked title and then opens the detail screen that matches articleType. data is
     * modified in place, gaining columnFullColumn and logourl before it is passed on. A null
     * articleType returns after the greying.
     */
    private void handleItemClick(TextView tv, HashMap data) {
        if (tv != null) {
            tv.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }
        String articleType = JsonHelper.getString(data, "articleType");

        String askModuleStart = (String) data.get(askStartKey);
        if (articleType == null)
            return;

        String columnName;
        // Column name priority is articleId, then the column's full node name, then an empty
        // string.
        if (!StringUtils.isEmpty(articleId)) {
            columnName = articleId;
        } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
            columnName = column.getFullNodeName();
        } else {
            columnName = "";
        }
        String suburl = (String) data.get("suburl");
        data.put("columnFullColumn", columnName);
        // GIF covers keep their format so animation survives. All other covers also get converted
        // to webp.
        data.put("logourl", suburl + (suburl != null && (suburl.endsWith(".gif") || suburl.endsWith(".GIF"))
                ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1"
                : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"));

        // Type "4" opens the ask detail only when the ask-start value is present, non-empty and
        // not the text "null". Otherwise type "4" opens as a link below.
        if (articleType.equalsIgnoreCase("4") && askModuleStart != null && !"null".equalsIgnoreCase(askModuleStart) && askModuleStart.length() > 0) {
            NavigationHelper.openAskDetail(context, data);
        } else {
            if (articleType.equalsIgnoreCase("0")) {
                NavigationHelper.openNewsDetail(context, data, recIndex);
            } else if (articleType.equalsIgnoreCase("2")) {
                NavigationHelper.openVideoDetail(context, data, column);
            } else if (articleType.equalsIgnoreCase("1")) {
                NavigationHelper.openImageDetail(context, data, recIndex);
            } else if (articleType.equalsIgnoreCase("3")) {
                NavigationHelper.openTopicDetail(context, data);
            } else if (articleType.equalsIgnoreCase("4")) {
                NavigationHelper.openLinkDetail(context, data, articleType, column);
            } else if (articleType.equalsIgnoreCase("6")) {
                NavigationHelper.openLiveDetail(context, data, column);
            } else if (articleType.equals("7")) {
                NavigationHelper.openNewsDetail(context, data, recIndex);
            } else if (articleType.equals("20")) {
                String linkID = (String) data.get("activityFileID");
                if (StringUtils.isEmpty(linkID)) {
                    linkID = (String) data.get("linkID");
                }
                String discussClosed = (String) data.get("activeDiscussClosed");
                String activeTumbsClosed = (String) data.get("activeTumbsClosed");
                String activeShareClosed = (String) data.get("activeShareClosed");
                String activeIsEnter = (String) data.get("activeIsEnter");
                String activeListType = (String) data.get("activeListType");
                // A missing list type defaults to "0" so that Integer.valueOf below receives a
                // number.
                if (StringUtils.isEmpty(activeListType)) {
                    activeListType = "0";
                }
                String activeAdress = (String) data.get("activeAdress");
                String activeluckDraw = (String) data.get("activeluckDraw");
                String activeType = (String) data.get("activeType");
                String sharePicUrl = (String) data.get("sharePic");
                String title = (String) data.get("title");
                String fileID = (String) data.get("fileID");
                NavigationHelper.openActivityDetail(context,
                        fileID, Integer.valueOf(activeListType), linkID, "0", columnName,
                        (String) data.get("sharePic"), column);

            } else if (articleType.equals("8")) {
                NavigationHelper.openLinkDetail(context, data, articleType, column);
            } else if (articleType.equals("21")) {
                NavigationHelper.openColumnDetail(context, data, column);
            } else if (articleType.equals("16")) {
                String sharePic = JsonHelper.getString(data, "sharePic");
                String fileID = JsonHelper.getString(data, "fileID");
                String liveStatus = JsonHelper.getString(data, "discussClosed");
                String title = JsonHelper.getString(data, "title");
                String content = JsonHelper.getString(data, "content");
                int status = 0;
                if (!StringUtils.isEmpty(liveStatus)) {
                    // discussClosed and fileID must be numeric strings. Integer.valueOf throws on
                    // anything else and the click is lost.
                    status = Integer.valueOf(JsonHelper.getString(data, "discussClosed"));
                }
                NavigationHelper.openVideoLive(context, sharePic, Integer.valueOf(fileID), status, title, content, recIndex, false);
            } else if ("22".equalsIgnoreCase(articleType)) {//音频直播
                Intent it = new Intent(context, AudioDialogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLinkInto", true);
                // originColumnID takes priority over columnID when the key is present.
                if (data.containsKey("originColumnID")) {
                    bundle.putString("columnID", "" + data.get("originColumnID"));
                } else {
                    bundle.putString("columnID", "" + data.get("columnID"));
                }
                bundle.putInt("playingID", Integer.parseInt((String) data.get("fileID")));
                bundle.putBoolean("showLoading", true);
                it.putExtras(bundle);
                context.startActivity(it);
            }
        }
        Logger.d("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + data);
    }


    /**
     * The notice entry at noticePosition is turned into JSON and back into a map so it goes
     * through the normal click path. Passing no text view means no color is changed. If parsing
     * yields null, nothing happens.
     */
    private void onNoticeItemClick(NoticeColumn noticeNews, Object actu, int noticePosition) {
        NoticeColumn noticeColumn = noticeNews;
        String content = new Gson().toJson(noticeColumn.getList().get(noticePosition));
        HashMap data = parseJsonToMap(content);
        if (data != null) {
            handleItemClick(null, data);
        }
    }

    /**
     * 视频新闻统计回调
     *
     * @param action    视频播放状态
     * @param time      开始时间
     * @param iconUrl   视频icon
     * @param contentId 视频id
     * @param cover     视频封面
     */
    private void reportVideoEvent(String action, String time,
                                  String iconUrl, String contentId, String cover) {
        // Does nothing without an active player view. Any exception, such as a non-numeric
        // contentId or an unparsable time, is printed and the event is dropped.
        try {
            if (getActivePlayerView() == null) {
                return;
            }
            MediaInfo mediaInfo = getActivePlayerView().getCurrentMediaInfo();
            int videoLength = 0;
            if (mediaInfo != null) {
                videoLength = mediaInfo.getDuration();
            }
            // A blank content id is reported as "0".
            if (StringUtils.isBlank(contentId)) {
                contentId = "0";
            }
            listData.setContentId(Integer.valueOf(contentId));
            if (listData != null && ("play".equals(action) || "pause".equals(action) || "ended".equals(action))) {
                // The video length is recorded only while it is still 0, so the first known
                // duration is kept.
                if (listData.videoLength == 0) {
                    listData.videoLength = videoLength;
                }
                if ("ended".equals(action)) {
                    //播放完成
                    listData.lastMarkedPosition = 0;
                }
            }

            String uri = "";
            if (getActivePlayerView().z != null) {
                uri = getActivePlayerView().z.getUri();
            }
            // The type is the text after the last dot, for example "path/v.m3u8" gives "m3u8".
            String[] split = uri.split("\\.");
            String type = "mp4";
            if (split.length > 0) {
                type = split[split.length - 1];
            }
            String thumbnail = "";
            // time must match "yyyy-MM-dd HH:mm:ss". thumbnail carries its epoch milliseconds.
            if (!StringUtils.isBlank(time)) {
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = fmt.parse(time);
                thumbnail = "" + date.getTime();
            }

            ColumnInfo info = new ColumnInfo();
            info.setType("video");
            info.setIcon(iconUrl);
            info.setName(contentId);
            info.setLink(uri);
            info.setType(type);
            info.setCover(cover);
            info.setThumbnail(thumbnail);
            info.setContent(action);
            // Both values are scaled by 0.001 and floored, for example 12345 becomes "12".
            info.setDescription("" + (int) Math.floor(getActivePlayerView().v * 0.001));
            info.setShareUrl("" + (int) Math.floor(videoLength * 0.001));
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.trackEvent(info);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopVideo() {
        if (videoPlayerView != null) {
            videoPlayerView.b();
        }
    }

    /**
     * 播放下一条视频，模拟播放按钮的点击事件
     */
    public void playNextVideo(int position, int direction) {
        if (!autoPlay || recyclerView == null) {
            return;
        }
        int currentPosition = getPlayingPosition();
        // If position is the row already playing, the call repeats one row further: down for
        // direction 2, up otherwise.
        if (position == currentPosition) {
            if (direction == 2) {
                playNextVideo(position + 1, direction);
            } else {
                playNextVideo(position - 1, direction);
            }

            return;
        }
        // The target is position + 1, so a call with 4 plays row 5.
        setPlayingPosition(position + 1);
        View currentView = recyclerView.getLayoutManager().findViewByPosition(playingPosition);
        // A row that is not laid out has no view, so nothing is played.
        if (currentView != null) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(currentView);
            if (holder instanceof VideoViewHolder) {
                if (direction == 1) {
                    prepareBelowVideo(playingPosition + 1);
                } else if (direction == 2) {
                    prepareAboveVideo(playingPosition - 1);
                }
                currentHolder = (VideoViewHolder) holder;
                ((VideoViewHolder) holder).stopPlayButton.performClick();
            } else {
                Logger.log("视频列表", "不是视频  playThisItem");
                if (direction == 2) {
                    // For direction 2 the playing index is moved back before searching for the
                    // next video row.
                    playingPosition = position - 1;
                }
                playNextVideo(findVideoPosition(position, direction == 2 ? 0 : 1), direction);
            }
            currentHolder.stopPlayButton.performClick();
        }
    }
}
