package com.raltetix.news.yuanherb.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import logging.Logger;
import logging.DeviceUtils;
import app.monitor.MonitorTimer;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;

import org.json.JSONArray;
import org.json.JSONException;

import app.bean.ColumnInfo;

public class SubDetailAdapter extends RecyclerView.Adapter {
    private final int viewTypeBigVideo;
    private final int viewTypeA;
    private final int viewTypeAd;
    private final int viewTypeB;
    private final int viewTypeC;
    private final int viewTypeD;
    private final int viewTypeE;
    private final int viewTypeF;
    private final int viewTypeAudio;
    private final int viewTypeG;
    private final int viewTypeH;
    private final int viewTypeAd2;
    public int headerCount;
    public int columnType;

    public VideoPlayStatistics listHelper;
    private int bigPicStyle;

    private String liveStartTime;
    private String liveEndTime;

    private String rankPhaseKey;
    private String voteStartTime;
    private String voteEndTime;

    private String activityStartTime;
    private String activeTimeKey;

    private String askTimeKey;
    private String askShowKey;

    private boolean tagColorIsTheme;
    private ArrayList bannerList;
    public ArrayList columnList;
    List itemList = new ArrayList<>();
    private ArrayList columnRecList;
    private boolean hasHeaderItem;//是否有头布局的view
    private ViewHolderBig bigViewHolder;
    private Column column;//订阅的栏目
    private ArrayList extraItems;
    private AliyunVodPlayerView videoPlayerView;
    private int themeColor;
    private int tagColor;
    private Activity activity;
    private String columnIdParam;
    private Context context;
    private ThemeData themeData;
    private String columnName;
    private boolean showPublishTime;

    /**
     * Each call builds a new player, replacing both videoPlayerView and bigViewHolder, so only the
     * most recently set-up row is controlled by this adapter.
     */
    private void setupVideoPlayer(final ViewHolderBig holder, final String videoTitle, final String videoStartTime, final String videoId, final String videoImage) { //holder 用于操作播放框位置的
        bigViewHolder = holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);

        videoPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1, "");
        // The slot is emptied first so it never holds more than one player view.
        if (holder.player_layout.getChildCount() > 0)
            holder.player_layout.removeAllViews();
        holder.player_layout.addView(videoPlayerView);
        if (holder.player_layout.getVisibility() != View.VISIBLE)
            holder.player_layout.setVisibility(View.VISIBLE);
        //视频播放控件背景显示
        holder.video_top_layout.setVisibility(View.GONE);
        if (holder.player_layout.getChildCount() > 0 || holder.player_layout.getChildAt(0) != null) {
            videoPlayerView.setLoopPlay(false);
            videoPlayerView.setKeepScreenOn(true);//设置屏幕常亮
            //设置视频边播边缓存
            String videoCacheDir = DeviceUtils.getCacheRootPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
            videoPlayerView.setPlayingCache(true, videoCacheDir, 3600, 300);
            videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT); //设置画面填充的效果； SCALE_ASPECT_FIT 显示部分，边缘可能有黑色
            //不让播放器自动播放
            videoPlayerView.setAutoPlay(false);
            videoPlayerView.setOpenGesture(false);
            if (videoPlayerView.getmControlView() != null) {
                videoPlayerView.getmControlView().setScreenModeButtonVisible(false);
                videoPlayerView.getmControlView().setTitleVisible(true);
                videoPlayerView.getmControlView().setTitleTxt(videoTitle);
            }
            // The gray theme swaps in a gray progress drawable. Otherwise the bar is tinted with
            // the theme color.
            if (themeData.themeGray == 1) {
                holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
            } else {
                holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
            }

            videoPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
                @Override
                public void onLoadingBegin() {

                }

                @Override
                public void onLoadingEnd() {

                    reportVideoEvent("MediaBuffered", videoStartTime, videoTitle, videoId, videoImage);
                }
            });
            // 播放器监听
            videoPlayerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {
                @Override
                public void pause() { //播放暂停
                    reportVideoEvent("pause", videoStartTime, videoTitle, videoId, videoImage);
                }

                @Override
                public void start() { //开始播放
                    // Audio playback in every audio manager is stopped first, so an article's
                    // audio and this video never play together.
                    AudioNotificationManager.release(false, false);
                    AudioContentManager.release(false, false);
                    AudioPlayerManager.release(false);
                    reportVideoEvent("play", videoStartTime, videoTitle, videoId, videoImage);
                }
            });
            //视频准备完成事件
            videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.debug("小窗视频", "===onPrepared==");
                    // isDestroyed is only consulted when DeviceUtils reports the check is
                    // supported. Once the screen is gone, the prepared player is torn down and the
                    // field cleared so nothing keeps playing behind it.
                    if ((DeviceUtils.isDestroyedCheckSupported() && activity.isDestroyed()) || videoPlayerView == null) {//界面已销毁时做一次视频的销毁
                        reportVideoEvent("play", videoStartTime, videoTitle, videoId, videoImage);
                        if (Build.VERSION.SDK_INT > 25 && videoPlayerView.getPlayerView() != null) {
                            videoPlayerView.getPlayerView().setVisibility(View.GONE);
                        }
                        videoPlayerView.destroy();
                        videoPlayerView = null;
                    } else {
                        if (videoPlayerView.getPlayerView() != null && videoPlayerView.getVisibility() != View.VISIBLE)
                            videoPlayerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            videoPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekStartListener() {
                @Override
                public void onSeekStart(int position) {
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
                }

                @Override
                public void onSeekEnd(int position) {//拖动结束 负责指标统计类型为拖动统计
                    // The position is recorded before seekPosition is updated, so the helper still
                    // sees the previous seek mark.
                    long mCurrentPosition = videoPlayerView.currentPosition;
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + mCurrentPosition);
                    if (listHelper != null) {
                        if (listHelper.seekPosition == 0) {
                            listHelper.recordPosition((int) mCurrentPosition, true);
                        } else {
                            listHelper.recordPosition((int) mCurrentPosition, true);
                        }
                        listHelper.seekPosition = position;
                    }
                }
            });
            videoPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    //视频首帧开始显示 这边加入视频的播放数据
                    if (videoPlayerView.getCurrentMediaInfo() != null) {
                        // The duration is known only once frames render, so the thin progress bar
                        // gets its max here, before any progress arrives.
                        int videoLong = videoPlayerView.getCurrentMediaInfo().getDuration();
                        holder.bottom_progress_bar2.setMax(videoLong);
                        reportVideoEvent("play", videoStartTime, videoTitle, videoId, videoImage);
                    }
                }
            });
            videoPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {

                }
            });
            //播放结束监听
            videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
                @Override
                public void onCompletion() {

                    // When return-home monitoring is on, finishing a video starts the countdown
                    // with a one-second tick.
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {//进行返回首页的计时
                        MonitorTimer.enabled = true;
                        MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }

                    reportVideoEvent("ended", videoStartTime, videoTitle, videoId, videoImage);

                    Logger.info("小窗视频", "onCompletion=====播放结束");
                    // Restores the cover view and removes the player frame and thin bar, returning
                    // the row to its state before playback.
                    holder.small_player_layout.setVisibility(View.VISIBLE);
                    holder.player_layout.setVisibility(View.GONE);//去掉播放控件框
                    holder.video_top_layout.setVisibility(View.VISIBLE);
                    holder.bottom_progress_bar2.setVisibility(View.GONE);
                }
            });
            videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo arg0) {//播放失败的监听
                    Logger.debug("小窗视频", "error:" + arg0.getCode() + "; msg :" + arg0.getMsg());
                    reportVideoEvent("error", videoStartTime, videoTitle, videoId, videoImage);
                }
            });
            videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
                @Override
                public void onBrightnessChanged(int nowBrightness) {//设置activity窗口的亮度变化
                    // Brightness changes go to the activity window as well as the player, so the
                    // whole screen follows the gesture.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setWindowBrightness(nowBrightness);
                    }
                    if (videoPlayerView != null) {
                        videoPlayerView.setScreenBrightness(nowBrightness);  //设置播放器中的屏幕亮度变化
                    }
                }
            });
            videoPlayerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
                @Override
                public void onVolumeChanged(float nowVolume) { //音量变化回调
                    // The callback gives a 0 to 100 value and the player takes 0 to 1. For
                    // example, 80 becomes 0.8.
                    float scalevolume = nowVolume / 100;
                    videoPlayerView.setCurrentVolume(scalevolume);
                }
            });
            videoPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnShowOrHideNetAlertListener() {
                @Override
                public void onShowOrHide() {//网络提示状态回调
                    holder.video_top_layout.setVisibility(View.GONE);
                }
            });
            videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
                @Override
                public void onCurrentPosition(long currentPosition) {//当前播放进度
                    // Positions past the media duration are ignored so the bottom bar never goes
                    // beyond the max set at the first frame.
                    int currentPositionForTempSeek = (int) currentPosition;
                    if (currentPositionForTempSeek > videoPlayerView.getMediaInfo().getDuration()) {
                        return;
                    }
                    holder.bottom_progress_bar2.setProgress(currentPositionForTempSeek);
                    // Progress reported during a drag is kept out of the statistics. The drag
                    // itself is recorded in onSeekEnd.
                    if (!videoPlayerView.inSeek) {
                        //拖动中视频播放不做统计
                        listHelper.recordPosition(currentPositionForTempSeek, false);
                        listHelper.updatePosition(currentPositionForTempSeek);
                    }
                }
            });

            if (videoPlayerView != null) {
                if (videoPlayerView.getmControlView() != null) {
                    videoPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                        @Override
                        public void onHideShow(boolean isShow) {
                            // While the cover is showing, the thin bar stays hidden. Otherwise it
                            // is visible only while the player controls are hidden.
                            if (holder.video_top_layout.getVisibility() == View.VISIBLE)
                                return;
                            holder.bottom_progress_bar2.setVisibility(isShow ? View.GONE : View.VISIBLE);
                        }
                    });
                    videoPlayerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                        @Override
                        public void onBackClick() {//全屏状态下点击返回事件
                            // Back in full screen only returns to small mode. In small mode
                            // nothing is done here.
                            if (videoPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                                videoPlayerView.changeScreenMode(AliyunScreenMode.Small, false);
                            } else if (videoPlayerView.getScreenMode() == AliyunScreenMode.Small) {
//                                直接返回
                            }
                        }
                    });
                    videoPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                        @Override
                        public void onScreenModeChanged(AliyunScreenMode mode) {
                            if (mode == AliyunScreenMode.Full) {//全屏的状态的时候
                                reportVideoEvent("fullscreen", videoStartTime, videoTitle, videoId, videoImage);
                            }
                        }
                    });
                }
            }
        }
    }

    private void splitBannerList(ArrayList bannerList) {

        // With no header count, columnRecList becomes the caller's list itself, not a copy, so
        // later changes to either list show in both.
        if (headerCount == 0) {
            columnRecList = bannerList;
        } else {
            // The first min(headerCount, size) items go to extraItems and the rest to
            // columnRecList. For example, headerCount 3 with 5 items puts indexes 0 to 2 in
            // extraItems and 3 to 4 in columnRecList.
            int length = bannerList.size() > headerCount ? headerCount : bannerList.size();
            extraItems.clear();
            columnRecList.clear();
            for (int i = 0; i < bannerList.size(); i++) {
                HashMap hashMap = (HashMap) bannerList.get(i);
                if (i <= length - 1) {
                    extraItems.add(hashMap);
                } else {
                    columnRecList.add(hashMap);
                }
            }
        }
    }


    private void reportVideoEvent(String event, String videoStartTime, String videoTitle, String videoId, String videoImage) {
        // Every failure is caught and only printed, so a non-numeric videoId or a start time not
        // in "yyyy-MM-dd HH:mm:ss" silently drops that event.
        try {
            if (getPlayerView() != null) {
                int duration = 0;
                MediaInfo mediaInfo = getPlayerView().getCurrentMediaInfo();

                if (mediaInfo != null) {
                    duration = mediaInfo.getDuration();
                }
                if (StringUtils.isEmpty(videoId)) videoId = "0";
                listHelper.setVideoId(Integer.valueOf(videoId));
                if (listHelper != null && ("play".equals(event) || "pause".equals(event) || "ended".equals(event))) {
                    // The duration is taken only once, on the first play, pause or end event that
                    // finds it still 0. After that, later media keeps the first value.
                    if (listHelper.videoDuration == 0) {
                        listHelper.videoDuration = duration;
                    }
                    // Ending playback clears the seek mark, so the next play starts its statistics
                    // from the beginning.
                    if ("ended".equals(event)) { //播放结束重置
                        listHelper.seekPosition = 0;
                    }
                }
                String url = "";
                //处理上报数据为空的异常情况
                if (getPlayerView().urlSource != null) {
                    url = getPlayerView().urlSource.getUri();
                }
                // The reported type is the text after the last dot. For "a/b.m3u8" that is "m3u8",
                // and a URL with no dot is reported whole. "mp4" remains only when split yields no
                // segments.
                String[] split = url.split("\\.");
                String urlType = "mp4";
                if (split.length > 0) {
                    urlType = split[split.length - 1];
                }
                String timeLong = "";
                if (!StringUtils.isEmpty(videoStartTime)) {
                    SimpleDateFormat sdr = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    Date date = sdr.parse(videoStartTime);
                    timeLong = "" + date.getTime();
                }
                ColumnInfo columnInfo = new ColumnInfo();

                columnInfo.setType("video");
                columnInfo.setTitle(videoTitle);
                columnInfo.setId(videoId);
                columnInfo.setUrl(url);
                columnInfo.setType(urlType);
                columnInfo.setImage(videoImage);
                columnInfo.setPublishTime(timeLong);
                columnInfo.setEvent(event);
                columnInfo.setCurrentPosition("" + getPlayerView().currentPosition);
                // The player gives milliseconds and the report uses whole seconds. For example,
                // 125400 ms gives 125.
                columnInfo.setDuration("" + (int) Math.floor(duration * 0.001));

                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.trackVideo(columnInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void applyThemeTextColor(TextView textview) {
        // A themeGray value other than 0 or 1 leaves the text color unchanged. Color.parseColor
        // throws if themeColor is not a valid color string.
        if (themeData.themeGray == 1) {
            textview.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0) {
            if (tagColorIsTheme) {
                textview.setTextColor(tagColor);
            } else {
                textview.setTextColor(Color.parseColor(themeData.themeColor));
            }
        }
    }

    private void applyOutlineStyle(TextView textview) {//缩略框变色
        GradientDrawable gd = new GradientDrawable();
        // Draws a 0.5 dp outline with 30 dp corners, giving a pill-shaped tag, in gray or the
        // theme color.
        gd.setStroke(DensityUtils.dp2px(context, 0.5f), themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        gd.setCornerRadius(DensityUtils.dp2px(context, 30f));
        textview.setBackgroundDrawable(gd);
        textview.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        textview.setVisibility(View.VISIBLE);
    }

    private int resolveViewType(int position, boolean isCard) {//判断布局类型的

        // 99 is returned when no layout applies, including the early return when position runs
        // past the list. 16 marks the column header row.
        int viewType = 99;
        HashMap object = null;
        if (position == 0) {
            object = (HashMap) this.bannerList.get(position);
            // With no header count the column header takes position 0. Otherwise it takes position
            // 1, as the check after the else branch shows. Both cases need a non-empty columnList
            // and isCard.
            if (columnList != null && columnList.size() > 0 && headerCount == 0 && isCard && position == 0) {// 头布局
                hasHeaderItem = true;
                viewType = 16;
            }
        } else {

            if (headerCount == 0) {
                object = (HashMap) this.bannerList.get(position);
            } else {
                if (bannerList.size() < position) { //错位补差
                    return viewType;
                }
                if (bannerList.size() == position) {
                    if (bannerList.size() >= (position - 1)) {
                        object = (HashMap) this.bannerList.get(position - 1);
                    } else {
                        object = (HashMap) this.bannerList.get(position);
                    }
                } else {
                    object = (HashMap) this.bannerList.get(position);
                }
            }
            if (columnList != null && columnList.size() > 0 && headerCount != 0 && isCard && position == 1) {// 头布局
                hasHeaderItem = true;
                viewType = 16;
            }
        }
        if (viewType == 16) {
            object = null;
        }
        if (object != null) {
            String articleType = JsonHelper.getStringValue(object, "articleType");
            if (!StringUtils.isBlank(JsonHelper.getStringValue(object, "bigPic"))) {
                // bigPicStyle is a field and is only overwritten when the item has a non-blank
                // bigPic, so an item without one keeps the style of the last item resolved. A
                // non-numeric bigPic throws NumberFormatException here.
                bigPicStyle = Integer.parseInt(JsonHelper.getStringValue(object, "bigPic"));
            }
            // Big-picture layouts are the small ones plus 8, for types 0 to 7. For example,
            // articleType "2" gives 3, or 11 when bigPic is above 0. Type "5" and unknown types
            // share the layouts of type "0".
            switch (articleType) {
                case "0":
                    if (bigPicStyle > 0) {
                        viewType = 9;
                    } else {
                        viewType = 1;
                    }
                    break;
                case "1":
                    if (bigPicStyle > 0) {
                        viewType = 10;
                    } else {
                        viewType = 2;
                    }
                    break;
                case "2":
                    if (bigPicStyle > 0) {
                        viewType = 11;
                    } else {
                        viewType = 3;
                    }
                    break;
                case "3":
                    if (bigPicStyle > 0) {
                        viewType = 12;
                    } else {
                        viewType = 4;
                    }
                    break;
                case "4":
                    if (bigPicStyle > 0) {
                        viewType = 13;
                    } else {
                        viewType = 5;
                    }
                    //有投票或提问开始时间时使用固定样式
                    String start1 = JsonHelper.getStringValue(object, voteStartTime);
                    String start2 = JsonHelper.getStringValue(object, askTimeKey);
                    if ((start1 != null && !"null".equalsIgnoreCase(start1) && start1.length() > 0) || ((start2 != null && !"null".equalsIgnoreCase(start2) && start2.length() > 0))) {
                        viewType = 7;
                    }
                    break;
                case "5":
                    if (bigPicStyle > 0) {
                        viewType = 9;
                    } else {
                        viewType = 1;
                    }
                    break;
                case "6":
                    if (bigPicStyle > 0) {
                        viewType = 14;
                    } else {
                        viewType = 6;
                    }
                    break;
                case "7":
                    if (bigPicStyle > 0) {
                        viewType = 15;
                    } else {
                        viewType = 7;
                    }
                    break;
                case "8":
                    viewType = 8;
                    break;
                case "21":
                    if (bigPicStyle > 0) {
                        viewType = 30;
                    } else {
                        viewType = 29;
                    }
                    break;
                case "110":
                    viewType = 31;
                    break;
                case "111":
                    viewType = 32;
                    break;
                case "112":
                    viewType = 27;
                    break;
                case "113":
                    viewType = 28;
                    break;
                default:
                    if (bigPicStyle > 0) {
                        viewType = 9;
                    } else {
                        viewType = 1;
                    }
                    break;
            }

            //有活动开始时间时使用固定样式
            String start1 = JsonHelper.getStringValue(object, activityStartTime);
            if ((start1 != null && !"null".equalsIgnoreCase(start1) && start1.length() > 0)) {
                viewType = 7;
            }


        }
        return viewType;
    }

    private HashMap buildLivingStatus(HashMap objectItem, String key) {
        HashMap livingStatusMap = new HashMap();
        String startTimeStr;
        String endTimeStr;
        // The key picks which pair of field names supplies start and end. "ask" is matched
        // case-sensitively, while the other keys ignore case. An unknown key gives an empty map.
        if ("living".equalsIgnoreCase(key)) {
            startTimeStr = (String) objectItem.get(liveStartTime);
            endTimeStr = (String) objectItem.get(liveEndTime);
        } else if ("active".equalsIgnoreCase(key)) {
            startTimeStr = (String) objectItem.get(activityStartTime);
            endTimeStr = (String) objectItem.get(activeTimeKey);
        } else if ("vote".equalsIgnoreCase(key)) {
            startTimeStr = (String) objectItem.get(voteStartTime);
            endTimeStr = (String) objectItem.get(voteEndTime);
        } else if ("ask".equals(key)) {
            startTimeStr = (String) objectItem.get(askTimeKey);
            endTimeStr = (String) objectItem.get(askShowKey);
        } else {
            endTimeStr = "";
            startTimeStr = "";
        }
        // The map stays empty when either time is blank or either date fails to parse, so callers
        // must allow for a missing "livingStatus".
        if (StringUtils.isBlank(startTimeStr) || StringUtils.isBlank(endTimeStr))
            return livingStatusMap;
        Logger.verbose("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        // Comparison is at minute precision, because the current time is reparsed with the same
        // "yyyy-MM-dd HH:mm" pattern as the stored times.
        Date currentDate = DateUtils.parseDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm");
        Date startDate = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endDate = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        if (startDate != null && endDate != null) {
            // Status "0" carries a countdown to the start and "1" a countdown to the end. "2"
            // carries no showTime. If the current minute equals the start or end exactly, the
            // status is the empty string.
            if (endDate.after(startDate)) {
                if (currentDate.before(startDate)) {
                    String timeTip = DateUtils.getTimeDiffText(null, currentDate, startDate);
                    livingStatusMap.put("livingStatus", "0");//未开始
                    livingStatusMap.put("showTime", timeTip);
                    Logger.verbose("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + timeTip);
                } else if (currentDate.after(startDate) && currentDate.before(endDate)) {
                    String timeTip = DateUtils.getTimeDiffText(null, currentDate, endDate);
                    livingStatusMap.put("livingStatus", "1");//已开始未结束
                    livingStatusMap.put("showTime", timeTip);
                } else if (currentDate.after(endDate)) {
                    DateUtils.getTimeDiffText(null, currentDate, endDate);
                    livingStatusMap.put("livingStatus", "2");//已结束
                } else {
                    livingStatusMap.put("livingStatus", "");
                }
            } else {
                // An end before the start gives no status. Identical start and end strings count
                // as already ended.
                if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                    DateUtils.getTimeDiffText(null, currentDate, endDate);
                    livingStatusMap.put("livingStatus", "2");//已结束
                }
            }
        }
        return livingStatusMap;
    }

    private List parseRecArticles(HashMap objectItem) {
        // recArticles must hold a JSON array as a String. Building a JSONArray checks that before
        // the beans are parsed. The method returns null when the key is missing or the text is not
        // valid JSON.
        if (objectItem != null && objectItem.containsKey("recArticles")) {
            try {
                JSONArray jsonArray = new JSONArray((String) objectItem.get("recArticles"));
                return AudioArticleBean.arrayBeanFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
