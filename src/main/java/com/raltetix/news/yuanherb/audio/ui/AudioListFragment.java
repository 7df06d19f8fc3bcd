/*
 * Runs one audio column screen: readArguments picks the column id, layout and flags, and initViews
 * builds the list, header, footer and scroll behaviour, then asks AudioColumnsPresenter for the
 * first page. The presenter answers through setBean for the column header and through getNewData
 * or getNextData for album pages; pull-to-refresh and load-more go back to it, and onDestroy asks
 * it to cancel its request. The toolbar slide shares app.isZoom with the rest of the app.
 */
package com.raltetix.news.yuanherb.audio.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.adv.bean.NoOneFloatingAdvBean;
import com.raltetix.news.yuanherb.audio.bean.AudioColumnsBean;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import audio.adapter.AudioColumnAdapter;
import audio.presenter.AudioColumnsPresenter;
import audio.view.AudioColumnsView;

/**
 * An "音频" (audio) column: the column's header (cover, name, description) above its albums
 * ("columnID"), paged by AudioColumnsPresenter into one AudioColumnAdapter, whose items open the
 * album (AudioContentActivity). The column's columnShowStyle (1 to 3) picks the item layout.
 * NoOneFloatingAdv and "isFloatAdv" hide the floating advert.
 */
public class AudioListFragment extends AppBaseFragment implements AudioColumnsView {
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * A String id, "0" when the argument is absent, passed unchanged to the presenter and the
     * adapter.
     */
    private String columnID = "0";
    private int layoutType = 1;
    private AudioColumnsPresenter presenter;
    private AudioColumnAdapter adapter;
    /** The column header of the last first page (name, cover, description). */
    private AudioColumnsBean bean;
    private View headerView;
    /** Home header views handed in for the scroll-to-hide header. */
    private Toolbar toolbar;
    private LinearLayout headerLayout;
    /**
     * Stays -1 when the no-argument constructor is used; only the home constructor sets a mode.
     */
    private int headerMode = -1;
    private boolean isHomeScroll;
    private boolean isFloatAdv;

    public AudioListFragment() {
    }

