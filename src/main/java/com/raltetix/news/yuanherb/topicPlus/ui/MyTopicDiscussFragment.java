/*
 * Shows the signed-in user's topic discussions, seeded from fragment arguments and then refreshed
 * or paged through MyDiscussPresenter, which answers through getTopicDiscussList. Pull-to-refresh,
 * the list bottom and a sticky EventBus event all call the same loader. The isRefreshing and
 * isLoadingMore flags record which request is in flight, so the callback knows whether to replace
 * or append, and page tracks the next page to ask for. The list view and the no-data view swap
 * visibility depending on whether discussList has items.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.topicPlus.adapter.MyTopicDiscussListAdatper;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

import app.publish.MyDiscussPresenter;
import app.topic.view.TopicDiscussListView;

import java.util.ArrayList;

import logging.Logger;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的话题评论
 */
public class MyTopicDiscussFragment extends BaseFragment implements TopicDiscussListView, BaseFragment.BaseView {
    @BindView(R.id.lv_my_topic_discuss)
    ListViewOfNews lvMyTopicDiscuss;
    @BindView(R.id.ll_my_topic_discuss_no_data)
    View llMyTopicDiscussNoData;
    @BindView(R.id.iv_my_topic_discuss_no_data)
    ImageView errorIv;
    private MyTopicDiscussListAdatper adapter;

    /**
     * Starts empty; parseArguments replaces it with the list passed in, and keeps it empty when
     * that key is absent.
     */
    private ArrayList discussList = new ArrayList();

    /**
     * Each request sets one of these flags and clears the other, and the callback reads them to
     * choose between replacing and appending.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Refresh resets this to 0 and each non-empty response adds 1, so the first load-more after a
     * refresh asks for page 1; before any refresh it starts at 1.
     */
    private int page = 1;

    private String uid;
    private MyDiscussPresenter presenter;
    public Account account;
    private boolean hasTopicDetail = false;
    /**
     * The application context cast to ThemeData; its themeGray and themeColor choose the loading
     * colour and the grey filter.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Any exception, such as a null bundle or a value that is not an ArrayList, is caught and
     * printed, and the defaults stay in place.
     */
    @Override
    protected void parseArguments(Bundle args) {
        try {
            ArrayList argList = (ArrayList) args.getSerializable("my_topic_discuss_list_data");
            if (argList != null) {
                discussList = argList;
            }
            hasTopicDetail = args.getBoolean("isHasTopicDetail", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_topic_discuss_list;
    }

    @Override
    protected boolean isEnableRefresh() {
        return true;
    }

    @Override
    protected boolean isEnableLoadMore() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bindRefreshListView(lvMyTopicDiscuss, this);
        // uid is the account's id as a string, or "-1" when there is no account; every later
        // request sends it.
        account = getAccountInfo();
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid() + "";
        } else {
            uid = "-1";
        }
        presenter = new MyDiscussPresenter(context, this);
        adapter = new MyTopicDiscussListAdatper(context, discussList, account, hasTopicDetail);
        lvMyTopicDiscuss.setAdapter(adapter);
        llMyTopicDiscussNoData.setVisibility(discussList != null && discussList.size() > 0 ? View.GONE : View.VISIBLE);
        lvMyTopicDiscuss.setVisibility(discussList != null && discussList.size() > 0 ? View.VISIBLE : View.GONE);
        // In the gray theme a zero-saturation colour matrix turns the no-data image grayscale and
        // the loader uses a fixed grey; otherwise the loader colour is parsed from the theme
        // colour string.
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            ColorMatrixColorFilter matrixFilter = new ColorMatrixColorFilter(cm);
            errorIv.setColorFilter(matrixFilter);
            lvMyTopicDiscuss.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvMyTopicDiscuss.setLoadingColor(Color.parseColor(themeData.themeColor));
        }
    }

    /**
     * Because the subscription is sticky, registering in onResume delivers the last posted
     * FlaggedIndexedHolder at once, so a refresh posted while paused still runs.
     */
    @Subscribe(sticky = true)
    public void UpdateMyDiscuss(CommonHolder.FlaggedIndexedHolder info) {
        refreshDiscuss(info.flag);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onFirstShow() {

    }

    /**
     * Without a network this shows a toast and ends the refresh animation at once; otherwise it
     * requests page 0 in replace mode.
     */
    @Override
    public void onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(tag, tag + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            page = 0;
            presenter.loadMyDiscussList(uid + "", page + "", null);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            lvMyTopicDiscuss.onRefreshComplete();
        }

    }

    /**
     * Requests the current page in append mode; without a network it shows a toast and turns
     * load-more off.
     */
    @Override
    public void onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            isRefreshing = false;
            isLoadingMore = true;
            presenter.loadMyDiscussList(uid + "", page + "", null);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setLoadMoreEnabled(false);
        }
    }

    /**
     * A null response changes nothing but still ends the refresh animation. When there are items,
     * page advances and discussList is changed in place before notifyDataSetChanged. Load-more
     * then stays on only while the whole list holds at least 10 items: a refresh returning 8 turns
     * it off, while 10 shown plus 3 more gives 13 and keeps it on.
     */
    @Override
    public void getTopicDiscussList(TopicDetailDiscussListResponse topicDiscussListRes) {
        if (topicDiscussListRes != null) {
            adapter.setConfig(topicDiscussListRes.getConfig());
            if (topicDiscussListRes.getList() != null && topicDiscussListRes.getList().size() > 0) {
                page++;
                if (isRefreshing) {
                    discussList.clear();
                    discussList.addAll(topicDiscussListRes.getList());
                } else {
                    setLoadMoreEnabled(false);
                }
                if (isLoadingMore) {
                    discussList.addAll(topicDiscussListRes.getList());
                }
                setLoadMoreEnabled(discussList.size() < 10 ? false : true);
                isRefreshing = false;
                isLoadingMore = false;
                adapter.notifyDataSetChanged();
                llMyTopicDiscussNoData.setVisibility(View.GONE);
                lvMyTopicDiscuss.setVisibility(View.VISIBLE);
            } else {
                if (isRefreshing) {
                    discussList.clear();
                    adapter.notifyDataSetChanged();
                    llMyTopicDiscussNoData.setVisibility(View.VISIBLE);
                    lvMyTopicDiscuss.setVisibility(View.GONE);
                    isRefreshing = false;
                }
                setLoadMoreEnabled(false);
            }
        }
        lvMyTopicDiscuss.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    /**
     * Registration lasts only while the fragment is resumed; the isRegistered check stops a second
     * register, which EventBus rejects with an exception.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sends the same page-0 replace request as pull-to-refresh, but only when flag is true and
     * with no network check.
     */
    public void refreshDiscuss(boolean flag) {
        if (flag) {
            isRefreshing = true;
            isLoadingMore = false;
            page = 0;
            presenter.loadMyDiscussList(uid + "", page + "", null);
        }
    }

}
