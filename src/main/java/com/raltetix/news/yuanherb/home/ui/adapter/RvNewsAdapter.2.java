package com.raltetix.news.yuanherb.home.ui.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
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
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.subscribe.adapter.SubExpGridAdapter;
import com.raltetix.news.yuanherb.util.VideoPlayStatistics;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.bravizo.model.view.control.ControlView;
import com.bravizo.model.widget.AliyunScreenMode;
import com.bravizo.model.widget.AliyunVodPlayerView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import app.audio.AudioNotificationManager;
import app.audio.AudioContentManager;
import app.monitor.MonitorTimer;
import share.ShareHelper;
import toast.ToastUtils;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import logging.DeviceUtils;
import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带视频栏目新闻适配器
 */
public class RvNewsAdapter extends RecyclerView.Adapter implements SubExpGridAdapter.OnSubscribeListener {
    Activity activity;
    Context context;
    public int stateValue;
    private ThemeData themeData;
    public VideoPlayStatistics listData;
    int themeColor;
    private ShareHelper shareHelper;
    private Column column;
    private String articleId;
    private Point displaySize = new Point();

    private final int presetValue1;
    private final int presetValue2;
    private final int presetValue3;
    private final int presetValue4;
    private final int presetValue5;
    private final int presetValue6;
    private final int presetValue7;
    private final int presetValue8;
    private final int presetValue9;
    private final int presetValue10;
    private final int presetValue11;
    private final int presetValue12;
    private final int presetValue13;
    private final int presetValue14;
    private final int presetValue15;

    private String liveStartLabel, liveEndLabel;
    private String activeStartKey, activeEndKey;
    private String voteStartKey, voteEndKey;
    private String askStartKey, askEndKey;

    private boolean showTitle;

    private AliyunVodPlayerView videoPlayerView;
    private AliyunVodPlayerView bigPlayerView;
    private RecyclerView recyclerView;
    private ViewHolderBig bigViewHolder;

