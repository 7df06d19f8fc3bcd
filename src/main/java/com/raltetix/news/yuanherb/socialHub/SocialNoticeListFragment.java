/*
 * Shows a paged list of notices in an XRecyclerView and shows an error layout when a refresh
 * returns nothing. initViews themes the list, registers this fragment as its loading listener,
 * builds a NoticeListPresenter from the arguments read in readArguments and starts the first
 * refresh. The presenter answers refreshes through getNewData and load-more requests through
 * getNextData. Both write into the one dataList the adapter holds and record the last row's
 * noticeID and the row count, which onLoadMore passes back to the presenter as the paging cursor.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.socialHub.adapter.SocialNoticeListAdapter;
import com.raltetix.news.yuanherb.socialHub.bean.SocialDetailBean;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.norredor.NoticeListPresenter;

import java.util.ArrayList;

import socialview.ListDataView;

public class SocialNoticeListFragment extends AppBaseFragment implements ListDataView, XRecyclerView.LoadingListener {

    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    /**
     * Filled by readArguments; without a bundle all four stay null, and with one pageType falls
     * back to an empty string while the others may be null.
     */
    private String aid, type, originUid, pageType;

    // paging cursor passed to the presenter on load more
    private int lastNoticeId, itemCount;

    /**
     * The adapter receives this same list and is afterwards only notified, so rows are changed in
     * place with clear and addAll rather than by assigning a new list.
     */
    private ArrayList dataList = new ArrayList<>();

    private SocialNoticeListAdapter adapter;

    private boolean isLoading;

    private NoticeListPresenter presenter;

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            aid = arguments.getString("aid");
            type = arguments.getString("type");
            originUid = arguments.getString("originUid");
            pageType = arguments.getString("page_type", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    @Override
    protected void initViews() {
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        FooterView footerView= new FooterView(context);
        footerView.applyTheme(dialogColor,app.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        recyclerView.y(dialogColor,app.isDarkMode);
        recyclerView.setFootView(footerView);
        // The indicator stays visible until the first getNewData reply hides it.
        loadingView.setVisibility(View.VISIBLE);
        // The presenter must exist before the adapter, which receives it, and refresh runs last so
        // a reply finds the adapter already attached.
        presenter = new NoticeListPresenter(context, aid, type, this);
        adapter = new SocialNoticeListAdapter(this, pageType, aid, type, dataList, dialogColor, context, presenter);
        recyclerView.setAdapter(adapter);
        presenter.refresh();

    }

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
    public void getNextData(ArrayList list, String message) {
        // A fragment being removed or detached returns without touching any view; a null list
        // only ends the load-more state.
        if(isRemoving() || isDetached())
            return;
        recyclerView.loadMoreComplete();
        if(list == null)
            return;
        if (list.size() > 0) {
            isLoading = false;
            dataList.addAll(list);
            // Every row is cast to SocialDetailBean.infoBean, and the cursor is the last row's
            // noticeID parsed as an int: a page ending with noticeID "512" sets lastNoticeId to
            // 512. A non-numeric id throws NumberFormatException.
            lastNoticeId = Integer.valueOf(((SocialDetailBean.infoBean) list.get(list.size() - 1)).noticeID);
            // itemCount counts all rows loaded so far: a refresh of 20 rows followed by a page of
            // 20 gives 40.
            itemCount = dataList.size();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new SocialNoticeListAdapter(this, pageType, aid, type, dataList, dialogColor, context, presenter);
                recyclerView.setAdapter(adapter);
            }

        }
        recyclerView.loadMoreComplete();
        // Only a load-more reply without rows ends paging.
        if (list.size() == 0)
            recyclerView.setNoMore(true);


    }

    @Override
    public void getNewData(ArrayList list, String message) {
        // showError runs when the list is null or the fragment is leaving. The refresh spinner and
        // indicator are cleared only for a null list while the fragment is still attached.
        if(list == null || isRemoving() || isDetached()) {
            showError(message);
            if (list == null && !isRemoving() && !isDetached()) {
                recyclerView.refreshComplete();
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
            }
            return;
        }
        recyclerView.refreshComplete();
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (list.size() > 0) {
            isLoading = false;
            // A refresh replaces all rows and resets the cursor from this page alone.
            dataList.clear();
            dataList.addAll(list);
            lastNoticeId = Integer.valueOf(((SocialDetailBean.infoBean) list.get(list.size() - 1)).noticeID);
            itemCount = dataList.size();
            if(layoutError!=null)
                layoutError.setVisibility(View.GONE);
            if (recyclerView.getVisibility() != View.VISIBLE)
                recyclerView.setVisibility(View.VISIBLE);
            if(adapter!=null)
                adapter.notifyDataSetChanged();
            else
                adapter = new SocialNoticeListAdapter(this, pageType, aid, type, dataList, dialogColor, context, presenter);
        } else {
            // An empty refresh hides the list and clears the rows, but lastNoticeId and itemCount
            // keep their previous values.
            showError(message);
            if (recyclerView.getVisibility() != View.GONE)
                recyclerView.setVisibility(View.GONE);
            dataList.clear();
        }

    }


    @Override
    public void onLoadMore() {
        // presenter is null until initViews runs, so an early callback does nothing. Otherwise the
        // cursor from the last non-empty reply is sent.
        if (presenter != null)
            presenter.loadMore(lastNoticeId, itemCount);
    }

    @Override
    public void onRefresh() {
        if (presenter != null)
            presenter.refresh();
    }

    @Override
    public void showError(String message) {
        // layoutError is null once the binding is cleared, and then the message is dropped.
        if(layoutError!=null){
            layoutError.setVisibility(View.VISIBLE);
            view_error_tv.setText(message);
        }

    }
}
