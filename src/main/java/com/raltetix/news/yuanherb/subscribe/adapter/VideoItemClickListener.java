/*
 * Click handler for a video item. It stores the clicked position on the adapter, restarts the
 * return-home monitor when isOpeanMonitorReturnHome is set, tracks view event "5" for the column
 * and releases the adapter's player. It then either plays at once or fetches the article page so
 * that VideoItemArticleCallback can play the page's first video. It neither releases audio nor
 * binds the holder before playing.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.StatisticsManager;
import com.raltetix.news.yuanherb.network.base.service.NetworkManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.monitor.ReturnHomeMonitor;

class VideoItemClickListener implements View.OnClickListener {

    final SubAdapter adapter;

    final int position;

    final int columnId;

    final String videoUrl;

    final String linkUrl;

    final SubAdapter.ViewHolderBig holder;

    final String videoTitle;

    final String title;

    VideoItemClickListener(SubAdapter adapter, int position, int columnId, String videoUrl, String linkUrl, SubAdapter.ViewHolderBig viewHolderBig,
                           String videoTitle, String title) {
        this.adapter = adapter;
        this.position = position;
        this.columnId = columnId;
        this.videoUrl = videoUrl;
        this.linkUrl = linkUrl;
        this.holder = viewHolderBig;
        this.videoTitle = videoTitle;
        this.title = title;
    }

    @Override
    public void onClick(View view) {
        this.adapter.playingPosition = this.position;
        if (this.adapter.context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
            ReturnHomeMonitor.isTimeout = false;
            ReturnHomeMonitor.create(this.adapter.context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000L).start();
        }
        // Tracked only for a logged-in user whose column is not read yet (ReadStatusHelper) and whose
        // account info is present.
        if (UserAccountManager.loggedIn && !ReadStatusHelper.isNewsRead(this.adapter.context, this.columnId) && this.adapter.getAccountInfo() != null) {
            // The column id is sent as a decimal string, e.g. 42 becomes "42".
            StatisticsManager.getInstance().trackEvent("5", columnId+"");
        }
        this.adapter.releasePlayer();
        // No direct video address: load the article page and read the video from it
        if (!StringUtils.isEmpty(this.videoUrl) || StringUtils.isEmpty(this.linkUrl)) {
            this.adapter.headerView = this.holder.newsItemBigTopView;
            this.adapter.footerView = this.holder.news_item_big_top_view2;
            SubAdapter ab = this.adapter;
            // publishTime and pic1 come from the adapter's currentItem at click time. When both
            // videoUrl and linkUrl are empty, this passes the empty videoUrl to playVideo.
            ab.playVideo(this.videoUrl, this.videoTitle, this.holder, ab.currentItem.get("publishTime"), this.title, this.adapter.currentItem.get("pic1"));
            return;
        }
        // Reached only with an empty videoUrl and a linkUrl set; playback waits for the page
        // reply.
        NetworkManager.getInstance().fetch(this.linkUrl, new VideoItemArticleCallback(this));
    }
}