    /**
     * Returns "livingStatus" "0" for not started, "1" for running and "2" for ended, with
     * "showTime" set only for "0" and "1". The map stays empty when the type is unknown, either
     * time is missing, or a date comes back null.
     */
    private HashMap buildLivingStatusMap(HashMap hashMap, String str) {
        HashMap map = new HashMap();
        String timeStr = "";
        String endTimeStr = "";
        // "living", "active" and "vote" match in any case, but "ask" matches only in exact
        // lowercase.
        if ("living".equalsIgnoreCase(str)) {//直播
            timeStr = (String) hashMap.get(liveStartLabel);
            endTimeStr = (String) hashMap.get(liveEndLabel);
        } else if ("active".equalsIgnoreCase(str)) {//活动
            timeStr = (String) hashMap.get(activeStartKey);
            endTimeStr = (String) hashMap.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(str)) {//投票
            timeStr = (String) hashMap.get(voteStartKey);
            endTimeStr = (String) hashMap.get(voteEndKey);
        } else if ("ask".equals(str)) {//问答
            timeStr = (String) hashMap.get(askStartKey);
            endTimeStr = (String) hashMap.get(askEndKey);
        }
        // Both start and end strings must be non-empty, or no status is computed.
        if (!StringUtils.isEmpty(timeStr) && !StringUtils.isEmpty(endTimeStr)) {
            Logger.debug("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + timeStr + ",endTimeStr:" + endTimeStr);
            //当前系统时间
            Date date = DateUtils.parseDate(DateUtils.getCurrentTime(),
                    "yyyy-MM-dd HH:mm");
            //活动的开始时间
            Date startTime = DateUtils.parseDate(timeStr,
                    "yyyy-MM-dd HH:mm");
            //活动的结束时间
            Date endTime = DateUtils.parseDate(endTimeStr,
                    "yyyy-MM-dd HH:mm");
            // A null start or end date leaves the map empty.
            if (startTime != null && endTime != null) {
                if (endTime.after(startTime)) {
                    // All comparisons are strict, so a current time equal to the start or the end
                    // falls through to the final branch with an empty status. For a 10:00–11:00
                    // event, now at 10:00 gives "".
                    if (date.before(startTime)) {
                        //未开始
                        String shareName = DateUtils.getTimeDiffText(null, date,
                                startTime);
                        map.put("livingStatus", "0");
                        map.put("showTime", shareName);
                        Logger.debug("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + shareName);
                    } else if (date.after(startTime)
                            && date.before(endTime)) {
                        //直播中
                        String shareName = DateUtils.getTimeDiffText(null, date,
                                endTime);
                        map.put("livingStatus", "1");
                        map.put("showTime", shareName);
                    } else if (date.after(endTime)) {
                        //直播结束
                        DateUtils.getTimeDiffText(null, date,
                                endTime);
                        map.put("livingStatus", "2");
                    } else {
                        map.put("livingStatus", "");
                    }
                } else {
                    // When the end is not after the start, "2" is set only if both strings are
                    // equal, ignoring case. A start of 10:00 with an end of 09:00 leaves the map
                    // empty.
                    if (timeStr.equalsIgnoreCase(endTimeStr)) {
                        //直播结束
                        DateUtils.getTimeDiffText(null, date,
                                endTime);
                        map.put("livingStatus", "2");
                    }
                }
            }
        }
        return map;
    }

    /**
     * Returns null when the key is absent or its value is not a valid JSON array. The value is
     * cast to String, so a non-string value throws ClassCastException.
     */
    private List parseRecArticles(HashMap extra) {
        List arrayBeans = null;
        if (extra != null && extra.containsKey("recArticles")) {
            try {
                JSONArray jsonArray = new JSONArray((String) extra.get("recArticles"));
                arrayBeans = AudioArticleBean.arrayBeanFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayBeans;
    }

    /**
     * Same contract as parseRecArticles, for the "recSubs" key.
     */
    private List parseRecSubs(HashMap extra) {
        List arrayBeans = null;
        if (extra != null && extra.containsKey("recSubs")) {
            try {
                JSONArray jsonArray = new JSONArray((String) extra.get("recSubs"));
                arrayBeans = AudioArticleBean.arrayRecSubsBeanFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayBeans;
    }

    /**
     * Returns null when "rankPhaseInfor" is absent or is not a valid JSON object.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap extra) {
        RecSubColumn.RecSubsPhaseInfoBean arrayBeans = null;
        if (extra != null && extra.containsKey("rankPhaseInfor")) {
            try {
                JSONObject jsonArray = new JSONObject((String) extra.get("rankPhaseInfor"));
                arrayBeans = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayBeans;
    }

    /**
     * 小窗视频点击切换大窗的方法
     *
     * @param viewHolderBig
     * @param title
     * @param extInfo
     * @param newsId
     */
    private void setupFullscreenPlayer(final ViewHolderBig viewHolderBig, final String title, final String extInfo, final String newsId, final String firstFrameImg, final String videoId, final String shareInfo) {
        // Every switch to the large window is reported as a "fullscreen" event before any view
        // changes.
        reportVideoEvent("fullscreen", extInfo, title, newsId, firstFrameImg);

        this.bigViewHolder = viewHolderBig;
        //小窗口视频
        viewHolderBig.video_top_layout.setVisibility(View.GONE);

        //显示大窗口
        viewHolderBig.player_layout.setVisibility(View.VISIBLE);

        // A new player is created on every call, so listeners from an earlier call stay with the
        // old player.
        bigPlayerView = new AliyunVodPlayerView(context, activity, themeColor, themeData.themeGray == 1, "");
        // Clearing the container first keeps exactly one player view inside it.
        if (viewHolderBig.player_layout.getChildCount() > 0) {
            viewHolderBig.player_layout.removeAllViews();
        }
        viewHolderBig.player_layout.addView(bigPlayerView);
        viewHolderBig.video_top_layout.setVisibility(View.GONE);
        if (viewHolderBig.player_layout.getChildCount() <= 0 && viewHolderBig.player_layout.getChildAt(0) == null) {
            return;
        }
        videoPlayerView.setShowRightMoreBtn(true);
        final String splitContect = StringUtils.isBlank(shareInfo) ? "" : shareInfo;

        videoPlayerView.setOnShareClick(new AliyunVodPlayerView.t0_2() {
            @Override
            public void a(String shareType) {
                // The screen is forced back to portrait before the share or copy runs.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (shareHelper == null) {
                    shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
                }
                //调用一次分享埋点接口
                shareHelper.reportShare(articleId, newsId, "0", "3");
                // An unrecognised share type maps to an empty platform name.
                String letter = "wechatMoments".equals(shareType) ? WechatMoments.NAME
                        : "wechat".equals(shareType) ? Wechat.NAME
                        : "qq".equals(shareType) ? QQ.NAME
                        : "sina".equals(shareType) ? SinaWeibo.NAME
                        : "qzone".equals(shareType) ? QZone.NAME
                        : "message".equals(shareType) ? ShortMessage.NAME
                        : "email".equals(shareType) ? Email.NAME : "";
                if ("copy".equals(shareType)) {//复制链接
                    ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                    if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                        String suffix = appShareBean.titleSuffix;
                        String str1 = title;
                        if (!StringUtils.isBlank(appShareBean.titlePrefix)) {
                            str1 = appShareBean.titlePrefix + str1;
                        }
                        if (!StringUtils.isBlank(suffix)) {
                            str1 = str1;
                        }
                    }
                    // The clipboard gets the title, a newline, then the share URL. Integer.valueOf
                    // throws NumberFormatException when newsId is not numeric.
                    String contentStr = title + "\n" + shareHelper.getShareUrl(Integer.valueOf(newsId), context);
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("示例新闻", contentStr);
                    cmb.setPrimaryClip(clip);
                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                } else {//其他分享
                    // The share image uses videoId when it is non-empty, otherwise the first-frame
                    // image.
                    shareHelper.share(splitContect, title,
                            "", !StringUtils.isEmpty(videoId) ? videoId : firstFrameImg,
                            shareHelper.getShareUrl(Integer.valueOf(newsId), context),
                            ShareSDK.getPlatform(letter), newsId, column);
                }
            }
        });
        bigPlayerView.e0(false);

        //保证在播放时页面不锁屏
        bigPlayerView.setKeepScreenOn(true);

        //开启缓存
        String downloadPath = DeviceUtils.getCacheRootPath(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        bigPlayerView.Q0(true, downloadPath, 3600, 300);
        bigPlayerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        //默认不自动播放
        bigPlayerView.setAutoPlay(false);
        bigPlayerView.setOpenGesture(false);
        if (bigPlayerView.getmControlView() != null) {
            bigPlayerView.getmControlView().J(false);
            bigPlayerView.getmControlView().K(true);
            String titleTxt = "";
            // The control bar shows the title only when showTitle is set; otherwise it shows an
            // empty string.
            if (showTitle) {
                titleTxt = title;
            }
            bigPlayerView.getmControlView().setTitleTxt(titleTxt);
        }

        //设置底边栏progressbar的颜色
        viewHolderBig.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));

        //开始加载监听
        bigPlayerView.setAliyunLoadingBegin(new AliyunVodPlayerView.o_2() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                // Buffering is reported from the second loading callback only; the first one does
                // nothing.
                reportVideoEvent("MediaBuffered", extInfo, title, newsId, firstFrameImg);
            }
        });

        //开始播放,暂停播放监听
        bigPlayerView.setOnPlayListener(new AliyunVodPlayerView.e0_2() {
            @Override
            public void pause() {//暂停播放
                reportVideoEvent("pause", extInfo, title, newsId, firstFrameImg);
            }

            @Override
            public void start() {//开始播放
                //先停止音频的播放
                AudioNotificationManager.release(false, false);
                AudioContentManager.release(false, false);
                AudioPlayerManager.stopPlay(false);
                // "play" is also reported from onPrepared and from first-frame rendering, so one
                // playback can produce several "play" events.
                reportVideoEvent("play", extInfo, title, newsId, firstFrameImg);
            }
        });

        //视频加载完成监听
        bigPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.log("小窗视频", "===onPrepared==");
                // The container turns transparent once media is ready; onCompletion turns it black
                // again.
                viewHolderBig.player_layout.setBackgroundColor(Color.TRANSPARENT);
                // When the activity has been destroyed (on devices where that can be checked), the
                // player is released and the field is cleared instead of being shown.
                if ((!DeviceUtils.supportsDestroyedCheck() || !activity.isDestroyed()) && bigPlayerView != null) {
                    reportVideoEvent("play", extInfo, title, newsId, firstFrameImg);
                    if (bigPlayerView.getPlayerView() != null && bigPlayerView.getVisibility() != View.VISIBLE) {
                        bigPlayerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (bigPlayerView != null) {
                        bigPlayerView.z0();
                    }
                    bigPlayerView = null;
                }
            }
        });

