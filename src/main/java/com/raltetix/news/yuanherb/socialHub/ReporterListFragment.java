/*
 * Shows a paged, pull-to-refresh list of reporters and lets the user pick one. Bundle arguments
 * set the starting selection and the page type. initViews wires the adapter and the
 * ReporterPresenter, then starts the first refresh. The presenter answers through getNewData,
 * which replaces the shared reporterList, and getNextData, which appends to it; both move the
 * lastReportId/itemCount cursor that the next loadMore sends. confirmSelection posts the chosen
 * reporter on the EventBus and leaves the screen.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.home.ui.adapter.ReporterListAdapter;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.news.ReporterPresenter;

import app.callback2.NewDataView;

import java.util.ArrayList;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import org.greenrobot.eventbus.EventBus;

public class ReporterListFragment extends AppBaseFragment implements NewDataView {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    private ReporterListAdapter adapter;

    /**
     * Stays 0 only when no bundle is passed; with a bundle but no "ReporterPageType" key it
     * becomes 2.
     */
    private int reporterPageType = 0;
    /**
     * Current selection: starts as the "reporter" argument, is replaced on each row check, and is
     * what confirmSelection posts.
     */
    private BaoLiaoReporterBean reporter;

    private String title;

    private int isMyFollow;

    private ReporterPresenter presenter;
    /**
     * Paging cursor: the reportId of the last item from the latest refresh or non-empty load-more.
     */
    private int lastReportId;

    private int itemCount;

    /**
     * One list instance, shared with the adapter, so it is only ever cleared or appended to and
     * never reassigned.
     */
    private ArrayList reporterList=new ArrayList();



    @Override
    protected void readArguments(Bundle bundle) {

        if (bundle != null) {
            reporter = (BaoLiaoReporterBean) bundle.getSerializable("reporter");
            reporterPageType = bundle.getInt("ReporterPageType", 2);
            isMyFollow=bundle.getInt("isMyFollow",0);
            // Type 0 and 2 have their own titles; any other value, including 1, gets the third
            // title.
            if (reporterPageType == 0) {
                title = "选择记者";
            } else if (reporterPageType == 2) {
                title = "记者名片";
            } else {
                title = "全部记者";
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reporter_layout;
    }

    @Override
    protected void initViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter holds this same reporterList, so later changes reach it through
        // notifyDataSetChanged.
        adapter = new ReporterListAdapter(reporterList, context,reporter,reporterPageType);

        adapter.setCheckListener(new ReporterListAdapter.OnReporterCheckedListener() {
            @Override
            public void onReporterChecked(int position, BaoLiaoReporterBean reporterBean) {

                // Only the fragment field is updated here; the full notify redraws every row.
                reporter = reporterBean;
                adapter.notifyDataSetChanged();

            }
        });

        recyclerView.setAdapter(adapter);
        presenter = new ReporterPresenter(context, this);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                presenter.loadMore(lastReportId,itemCount);//加载更多
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                presenter.refresh();//刷新列表
            }
        });

        // Must run before the refresh below so the first request already carries category "0".
        if(reporterPageType==1){
            presenter.category = "0";
        }
        presenter.refresh();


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

    @Override
    public void getNewData(ArrayList news) {

        // Drops late callbacks once the fragment is detached or the activity is finishing or gone,
        // so views are not touched then.
        if (news == null || this.isDetached() || activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (news.size() > 0) {
            if (layout_error.getVisibility() == View.VISIBLE) {
                layout_error.setVisibility(View.GONE);
            }
            // A refresh replaces the whole list rather than merging with it.
            reporterList.clear();
            this.reporterList.addAll(news);

            // For example, with 10 items whose last reportId is 57, the next loadMore sends (57,
            // 10).
            lastReportId=((BaoLiaoReporterBean)news.get(news.size()-1)).getReportId();
            itemCount=reporterList.size();

            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {

            reporterList.clear();
            // An empty string makes showError fall back to its default text.
            this.showError("");

        }

        adapter.notifyDataSetChanged();

        // Runs on both branches so the pull-to-refresh header always stops.
        refreshLayout.finishRefresh();
    }

    @Override
    public void getNextData(ArrayList news) {
        if (news == null || this.isDetached() || activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        // An empty page leaves the list and cursor unchanged but still ends the load-more below.
        if (news.size() > 0) {
            reporterList.addAll(news);

            lastReportId=((BaoLiaoReporterBean)news.get(news.size()-1)).getReportId();
            itemCount=reporterList.size();

            adapter.notifyDataSetChanged();

        }

        refreshLayout.finishLoadMore();
    }


    /**
     * 确认已选择
     */
    public void confirmSelection() {
        EventBus.getDefault().post(new CommonHolder.ReporterHolder(reporter));
        // Posts before leaving, so subscribers get the selection even if nobody picks a row, in
        // which case it is the starting argument, possibly null.
        activity.onBackPressed();
    }


    @Override
    public void showError(String error) {
        layout_error.setVisibility(View.VISIBLE);
        // Null or empty error text falls back to the fixed message.
        view_error_tv.setText(StringUtils.isEmpty(error) ? "暂无数据" : error);

    }
}
