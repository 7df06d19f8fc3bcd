package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.BaseAdapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.MarqueeView;
import com.bravizo.model.interfaces.ViewAction$HideType;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import eventbus.EventBus;

import logging.DeviceUtils;
import logging.Logger;

import app.monitor.MonitorTimer;

public class NewsAdapter extends BaseAdapter {
    private final int typeDefault;
    private final int typeBig;
    private final int typeSpecialBig;
    private final int typeTopicBig;
    private final int typeTopicSmall;
    private final int typeBigVideo;
    private final int typeQuickMarquee;
    private final int typeFooter;
    private final int typeLink;
    private final int typeIosBig;
    private final int typeIosQuick;

    private String categoryName;
    public int currentPosition;

    private ArrayList bannerItems;
    private ArrayList extraList;
    private ArrayList newsList;
    public ArrayList dataList;
    private HashMap cachedMap;
    private int currentOffset;        //当前偏移量


    public int listType; //热点类型，0：不置顶，1：置顶一条，2:置顶两条，......
    private String lastDate;
    private boolean hasMore;
    private String channelName;
    HashMap itemCache;

    Context context;
    Activity activity;
    boolean showVideoFlag;
    private boolean compactMode;

    private boolean showReadCount;    //显示文章阅读数量
    private ViewHolderQuick quickHolder;
    private ViewHolderBig bigHolder;
    private boolean forceHide;
    private ThemeData theme;

    private String columnIdParam;
    private String liveStartLabel;
    private String liveEndLabel;

    private String activeStartKey;
    private String activeEndKey;
    private String voteStartKey;
    private String voteEndKey;
    private String askStartKey;
    private String askEndKey;
    int recommendTextColor;

    private int textColor;

    private Column column;//当前列表的column信息

    private int bigPicFlag;

    private boolean quickRefresh;
    private boolean needsRefresh;

    private AliyunVodPlayerView videoPlayerView;

    public boolean isVideoPlaying() {
        return videoPlayerView != null && videoPlayerView.u0();
    }

