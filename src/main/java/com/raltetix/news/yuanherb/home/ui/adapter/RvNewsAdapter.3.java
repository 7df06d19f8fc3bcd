package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import app.audio.AudioContentManager;
import app.audio.AudioNotificationManager;
import app.monitor.MonitorTimer;
import share.ShareHelper;
import logging.DeviceUtils;
import logging.Logger;
import toast.ToastUtils;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter that hosts at most one inline video player at a time and routes its share, playback
 * and statistics events.
 */
public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {

    private int nextVideoIndex;
    int themeColor;
    private AliyunVodPlayerView videoPlayerView;
    public VideoPlayStatistics listData;
    private String articleId;
    /**
     * 当前播放的holder
     */
    public VideoViewHolder currentHolder;
    private boolean allowPlay;
    private HashMap cacheMap;
    private Point displaySize = new Point();

    private final int defaultColumns;
    private final int itemWidth;
    private final int itemHeight;
    private final int itemPadding;
    private final int itemMargin;
    private final int itemSpacing;
    private final int bigType;
    private final int adType;
    private final int itemTypeText;
    private final int itemTypeAudio;
    private final int itemTypeLive;
    private final int countDownType;
    private final int itemTypeFooter;
    private final int iconSize;
    private final int imageWidth;
    private final int imageHeight;
    private final int itemTypeMore;

    //数据列表
    private ArrayList dataList;
    private ArrayList newsItems;
    private ArrayList extraItems;
    public int listMode;
    private int topMargin;
    private String voteStartKey;
    private String voteEndKey;
    private String activeStartKey;
    private String askStartKey;
    private String askEndKey;
    private String liveEndLabelAlt;
    private ThemeData themeData;
    /**
     * 当前播放的position
     */
    private volatile int playingPosition;
    public int bottomHeight;
    private VideoViewHolder currentVideoHolder;
    /**
     * 控制是否允许播放完毕后，自动播放下一个视频
     */
    public boolean autoPlay;
    /**
     * 是否正在拖动进度条
     */
    private boolean isSeekPending;
    /**
     * 是否显示标题
     */
    private boolean showTitle;
    private int floatingPosition;
    Activity activity;
    //上下文
    Context context;
    public int columnType;
    private Column column;
    private NewsColumnRvListFragment listFragment;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /*** 用于分享的实体 */
    private ShareHelper shareHelper;

    /**
     * 创建列表中的视频播放器并设置各项监听
     *
     * @param videoHolder
     */
    private void setupVideoPlayer(final VideoViewHolder videoHolder, final String title,
                                  final String sourceTag, final String newsId, final String posInList, final String shareTitle, final String videoUrl) {
        // Cleared for every new player so an earlier home-key press doesn't carry over to it.
        if (listFragment != null)
            listFragment.homeKeyPressed = false;
        videoPlayerView = null;
        // A new player is built on every call. The previous instance is only dropped from the
        // field here.
        videoPlayerView = new AliyunVodPlayerView(context, activity,themeColor,themeData.themeGray == 1,"");
        videoPlayerView.getPlayerView().setVisibility(View.VISIBLE);
        // A recycled holder may still hold an earlier player view. The container must contain only
        // this player.
        if (videoHolder.playerLayout.getChildCount() > 0)
            videoHolder.playerLayout.removeAllViews();

        videoHolder.playerLayout.addView(videoPlayerView);
        if (videoHolder.playerLayout.getVisibility() != View.VISIBLE)
            videoHolder.playerLayout.setVisibility(View.VISIBLE);

        videoHolder.topLayout.setVisibility(View.GONE);

        /** 设置标题栏点击 分享 */
        videoPlayerView.setShowRightMoreBtn(true);
        // A blank URL is passed on as an empty string rather than null.
        String articleUrl = StringUtils.isBlank(videoUrl) ? "" : videoUrl;
        videoPlayerView.setOnShareClick(new AliyunVodPlayerView.t0_2() {
            @Override
            public void a(String platformValue) {
                //点击分享时，先改为竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace()
                            .getApplicationContext());
                }
                shareHelper.setShareInfo(articleId, newsId, "0", "3");

                // A platformValue outside this list leaves platformName empty. It still reaches
                // share() below.
                String platformName = "";
                if ("wechatMoments".equals(platformValue)) {
                    platformName = WechatMoments.NAME; // 朋友圈
                } else if ("wechat".equals(platformValue)) {
                    platformName = Wechat.NAME;
                } else if ("qq".equals(platformValue)) {
                    platformName = QQ.NAME;
                } else if ("sina".equals(platformValue)) {
                    platformName = SinaWeibo.NAME;
                } else if ("qzone".equals(platformValue)) {
                    platformName = QZone.NAME;
                } else if ("message".equals(platformValue)) {
                    platformName = ShortMessage.NAME;
                } else if ("email".equals(platformValue)) {
                    platformName = Email.NAME;
                } else if ("copy".equals(platformValue)) {
                    platformName = ""; // 复制链接
                    // themeData.configresponse and its theme must be non-null here; only appShare
                    // itself is checked.
                    ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                    if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                        String tempTitle = title;
                        if (!StringUtils.isBlank(appShareBean.titlePrefix)) {
                            tempTitle = appShareBean.titlePrefix + tempTitle;
                        }
                        if (!StringUtils.isBlank(appShareBean.titleSuffix)) {

                        }
                    }
                    // Integer.valueOf needs newsId to be a decimal int string; null or anything
                    // else throws NumberFormatException. The copied text is the title, a newline,
                    // then the detail URL.
                    String content = title + "\n" + shareHelper.getNewsDetailUrlWithContext(Integer.valueOf(newsId), context);
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("示例资讯", content);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                }
                // Copy never reaches share(). Every other value does, using shareTitle when it is
                // non-empty and posInList otherwise.
                if (!"copy".equals(platformValue)){
                    shareHelper.share(articleUrl, title, "", !StringUtils.isEmpty(shareTitle) ? shareTitle : posInList, shareHelper.getNewsDetailUrlWithContext(Integer.valueOf(newsId), context), ShareSDK.getPlatform(platformName), newsId, column);
                }

                // Only a HomeActivityNew host has its earlier status bar colour restored after
                // sharing.
                if (activity != null && activity instanceof HomeActivityNew) {
                    HomeActivityNew homeActivityNew = (HomeActivityNew) activity;
                    homeActivityNew.setStatusBarBeforeColor();
                }

            }
        });


        // Gray themes use a fixed gray drawable. Other themes tint the bar with the theme colour,
        // which needs API 21 or above.
        if (themeData.themeGray==1){

            videoHolder.progressBar.setProgressDrawable( context.getResources().getDrawable(R.drawable.video_list_seekbar_gray) );

        }else {
            videoHolder.progressBar.setProgressTintList(ColorStateList.valueOf(themeColor));
        }



        // This is always true here, since the player was just added to the container, so the
        // listeners below are always attached.
        if (videoHolder.playerLayout.getChildCount() > 0 || videoHolder.playerLayout.getChildAt(0) != null) {
            videoPlayerView.e0(false);
            videoPlayerView.setKeepScreenOn(true);
            String cachePath = DeviceUtils.getCachePath(ReaderApplication.getInstace()
                    .getApplicationContext()) + "/video_save_cache";
            videoPlayerView.Q0(true, cachePath,
                    3600, 300);
            videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
            // The player doesn't start by itself once prepared; playback is started separately.
            videoPlayerView.setAutoPlay(false);
            //手势控制(滑动屏幕快进快退 亮度调整 声音调整)
            videoPlayerView.setOpenGesture(false);
            if (videoPlayerView.getmControlView() != null) {
                videoPlayerView.getmControlView().J(false);
                videoPlayerView.getmControlView().K(floatingPosition == 0);
                // With showTitle off, the control bar shows an empty title.
                videoPlayerView.getmControlView().setTitleTxt(showTitle ? title : "");
            }
            videoPlayerView.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
                @Override
                public void pause() {
                    reportVideoEvent("pause", sourceTag,
                    title, newsId, posInList);
                }

                @Override
                public void start() {
                    //播放视频时停止音频
                    AudioNotificationManager.release(false, false);

                    AudioContentManager.release(false, false);

                    AudioPlayerManager.release(false);
                    reportVideoEvent("play",
                             sourceTag, title, newsId,
                            posInList);
                }
            });
            videoPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.o_2() {
                @Override
                public void a() {

                }

                @Override
                public void b() {
                    reportVideoEvent("MediaBuffered",
                            sourceTag, title, newsId,
                            posInList);
                }
            });
            videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
                @Override
                public void onPrepared() {
                    Logger.debug("video", "===onPrepared==");
                    // && binds tighter than ||, so this reads as (API 17+ and activity destroyed)
                    // or no player. In that case the player is torn down, the field is nulled and
                    // the statistics are reset, so nothing later in this callback touches a
                    // finished screen.
                    if (DeviceUtils.isApi17OrAbove() && activity.isDestroyed() || videoPlayerView == null) {
                        reportVideoEvent("play",
                                 sourceTag, title, newsId,
                                posInList);
                        // SDK_INT above 25 means API 26 and later.
                        if (Build.VERSION.SDK_INT > 25 && videoPlayerView.getPlayerView() != null)
                            videoPlayerView.getPlayerView().setVisibility(View.GONE);
                        videoPlayerView.z0();
                        videoPlayerView = null;
                        if (listData != null)
                            listData.reset();
                        return;
                    }
                    if (videoPlayerView.getPlayerView() != null) {
                        if (videoPlayerView.getVisibility() != View.VISIBLE) {
                            videoPlayerView.setVisibility(View.VISIBLE);
                        }
                    }
                    videoHolder.topLayout.setVisibility(View.GONE);
                    videoHolder.topShadow.setVisibility(View.GONE);
                    // The share row shows only when the tag is exactly "0". A null, empty or any
                    // other tag hides it.
                    String videoCloseType = (String) videoHolder.itemView.getTag(R.id.video_list_item_share_close_tag);
                    if (StringUtils.isEmpty(videoCloseType) || !"0".equalsIgnoreCase(videoCloseType)) {
                        videoHolder.shareText.setVisibility(View.GONE);
                        videoHolder.wechatIcon.setVisibility(View.GONE);
                        videoHolder.wechatMomentsIcon.setVisibility(View.GONE);
                    } else {
                        videoHolder.shareText.setVisibility(View.VISIBLE);
                        videoHolder.wechatIcon.setVisibility(View.VISIBLE);
                        videoHolder.wechatMomentsIcon.setVisibility(View.VISIBLE);
                    }
                    // Once playback is prepared, the overlay metadata on top of the video is
                    // hidden.
                    videoHolder.tagText.setVisibility(View.GONE);
                    videoHolder.videoCopyrightText.setVisibility(View.GONE);
                    videoHolder.sourceText.setVisibility(View.GONE);
                    videoHolder.eyeIcon.setVisibility(View.GONE);
                }
            });

            videoPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.c0_2() {
                @Override
                public void a(int position) {
                    Logger.debug("视频统计埋点", "触发的拖动条onSeekStart：" + position);
                }

                @Override
                public void b(int position) {
                    if (videoPlayerView != null) {
                        long mCurrentPosition = videoPlayerView.v;

                        Logger.debug("视频统计埋点", "触发的拖动条onSeekEnd：" + position + "  mCurrentPosition:" + mCurrentPosition);

                        // The long position is cast to int. Values past Integer.MAX_VALUE, about
                        // 24.8 days in milliseconds, would wrap.
                        if (listData != null) {
                            if (listData.seekPosition == 0) {
                                listData.updatePosition((int) mCurrentPosition, true);
                            } else {
                                listData.updatePosition((int) mCurrentPosition, true);
                            }
                            listData.seekPosition = position;
                        }

                    }
                }
            });

            videoPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
                @Override
                public void onRenderingStart() {
                    if (videoPlayerView != null && videoPlayerView.getCurrentMediaInfo() != null) {
                        // The bar's max is set from the media duration, so progress values pushed
                        // later share its scale.
                        int dutraion = videoPlayerView.getCurrentMediaInfo().getDuration();
                        videoHolder.progressBar.setMax(dutraion);
                    }
                }
            });
            videoPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete() {
                    // The resume runs at most once per pending seek, because the flag is cleared
                    // first. It is skipped while the fragment's auto play is paused.
                    if (videoPlayerView != null && listFragment != null && isSeekPending && !listFragment.isAutoPlayPaused()) {
                        isSeekPending = false;//赋值为false后不再走该方法
                        videoPlayerView.E0();
                    }

                }
            });

            videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {

                @Override
                public void onCompletion() {
                    // 开启监控
                    if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                        MonitorTimer.enabled = true;
                        MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                    }

                    reportVideoEvent("ended", sourceTag,
                             title, newsId, posInList);

                    // With allowPlay set, completion only reports the event and leaves the player
                    // as it is.
                    if(allowPlay)
                        return;

                    Logger.info("视频列表", "onCompletion=====播放结束.index=" + getPlayingPosition());
                    // The last item in the list ends playback rather than advancing. dataList must
                    // be non-null here.
                    if (getPlayingPosition() == (dataList.size() - 1)) {
                        resetListPlayer();
                        return;
                    }
                    playingPosition++;
                    if (getPlayingPosition() >= dataList.size())
                        return;
                    playingPosition++;

                    // 播放下一条
                    if (autoPlay) {
                        recyclerView.smoothScrollToPosition(getPlayingPosition() - 1);
                        // A negative offset puts the item's top above the list's start edge. For
                        // example, bottomHeight 200 gives -100, so the item sits 100px higher.
                        layoutManager.scrollToPositionWithOffset(getPlayingPosition() - 1, -(bottomHeight / 2));

                        // The view can be null if the scroll hasn't laid the item out yet. In that
                        // case the else branch falls back to the holder remembered on an earlier
                        // completion.
                        View view = recyclerView.getLayoutManager().findViewByPosition(getPlayingPosition());
                        Logger.info("视频列表", "onCompletion=====播放下一条.index=" + getPlayingPosition());
                        if (view != null) {
                            Logger.info("视频列表", "onCompletion=====有view对象");
                            RecyclerView.ViewHolder holder1 = recyclerView.getChildViewHolder(view);
                            if (holder1 != null) {
                                // The old player is reset before switching holders so only one
                                // inline player exists. The next video is then started through its
                                // own play button's click path.
                                resetListPlayer();
                                if (holder1 instanceof VideoViewHolder) {
                                    currentHolder = (VideoViewHolder) holder1;
                                    currentHolder.stopPlayButton.performClick();

                                    // Remember the last visible video holder. It is the fallback
                                    // when the next item's view isn't found.
                                    View lastView = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition());
                                    if (lastView != null) {
                                        RecyclerView.ViewHolder holder2 = recyclerView.getChildViewHolder(lastView);
                                        if (holder2 instanceof VideoViewHolder) {
                                            currentVideoHolder = (VideoViewHolder) holder2;
                                        }
                                    }

                                } else {
                                    nextVideoIndex = findVideoPosition(getPlayingPosition(), 0);
                                    // The stored position is one below the video index that was
                                    // found. For example, a found index of 7 stores 6.
                                    playingPosition = nextVideoIndex - 1;
                                    Logger.debug("视频列表", "准备要播放的不是视频，下一条的视频下标应为：" + nextVideoIndex + "---mPos=" + playingPosition);
                                }
                            }
                        } else {

                            if (currentVideoHolder != null) {
                                resetListPlayer();
                                currentHolder = currentVideoHolder;
                                currentHolder.stopPlayButton.performClick();
                            }
                        }

                    } else {
                        resetListPlayer();
                    }
                }
            });

            videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
                @Override
                public void onError(ErrorInfo errorInfo) {
                    Logger.debug("video", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                    reportVideoEvent("error", sourceTag,
                            title, newsId, posInList);
                }
            });
            //设置亮度控制
            videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
                @Override
                public void a(int mScreenBrightness) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).setWindowBrightness(mScreenBrightness);
                    }
                    if (videoPlayerView != null) {
                        videoPlayerView.setScreenBrightness(mScreenBrightness);
                    }

                }
            });

            videoPlayerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
                @Override
                public void a(float volume) {
                    // The float division turns the callback value into a fraction. For example, 50
                    // becomes 0.5f.
                    videoPlayerView.setCurrentVolume(volume / 100);
                }
            });

            videoPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
                @Override
                public void a() {
                    videoHolder.topLayout.setVisibility(View.GONE);
                }
            });


            videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
                @Override
                public void a(long pos) {
                    int position = (int) pos;
                    // Positions past the duration are ignored, so the bar never exceeds its max.
                    if (position > videoPlayerView.getMediaInfo().getDuration())
                        return;
                    videoHolder.progressBar.setProgress(position);

                    if (!videoPlayerView.q) {
                        listData.updatePosition(position, false);
                        listData.recordProgress(position);
                    }
                }
            });

            if (videoPlayerView != null) {


                //底部控制栏显隐监听
                if (videoPlayerView.getmControlView() != null) {
                    videoPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.t_2() {

                        @Override
                        public void a(boolean isShow) {
                            // While the cover layout is visible, the bar is left alone. Otherwise
                            // it shows only while the controls are hidden, so the two never
                            // overlap.
                            if(videoHolder.topLayout.getVisibility()==View.VISIBLE)
                                return;
                            videoHolder.progressBar.setVisibility(isShow ? View.GONE : View.VISIBLE);
                        }
                    });

                    videoPlayerView.getmControlView().setOnBackClickListener(new ControlView.r_2() {
                        @Override
                        public void a() {
                            // Back leaves fullscreen for the small mode. In small mode it does
                            // nothing here.
                            if (videoPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                                videoPlayerView.b0(AliyunScreenMode.Small, false);
                            } else if (videoPlayerView.getScreenMode() == AliyunScreenMode.Small) {
                            }
                        }
                    });

                    videoPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.a0_2() {
                        @Override
                        public void a(AliyunScreenMode mode) {
                            // Only entering fullscreen is reported; leaving it isn't.
                            if (mode == AliyunScreenMode.Full) {
                                reportVideoEvent("fullscreen", sourceTag,
                                        title, newsId, posInList);
                            }
                        }
                    });

                }

            }
        }

    }

    /**
     * 拆分头条滚动新闻
     **/
    private void splitTopItems(ArrayList data) {
        // The big player is reset before the lists are rebuilt.
        this.resetBigPlayer();
        if (this.columnType == 0) {
            // The caller's list is stored by reference, not copied. From here on extraItems and
            // the argument are the same ArrayList object.
            this.extraItems = data;
        } else {
            // The header count is capped by the data size. For example, columnType 3 with 2 items
            // gives 2.
            int columns = Math.min(this.columnType, data.size());
            this.newsItems.clear();
            this.extraItems.clear();
            for (int i = 0; i < data.size(); i++) {
                HashMap newsItem = (HashMap) data.get(i);
              String articleType = JsonHelper.getStringValue(newsItem, "articleType");
                // An item goes to the header only while there is room and its articleType is
                // numeric and between 0 and 8 inclusive. Every other item keeps its order in
                // extraItems.
                if (this.newsItems.size() < columns && StringUtils.isNumeric(articleType) && Integer.parseInt(articleType) >= 0 && Integer.parseInt(articleType) <= 8) {
                    this.newsItems.add(newsItem);
                } else {
                    this.extraItems.add(newsItem);
                }
            }
            // columnType only ever shrinks here, to the number of header items actually taken. For
            // example, columnType 3 with one qualifying item becomes 1, and later calls can't
            // raise it again.
            this.columnType = Math.min(this.columnType, this.newsItems.size());
        }
        // If a video was playing, its small player is stopped and the holder dropped. With
        // autoPlay on, the search for the next video restarts from the top.
        if (currentHolder != null) {
            resetSmallPlayer();
            currentHolder = null;

            if (autoPlay && dataList.size() > 0)
                playingPosition = findVideoPosition(0, 0);
        }
    }

}