        //第一帧开始渲染
        bigPlayerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (bigPlayerView.getCurrentMediaInfo() != null) {
                    int length = bigPlayerView.getCurrentMediaInfo().getDuration();
                    // The bottom bar's maximum is the media duration, the same unit as the
                    // positions given to the player info listener.
                    viewHolderBig.bottom_progress_bar2.setMax(length);
                    reportVideoEvent("play", extInfo, title, newsId, firstFrameImg);
                }
            }
        });

        //快进完成
        bigPlayerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        //播放完成
        bigPlayerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //开始计时返回首页
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                    MonitorTimer.enabled = true;
                    MonitorTimer.getInstance(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                }

                reportVideoEvent("ended", extInfo, title, newsId, firstFrameImg);
                Logger.info("小窗视频", "onCompletion=====播放结束");
                // Completion restores the small-window state: small layout and top cover visible,
                // large player and bottom progress bar hidden.
                viewHolderBig.small_player_layout.setVisibility(View.VISIBLE);
                viewHolderBig.player_layout.setVisibility(View.GONE);
                viewHolderBig.player_layout.setBackgroundColor(Color.BLACK);
                viewHolderBig.video_top_layout.setVisibility(View.VISIBLE);
                viewHolderBig.bottom_progress_bar2.setVisibility(View.GONE);
            }
        });

        //播放出错
        bigPlayerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Logger.log("小窗视频", "error:" + errorInfo.getCode() + "; msg :" + errorInfo.getMsg());
                reportVideoEvent("error", extInfo, title, newsId, firstFrameImg);
            }
        });

        //手势滑动屏幕亮度
        bigPlayerView.setOnScreenBrightness(new AliyunVodPlayerView.z_2() {
            @Override
            public void a(int screenBrightness) {
                // Window brightness changes only when the host is a BaseActivity; the player's own
                // brightness is always updated while it exists.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setWindowBrightness(screenBrightness);
                }
                if (bigPlayerView != null) {
                    bigPlayerView.setScreenBrightness(screenBrightness);
                }
            }
        });

        //音量调节
        bigPlayerView.setOnVolumeListener(new AliyunVodPlayerView.b0_2() {
            @Override
            public void a(float volume) {
                // Gesture volume arrives on a 0–100 scale and is stored as 0–1, so 50 becomes
                // 0.5f.
                bigPlayerView.setCurrentVolume(volume / 100f);
            }
        });

        //切换流量弹框回调
        bigPlayerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.f0_2() {
            @Override
            public void a() {
                viewHolderBig.video_top_layout.setVisibility(View.GONE);
            }
        });

        bigPlayerView.setOnPlayerInfoListener(new AliyunVodPlayerView.x_2() {
            @Override
            public void a(long currentPosition) {
                // The long position is cast to int, and positions past the media duration are
                // ignored.
                int value = (int) currentPosition;
                if (value > bigPlayerView.getMediaInfo().getDuration()) {
                    return;
                }

                viewHolderBig.bottom_progress_bar2.setProgress(value);

                // Statistics are skipped while bigPlayerView.q is set; the progress bar still
                // updates.
                if (!bigPlayerView.q) {
                    listData.recordPosition(value, false);
                    //当前播放的位置
                    listData.onPositionChanged(value);
                }
            }
        });

        bigPlayerView.setOnSeekStartListener(new AliyunVodPlayerView.c0_2() {
            @Override
            public void a(int seekPosition) {
                Logger.log("视频统计埋点", "触发的拖动条onSeekStart：" + seekPosition);
            }

            @Override
            public void b(int seekPosition) {
                // After a seek, the player's current position is recorded as a marked point, and
                // the seek target becomes the new lastMarkedPosition.
                long mCurrentPosition = bigPlayerView.v;
                Logger.log("视频统计埋点", "触发的拖动条onSeekEnd：" + seekPosition + "  mCurrentPosition:" + mCurrentPosition);
                if (listData != null) {
                    if (listData.lastMarkedPosition == 0) {
                        listData.recordPosition((int) mCurrentPosition, true);
                    } else {
                        listData.recordPosition((int) mCurrentPosition, true);
                    }
                    listData.lastMarkedPosition = seekPosition;
                }
            }
        });

        if (bigPlayerView != null && bigPlayerView.getmControlView() != null) {

            bigPlayerView.getmControlView().setOnControlHideShowListener(new ControlView.t_2() {
                @Override
                public void a(boolean isShow) {
                    // While the top cover is visible the bottom bar is left alone. Otherwise it
                    // shows only when the controls are hidden.
                    if (viewHolderBig.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    viewHolderBig.bottom_progress_bar2.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
            });
            bigPlayerView.getmControlView().setOnBackClickListener(new ControlView.r_2() {
                @Override
                public void a() {
                    // Back in full screen returns to the small mode; back in small mode does
                    // nothing here.
                    if (bigPlayerView.getScreenMode() == AliyunScreenMode.Full) {
                        bigPlayerView.b0(AliyunScreenMode.Small, false);
                    } else if (bigPlayerView.getScreenMode() == AliyunScreenMode.Small) {

                    }
                }
            });
            bigPlayerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.a0_2() {
                @Override
                public void a(AliyunScreenMode screenMode) {
                    // Only the change into full screen is reported.
                    if (screenMode == AliyunScreenMode.Full) {
                        reportVideoEvent("fullscreen", extInfo, title, newsId, firstFrameImg);
                    }
                }
            });
        }
    }

}
