/*
 * Click handler for a big list item. It stores the clicked position on the adapter, restarts the
 * return-home monitor when enabled, tracks a view event and stops both the adapter's player and
 * the audio player. It then either plays the item's video at once or fetches its article page,
 * handing this listener to ArticleJsonCallback for the reply. The direct path reads publishTime
 * and pic1 from whatever the adapter's currentItem holds at click time.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.common.StatisticsManager;
import com.raltetix.news.yuanherb.network.base.service.NetworkManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.monitor.ReturnHomeMonitor;

class BigItemClickListener implements View.OnClickListener {
    final SubAdapter adapter;

    final int position;

    final int columnId;

    final String videoUrl;

    final String linkUrl;

    final SubAdapter.ViewHolderBig viewHolderBig;

    final String videoTitle;

    final String subtitle;

    final String title;

    BigItemClickListener(SubAdapter adapter, int position, int columnId, String videoUrl, final String linkUrl, SubAdapter.ViewHolderBig viewHolderBig, final String videoTitle, String subtitle, String title) {
        this.adapter=adapter;
        this.position=position;
        this.columnId=columnId;
        this.videoUrl=videoUrl;
        this.linkUrl=linkUrl;
        this.viewHolderBig=viewHolderBig;
        this.videoTitle=videoTitle;
        this.subtitle= subtitle;
        this.title=title;
    }

    @Override
    public void onClick(View view) {
        this.adapter.playingPosition = position;
        if (this.adapter.context.getResources().getBoolean(R.bool.isOpeanMonitorReturnHome)) {
            ReturnHomeMonitor.isTimeout = false;
            // The timeout flag is cleared first, then the monitor starts fresh with the
            // MonitorReturnHomePageTime resource and 1000L as its second argument.
            ReturnHomeMonitor.create(this.adapter.context.getResources().getInteger(R.integer.MonitorReturnHomePageTime), 1000L).start();
        }
        // Tracked only for a logged-in user whose column is not read yet (ReadStatusHelper) and whose
        // account info is present.
        if (UserAccountManager.loggedIn && !ReadStatusHelper.isNewsRead(this.adapter.context, this.columnId) && this.adapter.getAccountInfo() != null) {
            // Event "5" carries the column id as a decimal string, e.g. column 42 sends "42".
            StatisticsManager.getInstance().trackEvent("5", this.columnId+"");
        }
        this.adapter.releasePlayer();
        // Audio is released as well as video, so a running audio track does not keep playing under
        // the new video.
        AudioPlayerManager.release(false);
        // No direct video address: load the article page and read the video from it
        if (!StringUtils.isEmpty(this.videoUrl) || StringUtils.isEmpty(this.linkUrl)) {

            this.adapter.headerView = this.viewHolderBig.newsItemBigTopView;
            this.adapter.footerView = this.viewHolderBig.news_item_big_top_view2;
            // Worked cases: videoUrl "a.mp4" plays it, and both strings empty also land here and
            // pass the empty videoUrl to playVideo. Only an empty videoUrl with a linkUrl set
            // reaches the fetch.
            this.adapter.playVideo(this.videoUrl, this.videoTitle, this.viewHolderBig, this.adapter.currentItem.get("publishTime"), this.title, this.adapter.currentItem.get("pic1"));
            return;
        }
        // Nothing plays until the fetch reply arrives; the reply handler gets this listener to
        // reach its holder, titles and adapter.
        NetworkManager.getInstance().fetch(this.linkUrl, new ArticleJsonCallback(this));
    }
}
