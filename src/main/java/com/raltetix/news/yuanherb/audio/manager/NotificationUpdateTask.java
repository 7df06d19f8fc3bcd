/*
 * Runnable queued by postNotificationUpdate on the UI thread. It attaches the manager as a
 * playback listener once, picks the current track's cover URL, and either refreshes the
 * notification at once or loads the cover through Glide first, with CoverImageTarget finishing the
 * refresh.
 */
package com.raltetix.news.yuanherb.audio.manager;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;

import app.audio.player.PlaybackEventDispatcher;

class NotificationUpdateTask implements Runnable {
    final AudioNotificationManager manager;
    final boolean withCover;

    NotificationUpdateTask(AudioNotificationManager manager, boolean withCover) {
        this.manager = manager;
        this.withCover = withCover;
    }

    /**
     * 开始非常关键的一段代码：是利用Glide开始加载图片，加载完毕在回调中
     * 重新构造Notification（重新设置要显示的曲名、专辑封面）
     */
    @Override
    public void run() {
        // listenerAttached starts true, so the first run registers the manager and later runs skip
        // this step.
        if (manager.listenerAttached) {
            PlaybackEventDispatcher.getInstance().addListener(manager);
            manager.listenerAttached = false;
        }
        String url;
        // Uses pic1 first, then the audio poster; an index past the playlist end gives "".
        if (AudioPlayerManager.playIndex < AudioPlayerManager.getInstance().playlist.size()) {
            url = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex).getPic1();
            // 没有封面图时改用音频海报
            if (StringUtils.isEmpty(url)) {
                url = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.playIndex).getAudioPoster();
            }
        } else {
            url = "";
        }
        if (StringUtils.isEmpty(url)) {
            manager.refreshNotificationViews(false, null, withCover);
        } else {
            // The cover is decoded at 500 by 500 pixels.
            Glide.with(ReaderApplication.getInstace()).asBitmap().load(url).into(new CoverImageTarget(this, 500, 500));
        }
    }


}
