/*
 * Click handler for a big item that may link to an article. Like the plain big item click, it
 * records the position, restarts the return-home monitor when enabled, tracks the view and
 * releases the video player. Before deciding how to play, it binds the holder with the item's
 * title, publish time and cover. It then plays videoUrl directly or fetches linkUrl, and
 * BigItemArticleCallback parses that page and plays its first video using this object's adapter,
 * holder, videoTitle and title. Audio playback is not released here.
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

class BigItemLinkClickListener implements View.OnClickListener {
    final SubAdapter adapter;

    final int position;

    final int columnId;

    final SubAdapter.ViewHolderBig holder;

    final String videoTitle;

    /**
     * Used only for bindVideo; the play calls take pic1 instead.
     */
    final String cover;

    final String videoUrl;

    final String linkUrl;

    final String title;

    final String subtitle;

    BigItemLinkClickListener(SubAdapter adapter, int position, int columnId, SubAdapter.ViewHolderBig viewHolderBig, final String videoTitle, String cover, String videoUrl, final String linkUrl, String title, String subtitle) {
        this.adapter = adapter;
        this.position = position;
        this.columnId = columnId;
        this.holder = viewHolderBig;
        this.videoTitle = videoTitle;
        this.cover = cover;
        this.videoUrl = videoUrl;
        this.linkUrl = linkUrl;
        this.title = title;
        this.subtitle = subtitle;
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
            StatisticsManager.getInstance().trackEvent("5", this.columnId+"");
        }
        this.adapter.releasePlayer();
        SubAdapter ssssss = this.adapter;
        // bindVideo runs on both paths, so the holder shows the item before the direct play or the
        // slower article fetch finishes.
        ssssss.bindVideo(this.holder, this.videoTitle, ssssss.currentItem.get("publishTime"), this.cover, this.adapter.currentItem.get("pic1"));
        // No direct video address: load the article page and read the video from it
        if (!StringUtils.isEmpty(this.videoUrl) || StringUtils.isEmpty(this.linkUrl)) {
            // Plays directly when videoUrl is set or there is no linkUrl. This path passes
            // title as the title argument, as the fetched path does.
            this.adapter.headerView = this.holder.newsItemBigTopView;
            this.adapter.footerView = this.holder.news_item_big_top_view2;
            SubAdapter ss = this.adapter;
            ss.playVideo(this.videoUrl, this.videoTitle, this.holder, ss.currentItem.get("publishTime"), this.title, this.adapter.currentItem.get("pic1"));
            return;
        }
        // Reached only when videoUrl is empty and linkUrl is set; the fetched page then decides
        // the video, publish time and cover.
        NetworkManager.getInstance().fetch(this.linkUrl, new BigItemArticleCallback(this));
    }
}