    /**
     * Used when the column sits under the home header: the toolbar and mode feed setScrollPadding
     * and the toolbar slide in initViews.
     */
    public AudioListFragment(Toolbar toolbar, LinearLayout headerLayout, View primaryView, LinearLayout contentLayout, View bottomView, int mode, View dividerView) {
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.headerMode = mode;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        columnID = arguments.getString("columnID", "0");
        isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        isFloatAdv = arguments.getBoolean("isFloatAdv", false);
        if (arguments.getSerializable("column") instanceof NewColumn) {
            int style = ((NewColumn) arguments.getSerializable("column")).columnShowStyle;
            // Styles 1 to 3 are kept and anything else falls back to 1: a columnShowStyle of 0 or
            // 4 gives layoutType 1, and 2 gives the grid. A missing column fails instanceof and
            // leaves 1.
            layoutType = style >= 1 && style <= 3 ? style : 1;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_fragment_layout;
    }

    @Override
    protected void initViews() {
        loadingView.setIndicatorColor(dialogColor);
        FooterView footerView = new FooterView(context);
        footerView.setTheme(dialogColor, app.isDarkMode);
        recyclerview.setFootView(footerView);
        // Layout 2 is a two-column grid of albums; the others are rows.
        recyclerview.setLayoutManager(layoutType == 2 ? new GridLayoutManager(getContext(), 2) : new LinearLayoutManager(getContext()));
        // Inflated against the list for its layout params but not attached; it stays hidden until
        // setBean gets a column.
        headerView = LayoutInflater.from(context).inflate(R.layout.audio_list_header_layout, recyclerview, false);
        headerView.setVisibility(View.GONE);
        recyclerview.addHeaderView(headerView);
        if (isFloatAdv) {
            imgFloatingHomeMsg.setVisibility(View.GONE);
        }
        // Under the home screen's scrolling header the list starts below it, and the header hides
        // while the list scrolls down and comes back when it scrolls up.
        setScrollPadding(isHomeScroll, toolbar, headerMode, recyclerview);
        // The slide runs only on the home screen, with a toolbar handed in and
        // FenceSetting.isScroll on.
        if (isHomeScroll && toolbar != null && app.configBean.FenceSetting.isScroll) {
            recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // Animates only when the scroll direction flips against app.isZoom: with
                    // isZoom false, dy 12 sets it true and moves the toolbar up 46dp, a further dy
                    // 8 does nothing, and dy -5 sets it false and slides it back to 0. dy 0 is
                    // ignored.
                    if (dy != 0 && dy > 0 != app.isZoom) {
                        app.isZoom = dy > 0;
                        toolbar.animate().translationY(app.isZoom ? -DensityUtils.dp2px(context, 46F) : 0)
                                .setDuration(getResources().getInteger(R.integer.ScrollAnimatorTime)).start();
                    }
                }
            });
        }
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // Made after the views and listeners exist, since its callbacks write to them; the spinner
        // is shown before the first refresh.
        presenter = new AudioColumnsPresenter(context, this, columnID, layoutType, app);
        loadingView.setVisibility(View.VISIBLE);
        presenter.refresh();
    }

    @Override
    public void setBean(AudioColumnsBean bean) {
        this.bean = bean;
        AudioColumnsBean.ColumnBean column = bean == null ? null : bean.column;
        // A null bean or one with no column hides the header, so a later first page without a
        // column clears the earlier header.
        headerView.setVisibility(column == null ? View.GONE : View.VISIBLE);
        if (column != null) {
            ((TextView) headerView.findViewById(R.id.audio_header_title)).setText(column.getColumnName());
            ((TextView) headerView.findViewById(R.id.audio_header_desc)).setText(column.getDescription());
            // colLifeBg is loaded as the header image, with holder_big_169 shown in its place
            // until it arrives.
            Glide.with(context).load(column.getColLifeBg()).placeholder(R.drawable.holder_big_169).into((ImageView) headerView.findViewById(R.id.audio_header_img));
        }
    }

    @Override
    public void getNewData(ArrayList<AudioColumnsBean.ColumnsBean> list) {
        // A response arriving after the fragment is gone is dropped, so no view is touched.
        if (!isFragmentActive()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        recyclerview.refreshComplete();
        // 0, 0: each album's own showColPubTime / showColRead decides.
        adapter = new AudioColumnAdapter(list == null ? new ArrayList() : new ArrayList(list), context, layoutType, 1, columnID, 0, 0);
        recyclerview.setAdapter(adapter);
        // An empty first page shows layout_error, which onViewClicked turns into a retry.
        layout_error.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getNextData(ArrayList<AudioColumnsBean.ColumnsBean> list) {
        if (!isFragmentActive()) {
            return;
        }
        recyclerview.loadMoreComplete();
        if (list == null || list.isEmpty()) {
            // A null or empty page marks the list as having no more pages and adds nothing.
            recyclerview.setNoMore(true);
            return;
        }
        // Appends to the adapter from the first page; getNewData must have run first, or adapter
        // is still null.
        adapter.addColumns(new ArrayList(list));
    }

    /** The pager holding this column says whether its floating advert may show. */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean bean) {
        if (bean != null && imgFloatingHomeMsg != null) {
            // isVs() true hides the advert; false leaves the current visibility, so an advert
            // hidden by isFloatAdv stays hidden.
            imgFloatingHomeMsg.setVisibility(bean.isVs() ? View.GONE : imgFloatingHomeMsg.getVisibility());
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_error) {
            layout_error.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            // Retry: hide the error, show the spinner and reload the first page.
            presenter.refresh();
        }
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
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is null if initViews never ran; getNewData and getNextData still guard
            // with isFragmentActive in case a reply arrives anyway.
            presenter.cancelRequest();
        }
    }
}
