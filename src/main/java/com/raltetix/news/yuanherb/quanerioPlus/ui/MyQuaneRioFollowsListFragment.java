/*
 * Shows the current user's follows in a ListViewOfNews, starting from a list passed in the
 * arguments. Pull-to-refresh (onMyRefresh), load-more (onMyGetBootom) and a sticky EventBus holder
 * (via refreshFollows) all set isRefreshing or isLoadingMore and then call presenter.loadFollows
 * with pageIndex and userId. The presenter answers through getMyQuaneRioFollowsList, which reads
 * those flags to replace or append rows and then clears both. initView creates the presenter, so
 * it must run before any of these requests.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.quanerioPlus.adapter.MyQuaneRioFollowsListAdatper;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import app.quanerio.MyQuaneRioPresenter;

import logging.Logger;

import askbarview.MyQuaneRioListener;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

/**
 * Lists the user's follows with pull-to-refresh and load-more paging. Pages come back through
 * getMyQuaneRioFollowsList from the presenter.
 */
public class MyQuaneRioFollowsListFragment extends BaseFragment implements MyQuaneRioListener, BaseFragment.BaseView {
  @BindView(R.id.lv_my_quanerio_follows)
  ListViewOfNews lvMyQuanerioFollows;

  private MyQuaneRioFollowsListAdatper adapter;
  private MyQuaneRioPresenter presenter;
  /**
   * Initial empty list, kept as is if the cast in readArguments throws.
   */
  private List followsList = new ArrayList();

  private String userId;

  /**
   * Each request path sets exactly one of these two flags, and the result callback resets both to
   * false.
   */
  private boolean isRefreshing = false;
  private boolean isLoadingMore = false;
  /**
   * Page to request next. A refresh asks for page 0 and each non-empty result adds one, so after a
   * successful refresh the next load-more asks for page 1, then 2, and so on.
   */
  private int pageIndex = 1;

  @Override
  protected void readArguments(Bundle arguments) {
    try {
      this.followsList = (ArrayList) arguments.getSerializable("my_quanerio_follows_list_data");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_quanerio_followslist;
  }

  @Override
  protected void initView() {
    super.initView();
    setListViewListener(lvMyQuanerioFollows, this);
    lvMyQuanerioFollows.setLoadingColor(maxCount);

    // Without user info, requests go out with "-1" as the user id.
    if (getUserInfo() != null) {
      userId = "" + getUserInfo().getUid();
    } else {
      userId = "-1";
    }

    presenter = new MyQuaneRioPresenter(context,this);
    adapter = new MyQuaneRioFollowsListAdatper(context, followsList);
    lvMyQuanerioFollows.setAdapter(adapter);
  }

  @Override
  protected void initListener() {

  }

  /**
   * Sticky subscription, so it runs on each registration with the last posted holder as well as on
   * new posts; only selected == true reloads.
   */
  @Subscribe(sticky = true)
  public void UpdateMyFollows(CommonHolder.SelectedIndexedHolder  sh) {
    this.refreshFollows(sh.selected);
  }

  @Override
  protected void loadData() {

  }

  @Override
  protected void lazyLoad() {

  }

  @Override
  public void getMyQuaneRioFollowsList(List list) {
    // A non-empty page advances pageIndex; isRefreshing replaces all rows with it, while
    // isLoadingMore appends it after the existing rows.
    if(list !=null && list.size() > 0) {
      pageIndex++;
      if (isRefreshing){
        followsList.clear();
        followsList.addAll(list);
      }
      if (isLoadingMore){
        followsList.addAll(list);
      }
      // a page with fewer than 10 items means there is nothing more to load
      setLoadMore(list.size() < 10 ? false: true);

      isRefreshing = false;
      isLoadingMore = false;

      adapter.notifyDataSetChanged();
    }else{
      // An empty result after a refresh empties the list; in either mode load-more is turned off,
      // since no further page is expected.
      if (isRefreshing){
        followsList.clear();
        adapter.notifyDataSetChanged();
      }

      isRefreshing = false;
      isLoadingMore = false;
      setLoadMore(false);
    }

    // Stops the list's loading indicator on every result, empty or not.
    lvMyQuanerioFollows.stopLoading();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the presenter that initView created.
    presenter.release();
  }

  @Override
  public void onMyGetBootom() {
    // Requests pageIndex as it stands, and the callback increments it only if that page has rows.
    // Offline, it shows the network error and turns load-more off.
    if (NetworkUtils.isNetworkAvailable(context)) {
      isRefreshing = false;
      isLoadingMore = true;

      presenter.loadFollows("" + pageIndex, userId);
    } else {
      ToastUtils.showToast(getResources().getString(R.string.network_error));
      setLoadMore(false);
    }
  }

  @Override
  public void onMyRefresh() {
    if (NetworkUtils.isNetworkAvailable(context)) {
      Logger.d(TAG,TAG+"-onMyRefresh-");
      isRefreshing = true;
      isLoadingMore = false;
      // Restarts paging from page 0, so a successful response replaces the whole list.
      pageIndex = 0;

      presenter.loadFollows("" + pageIndex, userId);
    } else {
      ToastUtils.showToast(getResources().getString(R.string.network_error));
      // Offline, only the loading indicator stops and the current rows stay.
      lvMyQuanerioFollows.stopLoading();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Registered only while resumed. Because UpdateMyFollows is sticky, each onResume registration
    // delivers the last posted SelectedIndexedHolder again and may trigger a reload.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The check keeps the same subscriber from being registered twice, which EventBus rejects.
    if(!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  protected boolean isRefreshEnabled() {
    return true;
  }

  @Override
  protected boolean isLoadMoreEnabled() {
    return true;
  }

  /**
   * Same request as onMyRefresh, but with no network check and no indicator handling; a false
   * argument does nothing.
   */
  public void refreshFollows(boolean isRefreshing) {
    if (isRefreshing){
      this.isRefreshing = true;
      this.isLoadingMore = false;
      this.pageIndex = 0;

      presenter.loadFollows("" + pageIndex, userId);
    }
  }
}
