/*
 * Shows one of two lists of the user's topic activity, chosen by pageType, in an XRecyclerView
 * with pull-to-refresh and load-more. initViews builds the list and adapter, shows the spinner and
 * calls presenter.refresh(). Results come back through the TopicListView callbacks: showMoreTopics
 * replaces dataList and resets the adapter, and showTopics appends a page to both. onLoadMore
 * pages from the id of dataList's last item, so dataList has to track what the adapter shows. An
 * empty result or an error switches to the error layout.
 */
package com.raltetix.news.yuanherb.topicPlus.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.publish.MyCommentPresenter;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.topicPlus.adapter.MyTopicCommentAndLikeListAdapter;
import com.raltetix.news.yuanherb.topicPlus.bean.MyTopicCommentBean;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.topic.view.TopicListView;

import java.util.ArrayList;

public class MyTopicLikeListFragment extends AppBaseFragment implements XRecyclerView.LoadingListener,TopicListView {

    @BindView(R.id.img_bj)
    ImageView img_bj;
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.top_layout)
    LinearLayout top_layout;

    private MyCommentPresenter presenter;
    private MyTopicCommentAndLikeListAdapter adapter;
    private int pageType = 0;//0表示我回复过的  1表示我点赞过的
    /**
     * Raw list whose items onLoadMore casts to MyTopicCommentBean, so only that type may be stored
     * here.
     */
    private ArrayList dataList = new ArrayList();

    @Override
    protected void readArguments(Bundle bundle) {
        if (null != bundle) {
            // Bundle.getInt gives 0 for a missing "page_type", so without the argument the page
            // falls back to type 0; a null bundle leaves it at 0 too.
            pageType = bundle.getInt("page_type");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_topic_like_list_layout;
    }

    @Override
    protected void initViews() {
        recyclerview.setRefreshProgressStyle(22);
        recyclerview.setLoadingMoreProgressStyle(22);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setNestedScrollingEnabled(true);
        recyclerview.setLoadingListener(this);
        recyclerview.setItemViewCacheSize(20);//设置缓存的ViewHolder数量
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The footer uses the same dialogColor and dark-mode flag as the spinner, so the load-more
        // footer matches the page theme.
        FooterView footerView = new FooterView(context);
        footerView.applyTheme(dialogColor, app.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        recyclerview.y(dialogColor, app.isDarkMode);
        recyclerview.setFootView(footerView);
        // The header strip is shown and tinted only for type 0; for type 1 it keeps whatever
        // visibility the layout gives it.
        if (pageType == 0){
            top_layout.setVisibility(View.VISIBLE);
            img_bj.setBackgroundColor(dialogColor);
        }
        // The adapter receives the same pageType and the initial empty dataList; later results
        // reach it through appendData or resetData.
        adapter = new MyTopicCommentAndLikeListAdapter(pageType,dataList, dialogColor, context);
        recyclerview.setAdapter(adapter);
        // The spinner goes up before the first request; showMoreTopics or showError hides it
        // again, but showTopics does not.
        showLoading();
        presenter = new MyCommentPresenter(context, pageType,this);
        presenter.refresh();
    }

    /**
     * Left empty because the first load starts from initViews.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showTopics(ArrayList list, String errorMsg) {
        // Ends the load-more state first so the footer resets even for an empty page. A non-empty
        // page is added to dataList, which onLoadMore reads, and to the adapter. An empty page
        // changes nothing and shows no error.
        recyclerview.loadMoreComplete();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            if(null != adapter) {
                adapter.appendData(list);
            }
        }
    }

    @Override
    public void showMoreTopics(ArrayList list, String errorMsg) {
        // Takes the list object itself, not a copy, so later appends in showTopics go into the
        // same object passed to resetData; a null list becomes a fresh empty ArrayList.
        dataList = list != null ? list : new ArrayList();
        loadingView.setVisibility(View.GONE);
        layout_error.setVisibility(View.GONE);
        recyclerview.refreshComplete();
        if (list != null && list.size() > 0) {
            if(null != adapter) {
                adapter.resetData(dataList);
            }
        } else {
            // A null or empty result shows the error layout with its fixed message.
            showError("");
        }
    }

    @Override
    public void onLoadMore() {
        // Paging cursor: the last item's commentID for type 0, or its praiseID for type 1. For
        // example, a last item with praiseID 57 leads to loadMore(57, 20). It reads the last
        // element, so it expects at least one loaded item.
        int newId = ((MyTopicCommentBean)dataList.get(dataList.size() - 1)).commentID;
        if (pageType == 1){
            newId = ((MyTopicCommentBean)dataList.get(dataList.size() - 1)).praiseID;
        }
        presenter.loadMore(newId, 20);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void showError(String errorMsg) {
        // Skips all view updates when the fragment is detached, being removed or not added, or
        // when its bound views are null. The shown text is fixed and does not use errorMsg.
        if (!isDetached() && !isRemoving() && isAdded() && null != loadingView && null != layout_error && null != view_error_tv){
            recyclerview.refreshComplete();
            recyclerview.loadMoreComplete();
            loadingView.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            view_error_tv.setText("暂无话题内容");
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
    }
}
