/*
 * Runs on the UI thread after a LiveStatusTimerTask fires: it resets the live-state overlay, then
 * picks one of three branches from the activity's flags. With isLoadDone set, it shows a
 * paused-line message and stops playback. With isCommentShown set, it checks the current channel's
 * stream entry and either plays that entry's playback URL or shows an ended or error message.
 * Otherwise it resumes the live stream at currentUrl. Every branch reads and writes fields of the
 * shared activity, and its view calls require the UI thread.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.view.View;

import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;

class LiveStatusUpdater implements Runnable {
    final LiveStatusTimerTask timerTask;

    LiveStatusUpdater(LiveStatusTimerTask livestatustimertask) {
        super();
        timerTask = livestatustimertask;
    }

    @Override
    public void run() {
        // Each branch starts from a hidden, unclickable state text and re-shows only what it
        // needs; autoSwitchPending is also cleared on every path.
        timerTask.activity.zoomBg.setVisibility(View.GONE);
        timerTask.activity.liveStateText.setText("");
        timerTask.activity.liveStateText.setVisibility(View.GONE);
        timerTask.activity.liveStateText.setOnClickListener(null);
        timerTask.activity.autoSwitchPending = false;

        // isLoadDone is tested before isCommentShown, so when both are true only the paused-line
        // branch runs.
        if (timerTask.activity.isLoadDone) {
            timerTask.activity.loading_bar.setVisibility(View.GONE);
            timerTask.activity.liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
            timerTask.activity.setupLiveStateClick();
            if (timerTask.activity.playerView != null) {
                timerTask.activity.playerView.stopPlay();
            }
            timerTask.activity.zoomBg.setVisibility(View.VISIBLE);
            if (timerTask.activity.playerView != null) {
                timerTask.activity.playerView.playUrl = "";
            }
        } else if (timerTask.activity.isCommentShown) {
            //判断有没有回听
            timerTask.activity.loading_bar.setVisibility(View.GONE);
            //结束
            if (((LiveExtParamsBean.LiveStreamArrayBean) timerTask.streams.get(timerTask.activity.currentChannelIndex)).getLiveLineStatus() == 3) {
                // currentChannelIndex must be a valid index into streams. A null playback URL
                // becomes "", so the check below sends both null and empty to the error path.
                String s = ((LiveExtParamsBean.LiveStreamArrayBean) timerTask.streams.get(timerTask.activity.currentChannelIndex)).getPlaybackUrl() == null ? "" : ((LiveExtParamsBean.LiveStreamArrayBean) timerTask.streams.get(timerTask.activity.currentChannelIndex)).getPlaybackUrl();
                if (s.equals("")) {
                    timerTask.activity.liveStateText.setText("播放错误");
                    timerTask.activity.setBackVS();
                    timerTask.activity.setupLiveStateClick();
                    timerTask.activity.releasePlayer();
                } else {
                    // The loading bar is shown while the playback URL starts.
                    if (timerTask.activity.loading_bar.getVisibility() != View.VISIBLE) {
                        timerTask.activity.loading_bar.setVisibility(View.VISIBLE);
                    }
                    if (timerTask.activity.playerView != null) {
                        // In playMode 1 the player is detached from both its own container and
                        // contentView before being attached to contentView, so it ends up under
                        // contentView wherever it was before.
                        if (timerTask.activity.playMode == 1) {
                            timerTask.activity.playerView.detachView(timerTask.activity.playerView.playerContainer);
                            timerTask.activity.playerView.detachView(timerTask.activity.contentView);
                            timerTask.activity.playerView.attachTo(timerTask.activity.contentView);
                        }
                        timerTask.activity.playerView.play(s, timerTask.activity.liveEvent.liveTitle);
                    } else {
                        // A ".mp4" substring anywhere in the URL selects initBraviZo(true);
                        // anything else passes false.
                        if (s.contains(".mp4")) {
                            timerTask.activity.initBraviZo(true);
                        } else {
                            timerTask.activity.initBraviZo(false);
                        }
                    }
                    // Returning here skips the stopPlay and zoomBg steps below, which only the
                    // error path and the ended-line path need.
                    return;
                }
            } else {
                timerTask.activity.liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                timerTask.activity.setupLiveStateClick();
            }
            // Reached from the error path and from any status other than 3: playback is stopped,
            // playUrl is cleared and zoomBg is shown.
            if (timerTask.activity.playerView != null) {
                timerTask.activity.playerView.stopPlay();
                timerTask.activity.playerView.playUrl = "";
            }
            timerTask.activity.zoomBg.setVisibility(View.VISIBLE);
        } else {
            // Default branch, with neither flag set: the live stream at currentUrl is resumed
            // instead of a playback URL.
            timerTask.activity.liveStateText.setText("");
            timerTask.activity.liveStateText.setVisibility(View.GONE);
            timerTask.activity.liveStateText.setOnClickListener(null);
            if (timerTask.activity.playerView != null) {
                if (timerTask.activity.playMode == 1) {
                    timerTask.activity.playerView.detachView(timerTask.activity.playerView.playerContainer);
                    timerTask.activity.playerView.detachView(timerTask.activity.contentView);
                    timerTask.activity.playerView.attachTo(timerTask.activity.contentView);
                }
                timerTask.activity.zoomBg.setVisibility(View.GONE);
                timerTask.activity.playerView.play(timerTask.activity.currentUrl, timerTask.activity.liveEvent.liveTitle);
            } else {
                // Without a player view, initBraviZo is always called with false here; unlike the
                // playback path, no ".mp4" check is made.
                timerTask.activity.initBraviZo(false);
            }
        }
    }
}
