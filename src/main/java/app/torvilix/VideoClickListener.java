/*
 * Handles a click on a feed item's play button: it swaps the cover for the video frame and then
 * either plays the item's videoUrl through TorviLixVideoHelper.playVideo or, for article type 6,
 * asks the shared LivingPresenter for live parameters. The refresh timer, through RetryCallback,
 * and the one-off request, through RetryCallback2, both deliver results to handleLiveInfo.
 * handleLiveInfo picks a URL from the line status and the liveStatus captured at bind time. Most
 * outcomes post a FlagTripleHolder on the default EventBus keyed by the item's fileID.
 */
package app.torvilix;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;

import java.util.HashMap;

import app.livedata.LivingPresenter;
import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;

class VideoClickListener implements View.OnClickListener {
    final ImageView imageView;
    final ImageView ivPlay;
    final FrameLayout videoView;
    final String articleTypeStr;
    final HashMap citem;
    final Context context;
    final String videoUrl;
    final TextView tv;
    /**
     * Either getLiveStatus's result at bind time (0, 1 or 2) or 0 for non-live types.
     * handleLiveInfo only picks a URL for 1 and 2.
     */
    final int liveStatus;

    VideoClickListener(ImageView imageView, ImageView ivPlay, FrameLayout videoView, String articleTypeStr, HashMap citem, Context context, String videoUrl, TextView tv, int liveStatus) {
        this.imageView = imageView;
        this.ivPlay = ivPlay;
        this.videoView = videoView;
        this.articleTypeStr = articleTypeStr;
        this.citem = citem;
        this.context = context;
        this.videoUrl = videoUrl;
        this.tv = tv;
        this.liveStatus = liveStatus;
    }

    @Override
    public void onClick(View v) {
        // The cover is cleared and the frame shown before any request, so the frame stays visible
        // even if the live request fails.
        imageView.setImageDrawable(null);
        ivPlay.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        if ("6".equals(articleTypeStr)) {
            // Lazy setup identical to the one in bindNewsItem, so whichever runs first creates the
            // shared presenter.
            if (TorviLixVideoHelper.liveController == null) {
                TorviLixVideoHelper.liveController = new LivingPresenter(null);
                TorviLixVideoHelper.liveController.onDestroy();
                TorviLixVideoHelper.liveController.retryCount = 0;
            }
            // The timer and the immediate request use the same link and file IDs. Their callbacks
            // differ only in the failure toast, and both route success here to handleLiveInfo.
            TorviLixVideoHelper.liveController.startRefreshTimer((String) citem.get("linkID"), (String) citem.get("fileID"), new RetryCallback(VideoClickListener.this));
            TorviLixVideoHelper.liveController.requestLiveExtParams(false, (String) citem.get("linkID"), (String) citem.get("fileID"), new RetryCallback2(VideoClickListener.this));
        } else {
            TorviLixVideoHelper.playVideo(context, videoUrl, videoView, tv, false);
        }
    }

    /**
     * A null bean shows a toast, and a bean without liveStream does nothing.
     */
    final void handleLiveInfo(LiveExtParamsBean param) {
        if (param != null) {
            if (param.liveStream != null) {
                // 设置直播信息
                int status = param.liveStream.getLiveLineStatus();
                String url = "";
                // Status 2 plays the first array entry: its RTMP URL when bound as live, its
                // playback URL when bound as ended. For liveStatus 0 the URL stays empty.
                // pausedByUser is passed as playVideo's status flag.
                if (status == 2) {
                    if (param.liveStreamArray != null && param.liveStreamArray.size() > 0) {
                        if (liveStatus == 1) {//直播中
                            url = param.liveStreamArray.get(0).getRtmpUrl();
                        } else if (liveStatus == 2) {//时间已结束
                            url = param.liveStreamArray.get(0).getPlaybackUrl();
                        }
                        TorviLixVideoHelper.playVideo(context, url, videoView, tv, TorviLixVideoHelper.pausedByUser);
                        EventBus.getDefault().post(new CommonHolder.FlagTripleHolder(true, "开始播放", (String) citem.get("fileID")));
                    } else {
                        ToastUtils.show("播放失败，请稍后重试1");
                    }
                } else if (status == 1) {
                    // 未开始
                    if(TorviLixVideoHelper.playerView != null){
                        TorviLixVideoHelper.playerView.E0();
                    }
                    if(tv != null){
                        tv.setText("直播未开始，请稍后");
                        tv.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new CommonHolder.FlagTripleHolder(false, "直播未开始", (String) citem.get("fileID")));
                } else if (status == 3) {
                    // 已结束
                    tv.setVisibility(View.GONE);
                    // Uses the same URL preference as bindNewsItem's replay check, and passes
                    // status true to playVideo.
                    url = param.liveStreamArray != null && param.liveStreamArray.size() > 0 ?
                            param.liveStreamArray.get(0).getPlaybackUrl() : param.liveStream.getPlaybackUrl();
                    TorviLixVideoHelper.playVideo(context, url, videoView, tv, true);
                    EventBus.getDefault().post(new CommonHolder.FlagTripleHolder(true, "直播已结束", (String) citem.get("fileID")));
                } else if (status == 4) {
                    // 暂停
                    if(TorviLixVideoHelper.playerView != null){
                        TorviLixVideoHelper.playerView.E0();
                        // Set only when a player exists. The next status-2 result passes it to
                        // playVideo, which then resets it.
                        TorviLixVideoHelper.pausedByUser = true;
                    }
                    if(tv != null){
                        tv.setText(context.getResources().getString(R.string.special_alert_pause));
                        tv.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new CommonHolder.FlagTripleHolder(false, "暂停直播", (String) citem.get("fileID")));
                }else if (status == 0 || param.msg.contains("无直播")) {
                    if(TorviLixVideoHelper.playerView != null){
                        TorviLixVideoHelper.playerView.E0();
                    }
                    if(tv != null){
                        tv.setText(param.msg);
                        tv.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new CommonHolder.FlagTripleHolder(false, "无直播流信息", (String) citem.get("fileID")));
                }
            }
        } else {
            ToastUtils.show("播放失败，请稍后重试3");
        }
    }
}
