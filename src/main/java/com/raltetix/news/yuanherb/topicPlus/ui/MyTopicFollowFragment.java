/*
 * Shows the topics the user follows, seeded from fragment arguments and refreshed or paged through
 * MyDiscussPresenter, which answers through getTopicFollow. Results go into followList, which sits
 * in the topicData map under "topiclist" next to the config under "topicconfig", and
 * TopicColumnListAdapter is built from that map. The isRefreshing and isLoadingMore flags tell the
 * callback whether to replace or append, and page tracks the next page to request. EventBus
 * registration lasts from view setup until onDestroy, not from resume to pause.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import app.publish.MyDiscussPresenter;
import app.topic.view.TopicFollowView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.topicPlus.adapter.TopicColumnListAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的话题 我的关注
 */
public class MyTopicFollowFragment extends BaseFragment implements TopicFollowView, BaseFragment.BaseView {
    @BindView(R.id.lv_my_topic_follow)
    ListViewOfNews lvMyTopicFollow;
    @BindView(R.id.ll_my_topic_discuss_no_data)
    LinearLayout ll_my_topic_discuss_no_data;
    private TopicColumnListAdapter adapter;

    private ArrayList followList = new ArrayList();
    /**
     * Still null when it goes into the map at setup; later responses write their config straight
     * into the map.
     */
    private TopicListBean.ConfigBean topicConfig = null;
    private HashMap topicData = new HashMap();
    private String columnName;

    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Refresh sets this to 0 and every response with a non-null list adds 1, even an empty one.
     */
    private int page = 1;

    private String uid;
    private MyDiscussPresenter presenter;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * followList is taken straight from the arguments, so a missing key leaves it null; any
     * exception is printed and ignored.
     */
    @Override
    protected void parseArguments(Bundle args) {
        try {
            followList = (ArrayList) args.getSerializable("my_topic_follow_list_data");
            columnName = (String) args.getSerializable("column_name");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_topic_follow_list;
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
        bindRefreshListView(lvMyTopicFollow, this);
        if (themeData.themeGray == 1) {
            lvMyTopicFollow.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvMyTopicFollow.setLoadingColor(Color.parseColor(themeData.themeColor));
        }
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid() + "";
        } else {
            uid = "-1";
        }
        presenter = new MyDiscussPresenter(context, this);
        // Seeds the map before the adapter is built, and the config entry stays null until the
        // first response.
        topicData.put("topiclist", followList);
        topicData.put("topicconfig", topicConfig);
        adapter = new TopicColumnListAdapter(null, false, 0L, getActivity(), context, null, topicData, columnName, -1);
        lvMyTopicFollow.setAdapter(adapter);
        // Registering here, with unregistration in onDestroy, keeps the sticky UpdateMyFollows
        // subscription live while the fragment is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only an empty non-null list shows the no-data view; a null list takes the else branch
        // and shows the list view.
        if (followList != null && followList.size() == 0) {
            showError("");
        } else {
            ll_my_topic_discuss_no_data.setVisibility(View.GONE);
            lvMyTopicFollow.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true)
    public void UpdateMyFollows(CommonHolder.FlaggedIndexedHolder info) {
        refreshFollows(info.flag);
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
     * Requests page 0 in replace mode, or shows a toast and ends the refresh animation at once
     * when there is no network.
     */
    @Override
    public void onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(tag, tag + "-onMyRefresh-");
            isRefreshing = true;
            isLoadingMore = false;
            page = 0;
            presenter.loadMyFollowList(uid + "", page + "");
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            lvMyTopicFollow.onRefreshComplete();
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
            presenter.loadMyFollowList(uid + "", page + "");
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Any non-null list, even an empty one, counts as success and advances page. Load-more stays
     * on only if this page returned at least 10 items, so a page of 10 keeps it on and a page of 4
     * turns it off.
     */
    @Override
    public void getTopicFollow(TopicListBean topicListBean) {
        if (topicListBean != null && topicListBean.getList() != null) {
            page++;
            if (isRefreshing) {
                followList.clear();
                followList.addAll(topicListBean.getList());
            }
            if (isLoadingMore) {
                followList.addAll(topicListBean.getList());
            }
            setLoadMoreEnabled(topicListBean.getList().size() < 10 ? false : true);
            isRefreshing = false;
            isLoadingMore = false;
            // The map receives the accumulated followList and this response's config.
            topicData.put("topiclist", followList);
            topicData.put("topicconfig", topicListBean.getConfig());
            adapter.notifyDataSetChanged();
        } else {
            // A null response or list empties followList only during a refresh, and load-more
            // turns off either way.
            if (isRefreshing) {
                followList.clear();
            }
            setLoadMoreEnabled(false);
        }
        lvMyTopicFollow.onRefreshComplete();
        // Visibility changes only when items exist; with none, both views keep their current
        // state.
        if (followList != null && followList.size() > 0) {
            lvMyTopicFollow.setVisibility(View.VISIBLE);
            ll_my_topic_discuss_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * The bound view is null before binding and after unbind, and the check skips the toggle in
     * that case.
     */
    @Override
    public void showError(String error) {
        if (ll_my_topic_discuss_no_data != null) {
            ll_my_topic_discuss_no_data.setVisibility(View.VISIBLE);
            lvMyTopicFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Works like pull-to-refresh but has no network check and runs only when flag is true.
     */
    public void refreshFollows(boolean flag) {
        if (flag) {
            isRefreshing = true;
            isLoadingMore = false;
            page = 0;
            presenter.loadMyFollowList(uid + "", page + "");
        }
    }

}