    /**
     * Returns an empty map for an unknown tag, or for missing or unparseable times. Otherwise
     * livingStatus is "0" before start, "1" while running and "2" after the end. showTime holds
     * the remaining time for "0" and "1".
     */
    private HashMap buildStatusMap(HashMap map, String tag) {
        HashMap resultMap = new HashMap();

        String startTimeStr = "";
        String endTimeStr = "";

        if ("living".equalsIgnoreCase(tag)) {
            startTimeStr = (String) map.get(liveStartLabel);
            endTimeStr = (String) map.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(tag)) {
            startTimeStr = (String) map.get(activeStartKey);
            endTimeStr = (String) map.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(tag)) {
            startTimeStr = (String) map.get(voteStartKey);
            endTimeStr = (String) map.get(voteEndKey);
        } else if ("ask".equals(tag)) {
            startTimeStr = (String) map.get(askStartKey);
            endTimeStr = (String) map.get(askEndKey);
        }
        if(StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)){
            return resultMap;
        }
        Logger.debug("NewsAdapter", "NewsAdapter-startTimeStr:"+startTimeStr+",endTimeStr:"+endTimeStr);
        String nowStr = DateUtils.getCurrentTime();
        // The current time is formatted and re-parsed, so every comparison works at minute
        // granularity.
        Date nowDa = DateUtils.parseDate(nowStr, "yyyy-MM-dd HH:mm");
        Date startTime = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endTime = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        if (startTime == null || endTime == null)
            return resultMap;
        if (endTime.after(startTime))//结束时间晚于开始时间
        {
            if (nowDa.before(startTime)) {//当前时间早于开始时间，未开始
                String diffTime = DateUtils.getTimeDiff(null, nowDa, startTime);
                resultMap.put("livingStatus", "0");
                resultMap.put("showTime", diffTime);
                Logger.debug("NewsAdapter", "NewsAdapter-sortLivingListData-1-" + diffTime);
            } else if (nowDa.after(startTime) && nowDa.before(endTime)) {//当前时间晚于开始时间,早于结束时间
                String diffTime = DateUtils.getTimeDiff(null, nowDa, endTime);
                resultMap.put("livingStatus", "1");
                resultMap.put("showTime", diffTime);
            } else if (nowDa.after(endTime)) {//已结束
                DateUtils.getTimeDiff(null, nowDa, endTime);
                resultMap.put("livingStatus", "2");
            } else {
                resultMap.put("livingStatus", "");
            }
        } else {//结束时间不晚于开始时间
            // An end that is not after the start counts as ended only when both strings match
            // exactly; otherwise the map stays empty.
            if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                DateUtils.getTimeDiff(null, nowDa, endTime);
                resultMap.put("livingStatus", "2");
            }
        }
        return resultMap;
    }


    /**
     * 跟据实际 articleType 返回类型
     */
    private int getMyItemViewType(int position, boolean isTop) {
        HashMap map;
        int type;

        if (position == 0) {
            if (newsList != null && newsList.size() > 0) {
                map = (HashMap) newsList.get(position);
            } else {
                map = null;
            }
            if (dataList != null && dataList.size() > 0 && listType == 0 && isTop && position == 0) {
                compactMode = true;
                type = 16;
            } else {
                type = 99;
            }
        } else if (listType == 0) {
            if (newsList != null && newsList.size() > 0) {
                map = (HashMap) newsList.get(position);
            } else {
                map = null;
            }
            if (dataList != null && dataList.size() > 0 && isTop && position == 0) {
                compactMode = true;
                type = 16;
            } else {
                type = 99;
            }
        } else if (newsList.size() < position) {
            type = 99;
            map = null;
        } else {
            if (newsList.size() == position) {
                if (newsList.size() >= (position - 1))
                    map = (HashMap) newsList.get(position - 1);
                else
                    map = (HashMap) newsList.get(position);
            } else
                map = (HashMap) newsList.get(position);
            if (dataList != null && dataList.size() > 0 && position == 1 && isTop) {
                compactMode = true;
                type = 16;
            } else {
                type = 99;
            }
        }
        // 顶部数据项不按稿件计算类型
        if (type == 16) {
            map = null;
        }
        if (map == null) {
            return type;
        }

        String articleType = JsonHelper.getStringValue(map, "articleType");
        //更新bigpic变量
        if (!StringUtils.isEmpty(JsonHelper.getStringValue(map, "bigPic")))
            bigPicFlag = Integer.parseInt(JsonHelper.getStringValue(map, "bigPic"));

        // Each articleType maps to a small layout, or to its big-picture variant when bigPicFlag
        // is above 0. "0", "5" and unknown types all share 1 and 9.
        switch (articleType) {
            case "0":
                type = bigPicFlag > 0 ? 9 : 1;
                break;
            case "1":
                type = bigPicFlag > 0 ? 10 : 2;
                break;
            case "2":
                type = bigPicFlag > 0 ? 11 : 3;
                break;
            case "3":
                type = bigPicFlag > 0 ? 12 : 4;
                break;
            case "4": {
                int baseType = bigPicFlag > 0 ? 13 : 5;
                String voteStart = JsonHelper.getStringValue(map, voteStartKey);
                String askStart = JsonHelper.getStringValue(map, askStartKey);
                // The literal string "null" counts as absent, the same as null or empty.
                if ((voteStart != null && !"null".equalsIgnoreCase(voteStart) && voteStart.length() > 0)
                        || (askStart != null && !"null".equalsIgnoreCase(askStart) && askStart.length() > 0)) {
                    type = 7;
                } else {
                    type = baseType;
                }
                break;
            }
            case "5":
                type = bigPicFlag > 0 ? 9 : 1;
                break;
            case "6":
                type = bigPicFlag > 0 ? 14 : 6;
                break;
            case "7":
                type = bigPicFlag > 0 ? 15 : 7;
                break;
            case "8":
                type = 8;
                break;
            case "9":
                type = 20;
                break;
            case "10":
                type = 21;
                break;
            case "11":
                type = 22;
                break;
            case "12":
                type = 23;
                break;
            case "13":
                type = 24;
                break;
            case "14":
                type = 25;
                break;
            case "15":
                type = 26;
                break;
            case "110":
                type = 18;
                break;
            case "111":
                type = 19;
                break;
            default:
                type = bigPicFlag > 0 ? 9 : 1;
                break;
        }

        // Any present activity, vote or ask start time forces type 7. This overrides every mapping
        // above, including the big-picture and special types.
        String type1 = JsonHelper.getStringValue(map, activeStartKey);
        String type2 = JsonHelper.getStringValue(map, voteStartKey);
        String type3 = JsonHelper.getStringValue(map, askStartKey);

        // 活动、投票、问政稿件统一使用类型7
        if ((type1 == null || "null".equalsIgnoreCase(type1) || type1.length() <= 0)
                && (type2 == null || "null".equalsIgnoreCase(type2) || type2.length() <= 0)
                && (type3 == null || "null".equalsIgnoreCase(type3) || type3.length() <= 0)) {
            return type;
        }
        return 7;
    }

    /**
     * 返回指定位置的ViewType
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // Row 0 is typed only when nothing is pinned; otherwise it stays 0.
        if (position == 0) {
            if (listType == 0) {
                type = getMyItemViewType(position, true);
            }
        } else {
            // 有显示的置顶项，则显示紧凑模式
            if (listType > 0 && compactMode) {
                // With pinned items in compact mode, row 2 maps to data index 1 when listType is
                // 1. Otherwise, rows from 2 on shift by listType - 2.
                if (dataList != null && dataList.size() > 0) {
                    if ((listType == 1) && (position == 2)) {
                        return getMyItemViewType(1, false);
                    }
                    if (position >= 2)
                        position += (listType - 2);
                }
            }

            if (listType == 0 && compactMode) {
                if (dataList != null && dataList.size() > 0) {
                    // With top data and nothing pinned, row n shows news item n - 1.
                    if (position > 0)
                        return getMyItemViewType(position - 1, false);
                }
            }

            if (!(dataList != null && dataList.size() > 0)) {
                // 有显示的置顶项，则顶部位置+1
                if (listType != 0) {
                    // Without top data, rows shift by listType - 1 to step past the pinned
                    // entries.
                    if (listType > 0)
                        position += (listType - 1);
                }
            }
            type = getMyItemViewType(position, true);
        }
        return type;
    }

    /**
     * 取得总数据项
     */
    @Override
    public int getCount() {
        int count = 0;
        if (dataList != null && dataList.size() > 0) {
            if (listType <= 0) {
                // When nothing is pinned, top data adds one row at position 0. So 10 news give 11
                // rows.
                count = newsList != null ? newsList.size() + 1 : 1;
            } else {
                // With top data and pinned items, all the pinned items share one row, and one more
                // row goes on top. So 10 news with listType 2 give 10 - 2 + 2 = 10 rows. When
                // there are no more news items than listType, the count is 2.
                count = newsList != null && newsList.size() > listType ? newsList.size() - listType + 2 : 2;
            }
        } else if (newsList == null || newsList.size() == 0) {
            count = 0;
        } else {
            if (listType > 0) {
                // Without top data, the pinned items collapse into one row. So 10 news with
                // listType 2 give 10 - 2 + 1 = 9 rows.
                if (newsList != null && newsList.size() > listType)
                    count = (newsList.size() - listType) + 1;
                else
                    count = 1;
            } else
                count = newsList.size();
        }
        return count;
    }

    /**
     * 返回某个位置的数据
     */
    @Override
    public Object getItem(int position) {
        // Any non-null dataList takes this branch, even an empty one.
        if (dataList != null && dataList.size() >= 0) {
            if (listType != 0) {
                // Later rows skip the pinned entries beyond the shared row, so the offset is
                // listType - 2. For example, listType 3 at position 2 reads newsList index 3.
                return newsList.get(position + (listType - 2));
            }
            // When nothing is pinned, row 0 is the top block and has no article behind it.
            if (listType == 0 && position == 0)
                return null;
            else
                return newsList.get(position);
        } else {

            // Without top data the offset is listType - 1. For example, listType 2 at position 1
            // reads index 2.
            if (listType != 0)
                return newsList.get(position + (listType - 1));
            else
                return newsList.get(position);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setExtraMap(HashMap map) {
        this.cachedMap = map;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void refreshReadCount(boolean hideAll) {
        this.forceHide = hideAll;
        //如果有栏目的属性则用栏目的属性，没有则用配置文件里面的属性值
        String readCountConfig = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        // Priority runs in this order: the theme's hide-all flag, then column showColRead "1",
        // then config "0". hideAll only decides the result when no theme is set.
        if (theme != null && theme.isHideAllReadCount) {
            this.showReadCount = false;
        } else if (theme != null && !theme.isHideAllReadCount) {
            if (column != null && column.showColRead != null && column.showColRead.equals("1")) {
                this.showReadCount = false;
            } else {
                if (!StringUtils.isEmpty(readCountConfig) && readCountConfig.equals("0")) {
                    this.showReadCount = false;
                } else {
                    this.showReadCount = true;
                }
            }
        } else {
            if (!StringUtils.isEmpty(readCountConfig) && readCountConfig.equals("0")) {
                this.showReadCount = false;
            } else {
                this.showReadCount = !hideAll;
            }

        }
    }

    public void setTagMap(HashMap map) {
        this.itemCache = map;
    }

    public void setNews(ArrayList newsList) {
        this.newsList = newsList;
        this.partitionList(newsList);
    }

    private void partitionList(ArrayList newsList) {
        quickRefresh = true;
        needsRefresh = true;
        hasMore = true;
        if (listType == 0) {
            // With nothing pinned, bannerItems is the same list object as newsList.
            bannerItems = newsList;
        } else {
            int themeTopCount = listType;

            int validTopCount = Math.min(themeTopCount, newsList.size());

            // Both lists must already exist when listType is above 0.
            extraList.clear();
            bannerItems.clear();

            for (int i = 0; i < newsList.size(); i++) {
                HashMap map = (HashMap) newsList.get(i);
                String articleType = JsonHelper.getStringValue(map, "articleType");

                //articleType 为 0-8 的稿件优先作为置顶项，其余放到下面区域
                if (extraList.size() < validTopCount && StringUtils.isNumeric(articleType) && (Integer.parseInt(articleType) >= 0) && (Integer.parseInt(articleType) <= 8)) {
                    this.extraList.add(map);
                } else {
                    this.bannerItems.add(map);
                }
            }
            // listType shrinks to the number of items actually pinned: 3 requested with only 2
            // qualifying gives 2. Because the field itself changes, call setTopCount again before
            // each setNews if the requested count should apply.
            listType = Math.min(listType, extraList.size());
        }
        // Any inline video belongs to the previous data, so it is torn down on every new list.
        this.releaseVideo();
    }

    public void setNewsWithTag(ArrayList newsList, String tagName) {
        this.newsList = newsList;
        this.channelName = tagName;
        this.partitionList(newsList);
    }

    public void setNewsWithPinned(ArrayList newsList, int offset) {
        this.newsList = newsList;
        this.currentOffset = offset;
        this.partitionList(newsList);
    }

    public void playVideo(AliyunVodPlayerView playerView, String videoId, String title) {
        // A null view makes this a no-op.
        if (playerView == null) {
            return;
        }

        if (playerView.getPlayerView() != null && playerView.getmControlView() != null) {
            // Hide the current surface and controls before the new source is set.
            playerView.getPlayerView().setVisibility(View.GONE);
            playerView.getmControlView().B(ViewAction$HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoId);
        PlayerConfig playerConfig = playerView.getPlayerConfig();
        if (playerConfig != null) {
            // The timeout is in milliseconds (30 s), with up to 5 retries.
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            playerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        playerView.P0(urlSource, false);
        EventBus.getDefault().post(new CommonHolder.NotifyHolder(true, ""));

    }


    private void bindVideo(final ViewHolderBig holder, String title) {
        bigHolder = holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        //初始化播放器视图
        videoPlayerView = new AliyunVodPlayerView(context, activity, recommendTextColor, theme.themeGray == 1, "");
        //添加到播放器布局中
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(videoPlayerView);

        if (holder.player_layout.getVisibility() != View.VISIBLE) {
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }
        videoPlayerView.e0(false);
        videoPlayerView.setKeepScreenOn(true);
        String storPath = DeviceUtils.getStoragePath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        videoPlayerView.Q0(true, storPath, 60 * 60, 300);
        videoPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        videoPlayerView.setAutoPlay(false);
        videoPlayerView.setOpenGesture(false);
        if (videoPlayerView.getmControlView() != null) {
            videoPlayerView.getmControlView().J(false);
            videoPlayerView.getmControlView().K(true);
            videoPlayerView.getmControlView().setTitleTxt(title);
        }

        if (theme.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {
            holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(recommendTextColor));
        }


        videoPlayerView.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
            @Override
            public void start() {
                AudioPlayerManager.release(false);
            }

            @Override
            public void pause() {
            }
        });


        videoPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.error("小窗视频", "===onPrepared==");
                // The activity may be gone by the time preparation finishes. In that case the
                // player is torn down and the field cleared, so isVideoPlaying reports false.
                if ((DeviceUtils.supportsIsDestroyed() && activity.isDestroyed()) || videoPlayerView == null) {
                    if (videoPlayerView != null) {
                        if (Build.VERSION.SDK_INT > 25) {
                            if (videoPlayerView.getPlayerView() != null) {
                                videoPlayerView.getPlayerView().setVisibility(View.GONE);
                            }
                        }
                        videoPlayerView.z0();
                        videoPlayerView = null;
                    }
                    return;
                }

                if (videoPlayerView.getPlayerView() != null && videoPlayerView.getVisibility() != View.VISIBLE) {
                    videoPlayerView.setVisibility(View.VISIBLE);
                }
            }
        });
        videoPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (videoPlayerView.getCurrentMediaInfo() != null) {
                    int duration = videoPlayerView.getCurrentMediaInfo().getDuration();
                    // The duration becomes the bar maximum, so progress values below use the same
                    // unit.
                    holder.bottom_progress_bar2.setMax(duration);
                }
            }
        });
        videoPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        videoPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // When the fence monitor is on, the end of playback restarts its countdown with a
                // 1000 ms tick.
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.enabled = true;
                    MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }
                Logger.info("小窗视频", "onCompletion=====播放结束");
                // Restore the cover and hide the player, matching the layout releaseVideo leaves.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);// 结束隐藏底部进度条
            }
        });
        videoPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.error("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
            }
        });
        videoPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
            //调节亮度
            @Override
            public void a(int brightness) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(brightness);
                }
                if (videoPlayerView != null) {
                    videoPlayerView.setScreenBrightness(brightness);
                }

            }
        });

        videoPlayerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
            @Override
            public void a(float f) {
                // The listener reports a percentage, so 50 becomes 0.5.
                videoPlayerView.setCurrentVolume(f / 100);
            }
        });


        videoPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
            @Override
            public void a() {
                holder.video_top_layout.setVisibility(View.GONE);
            }
        });


        videoPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
            @Override
            public void a(long arg0) {
                int progress = (int) arg0;
                // Progress reported past the duration is ignored.
                if (progress > videoPlayerView.getMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(progress);
            }
        });

        if (videoPlayerView != null && videoPlayerView.getmControlView() != null) {
            videoPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.t_2() {//底部滚动条
                @Override
                public void a(boolean isVisible) {
                    // While the cover is shown, the bar stays hidden. Otherwise it appears only
                    // when the controls are hidden.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.bottom_progress_bar2.setVisibility(isVisible ? View.GONE : View.VISIBLE);

                }
            });

            videoPlayerView.getmControlView().setOnBackClickListener(new ControlView.r_2() {
                @Override
                public void a() {
                    // Back only leaves full screen; in small mode it changes nothing.
                    if (videoPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        videoPlayerView.b0(AliyunScreenMode.Small, false);
                    } else {
                        videoPlayerView.getScreenMode();
                    }
                }
            });

        }


    }

    public void startMarquee() {
        // Does nothing until a quick holder with a marquee exists.
        if (quickHolder != null && quickHolder.quickMarquee != null) {
            quickHolder.quickMarquee.scheduleNext();
        }
    }

    public void releaseVideo() {
        // Does nothing unless a video was bound. Otherwise it restores the cover layout and hides
        // the progress bar.
        if (bigHolder != null) {
            bigHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigHolder.player_layout.setVisibility(View.GONE);
            bigHolder.bottom_progress_bar2.setVisibility(View.GONE);// 结束隐藏底部进度条
            bigHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (videoPlayerView != null) {
                // On API 26 and above the surface is hidden before teardown.
                if (Build.VERSION.SDK_INT > 25) {
                    if (videoPlayerView.getPlayerView() != null) {
                        videoPlayerView.getPlayerView().setVisibility(View.GONE);
                    }
                }
                videoPlayerView.z0();
                videoPlayerView = null;
            }
            bigHolder = null;
        }

    }

    public void stopMarquee() {
        if (quickHolder != null && quickHolder.quickMarquee != null) {
            quickHolder.quickMarquee.stop();
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void setTopCount(int topCount) {
        // partitionList reads this value, so set it before setNews or its variants.
        this.listType = topCount;
    }

    public void setTopVisible(boolean showTopScroll) {
        this.showVideoFlag = showTopScroll;

    }
}
