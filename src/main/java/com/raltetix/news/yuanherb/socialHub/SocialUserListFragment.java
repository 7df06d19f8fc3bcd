/*
 * Shows a pull-to-refresh, pageable list of user relations. initViews builds the presenter with
 * this fragment as its callback, and results come back through getNewData, which replaces the
 * rows, and getNextData, which appends them. The users list belongs to the fragment and is handed
 * to the adapter, so each change to it is followed by notifyDataSetChanged. listDataType is passed
 * to the presenter and adapter when initViews builds them, so a later change to the field would
 * not reach them.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.socialHub.adapter.SocialUserListAdapter;
import com.raltetix.news.yuanherb.socialHub.bean.SocialUserListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import app.norredor.UserRelationPresenter;
import socialview.OnUserRelationListener;

/**
 * The user's relations of one kind, "listDataType": "follow" (users followed), "reporter"
 * (reporters followed) or "fans". UserRelationPresenter pages them (20 a page, the last row's id
 * as cursor); SocialUserListAdapter shows each with its follow button.
 */
public class SocialUserListFragment extends AppBaseFragment implements OnUserRelationListener {
    @BindView(R.id.social_user_list)
    XRecyclerView recyclerView;
    @BindView(R.id.social_user_list_empty)
    TextView emptyView;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;

    /**
     * Kept when the arguments carry no non-empty listDataType.
     */
    private String listDataType = "follow";
    /**
     * Raw list shared with the adapter; its rows are SocialUserListBean.listBean, as the cast in
     * onLoadMore relies on.
     */
    private final ArrayList users = new ArrayList();
    private UserRelationPresenter presenter;
    private SocialUserListAdapter adapter;

    @Override
    protected void readArguments(Bundle arguments) {
        // Arguments must not be null here; a missing or empty value keeps the default.
        if (!StringUtils.isEmpty(arguments.getString("listDataType"))) {
            listDataType = arguments.getString("listDataType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_user_list_fragment;
    }

    @Override
    protected void initViews() {
        loadingView.setIndicatorColor(dialogColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        presenter = new UserRelationPresenter(context, listDataType, this);
        adapter = new SocialUserListAdapter(users, listDataType, 0, context, presenter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                // With no rows there is no cursor row, so a load-more falls back to a full
                // refresh.
                if (users.isEmpty()) {
                    presenter.refresh();
                    return;
                }
                String lastId = ((SocialUserListBean.listBean) users.get(users.size() - 1)).id;
                // The second argument is the number of rows already shown. For example, with 20
                // rows whose last id is "57", this calls loadMore(57, 20); an id that
                // StringUtils.isNumeric rejects sends 0 as the cursor.
                presenter.loadMore(StringUtils.isNumeric(lastId) ? Integer.parseInt(lastId) : 0, users.size());
            }
        });
        // The spinner covers only the first load; getNewData hides it.
        loadingView.setVisibility(View.VISIBLE);
        presenter.refresh();
    }

    @Override
    public void getNewData(ArrayList<SocialUserListBean.listBean> list) {
        // When isFragmentActive reports false, the result is dropped and no view is touched.
        if (!isFragmentActive()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Ends the pull-to-refresh state, whichever of the two refresh paths started it.
        recyclerView.refreshComplete();
        // A refresh replaces every row. A null list counts as empty and shows the empty view.
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getNextData(ArrayList<SocialUserListBean.listBean> list) {
        if (!isFragmentActive()) {
            return;
        }
        // The load-more state ends first, even for an empty page. An empty or null page then marks
        // the list as having no more rows.
        recyclerView.loadMoreComplete();
        if (list == null || list.isEmpty()) {
            recyclerView.setNoMore(true);
            return;
        }
        // New rows go after the old ones, so the last row stays the cursor for the next page.
        users.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
    }
}
