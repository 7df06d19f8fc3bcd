package com.raltetix.news.yuanherb.videoPlayer.ui;

import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.callback2.NewsListView;

/**
 * Abstract base for a video grid screen. Subclasses must supply the NewsListView callbacks and the
 * XRecyclerView.LoadingListener callbacks.
 */
public abstract class VideoBoxGridFragment
        extends AppBaseFragment
        implements NewsListView, XRecyclerView.LoadingListener {
}
