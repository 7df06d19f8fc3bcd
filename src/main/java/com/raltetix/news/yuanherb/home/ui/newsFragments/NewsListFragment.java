/*
 * Declares an abstract fragment that joins AppBaseFragment with the news list callbacks, the
 * column callbacks and the XRecyclerView loading listener, leaving their implementation to
 * subclasses.
 */
package com.raltetix.news.yuanherb.home.ui.newsFragments;

import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.callback2.NewsListView;
import app.callback2.SunColumnsView;

public abstract class NewsListFragment extends AppBaseFragment implements NewsListView, SunColumnsView, XRecyclerView.LoadingListener {

}
