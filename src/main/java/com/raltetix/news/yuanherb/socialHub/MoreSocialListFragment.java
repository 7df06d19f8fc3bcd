/*
 * Runs a paged list of circles whose pages the presenter delivers to getNewData after a refresh
 * and to getNextData after a load-more. Each non-empty answer updates lastFileId and pageCount,
 * and onLoadMore sends these back as the cursor for the next page. hasNext decides whether
 * load-more stays enabled. socialList is the same object the adapter holds, so every answer
 * changes it in place and then notifies the adapter. The first refresh is started from
 * initViewsAndEvents, and later ones come from a pull gesture or from onResume.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.socialHub.adapter.MoreSocialListAdapter;
import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import app.account2.ShutUpDialogManager;

import socialview.OnDynamicListListener;

import logging.GrayscaleUtils;

import app.norredor.NorreDorPresenter;

/**
 * A paged list of circles filled by NorreDorPresenter through the OnDynamicListListener
 * callbacks. mine and myFollow choose the data source, the header row and the empty state.
 */
public class MoreSocialListFragment extends BaseFragment  implements OnDynamicListListener {
    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;

    private NorreDorPresenter presenter;
    private MoreSocialListAdapter adapter;
    private boolean loading;
    /**
     * This same instance is handed to the adapter. It is cleared and refilled rather than
     * replaced, so the adapter always reads current rows.
     */
    private ArrayList socialList = new ArrayList();
    private boolean fromSelectSocial;
    private int mine;
    private int myFollow;
    /**
     * Stays true until the first onResume. That resume is skipped because initViewsAndEvents has
     * already started a refresh.
     */
    private boolean firstResume3 = true;
    /**
     * pageCount and lastFileId form the paging cursor given to presenter.loadMore. Every non-empty
     * response overwrites both.
     */
    private int pageCount;
    private int lastFileId;
    @Override
    protected void readArguments(Bundle bundle) {
        // Missing int keys read as 0, so mine and myFollow equal 1 only when the caller set them.
        if(bundle!=null){
            fromSelectSocial=bundle.getBoolean("fromSelectSocial",false);
            mine=bundle.getInt("isMine");
            myFollow=bundle.getInt("isMyFollow");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    @Override
    protected void initViewsAndEvents() {
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        loadingView.setIndicatorColor(dialogColor);
        header_view.setAccentColor(dialogColor);
        // XRecyclerView's own pull-refresh and load-more are switched off; SmartRefreshLayout
        // handles both gestures and calls the listener below.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The presenter is null only if a gesture fires before the presenter is created
                // further down this method.
                if (presenter != null) {
                    presenter.loadMore(lastFileId,pageCount);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter != null) {
                    presenter.refresh();
                }
            }
        });
        loadingView.setVisibility(View.VISIBLE);
        // The presenter is created before the adapter, which receives it, and before the first
        // refresh at the end of this method.
        presenter = new NorreDorPresenter(context, mine, myFollow, this);
        // Only picker mode and the joined list get a header row; the created list has none.
        if (fromSelectSocial || myFollow == 1) {
            View view;
            view = LayoutInflater.from(context).inflate(app.olderVersion ?
                    R.layout.select_social_header_layuout_older : R.layout.select_social_header_layuout, null);
            RelativeLayout parentLayout = view.findViewById(R.id.parent_layout);
            ImageView iconView = view.findViewById(R.id.icon);
            ImageView rightBackView = view.findViewById(R.id.right_back);
            TextView tvView = view.findViewById(R.id.tv);
            if (app.isDarkMode) {
                parentLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            }
            // The icon background is cast to GradientDrawable, so the header layout must give the
            // icon that kind of background or this throws.
            if (app.isOneKeyGray) {
                ((GradientDrawable) iconView.getBackground()).setColor(context.getResources().getColor(R.color.one_key_grey));
            }
            parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In the joined list, the header opens the discovery screen. In picker mode it
                    // returns result code 12335 with empty aid and name, then closes the host
                    // activity.
                    if(myFollow==1){
                        Intent intent=new Intent(context,MoreSocialActivity.class);
                        intent.putExtra("title","发现更多");
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("aid", "");
                        intent.putExtra("name", "");
                        activity.setResult(12335, intent);
                        activity.finish();
                    }
                }
            });
            // A blank configured module name falls back to a fixed default label.
            String socialModuleName= StringUtils.isEmpty(app.socialModuleName)?"圈子":app.socialModuleName;
            if (myFollow==1) {
                rightBackView.setVisibility(View.VISIBLE);
                // The joined-list header clears the icon's padding and background so the add icon
                // is drawn on its own.
                iconView.setPadding(0, 0, 0, 0);
                iconView.setBackground(null);
                iconView.setImageDrawable(getResources().getDrawable(R.drawable.add_social_icon));
                tvView.setText("加入" + socialModuleName);
            } else {
                tvView.setText("不选择任何"+socialModuleName);
            }
            if (app.isOneKeyGray) {
                GrayscaleUtils.setGray(iconView);
            }
            // The header is added to XRecyclerView, so it sits above the rows and is not part of
            // socialList or its size.
            recyclerView.addHeaderView(view);
        }
        adapter = new MoreSocialListAdapter(mine,myFollow,fromSelectSocial,socialList,dialogColor,context,presenter);
        recyclerView.setAdapter(adapter);
        // This first load is answered in getNewData.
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
    public void getNewData(ArrayList newsDataList, String errMsg, boolean hasNext, int FileId, int id) {
        // A null list, missing views or a fragment that is being removed or detached stops both
        // spinners and shows the error state, leaving the current rows untouched.
        if (newsDataList == null || recyclerView == null || isRemoving() || isDetached()) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            showError(errMsg);
            return;
        }
        refreshLayout.finishRefresh();
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (newsDataList.size() > 0) {
            my_list_error_layout.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
            loading = false;
            // A refresh replaces all rows instead of appending to them.
            socialList.clear();
            socialList.addAll(newsDataList);
            // The cursor prefers values supplied with the response. Otherwise lastFileId is parsed
            // from the last item's fileID and pageCount becomes the list size; for example, 10
            // items whose last fileID is "481" give lastFileId 481 and pageCount 10. A non-numeric
            // fileID throws NumberFormatException.
            if(FileId>0){
                lastFileId=FileId;
            }else {
                lastFileId=Integer.valueOf(((RecSocialListBean)newsDataList.get(newsDataList.size()-1)).fileID);
            }
            if(id>0){
                pageCount=id;
            }else {
                pageCount=socialList.size();
            }
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MoreSocialListAdapter(mine,myFollow,fromSelectSocial, socialList,dialogColor,context,presenter);
            }
        } else {
            // An empty first page shows the empty state for the current mode and hides the list
            // area.
            showError(getResources().getString(R.string.social_no_data));
            if (refreshLayout.getVisibility() != View.GONE) {
                refreshLayout.setVisibility(View.GONE);
            }
            socialList.clear();
        }
        // This runs for both outcomes, so an empty refresh that reports hasNext false also turns
        // off load-more.
        refreshLayout.setEnableLoadMore(hasNext);
    }

    @Override
    public void getNextData(ArrayList newsDataList, String errMsg, boolean hasNext, int FileId, int id) {
        // Unlike a failed refresh, a failed page load only stops the load-more spinner and keeps
        // the rows already shown.
        if (newsDataList == null || isRemoving() || isDetached()) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
            return;
        }
        refreshLayout.finishLoadMore();
        if (newsDataList.size() > 0) {
            loading = false;
            // Later pages are appended, so the fallback pageCount below is the running total; for
            // example, 10 rows plus a page of 10 gives 20.
            socialList.addAll(newsDataList);
            if(FileId>0){
                lastFileId=FileId;
            }else {
                lastFileId=Integer.valueOf(((RecSocialListBean)newsDataList.get(newsDataList.size()-1)).fileID);
            }
            if(id>0){
                pageCount=id;
            }else {
                pageCount=socialList.size();
            }
            if (FileId > 0) {
                lastFileId=FileId;
            }
            if (id > 0) {
                pageCount=id;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new MoreSocialListAdapter(mine,myFollow, fromSelectSocial, socialList,dialogColor,context,presenter);
                recyclerView.setAdapter(adapter);
            }
        }
        // hasNext is applied even for an empty page, so an empty response can end paging.
        refreshLayout.setEnableLoadMore(hasNext);
    }

    @Override
    public void getRecSocialListData(ArrayList actives) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first calls autoRefresh. That goes through onRefresh to
        // presenter.refresh, and the answer reloads the list from its first page in getNewData.
        if (!firstResume3) {
            refreshLayout.autoRefresh();//第一次进入不予许刷新
        } else {
            firstResume3 = false;
        }
    }

    @Override
    public void showError(String errMsg) {
        // A null layoutError means the views are not bound, and nothing is shown. mine is checked
        // before myFollow; when neither is set, only the generic error layout is made visible.
        if (layoutError != null) {
            String socialModuleName= StringUtils.isEmpty(app.socialModuleName)?"圈子":app.socialModuleName;
            // In one-key gray mode, the error icon is desaturated before its drawable is chosen
            // below.
            if(app.isOneKeyGray){
                GrayscaleUtils.setGray(my_list_error_icon);
            }
            if (mine == 1) {
                my_list_error_layout.setVisibility(View.VISIBLE);
                my_list_top_tv.setVisibility(View.VISIBLE);
                my_list_top_tv.setText("还没有创建的"+socialModuleName);
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.create_social_icon2));
                my_list_error_tv.setText("去创建");
                my_list_error_tv.setTextColor(getResources().getColor(app.isDarkMode?R.color.title_text_color_dark:R.color.black));
                my_list_error_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The create screen opens only when the shut-up check reports that the
                        // user is available.
                        ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean isAvailable) {
                                if (isAvailable) {
                                    Intent intent=new Intent(context,CreateSocialActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
            } else if (myFollow == 1) {
                my_list_error_layout.setVisibility(View.VISIBLE);
                my_list_top_tv.setVisibility(View.VISIBLE);
                my_list_top_tv.setText("还没有加入的"+socialModuleName);
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.add_social_icon));
                my_list_error_tv.setText("去加入");
                my_list_error_tv.setTextColor(getResources().getColor(app.isDarkMode?R.color.title_text_color_dark:R.color.black));
                // The joined-list empty state opens the same discovery screen as the joined-list
                // header.
                my_list_error_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(context,MoreSocialActivity.class);
                        intent.putExtra("title","发现更多");
                        startActivity(intent);
                    }
                });
            } else {
                layoutError.setVisibility(View.VISIBLE);
            }
        }
    }
}
