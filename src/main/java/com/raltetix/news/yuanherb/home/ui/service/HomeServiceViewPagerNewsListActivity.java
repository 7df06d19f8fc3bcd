/*
 * Resolves the column id from the launch extras, asks ColumnPresenter2 for the sub columns, and on
 * the ColumnDataView callback builds one NewsColumnRvListFragment page per sub column behind a tab
 * strip. The presenter drives the loading, error and data callbacks; page changes update
 * currentIndex, and setViewPagerSlide lets a page lock sideways swiping of the pager.
 */
package com.raltetix.news.yuanherb.home.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback2.ColumnDataView;
import app.crypto.ColumnPresenter2;
import app.epaper.adapter.EpaperPagerAdapter;

import toast.ToastUtils;

/**
 * A service column opened full screen with its sub columns as tabs: "column" (NewColumn),
 * "columnName" (title) and "thisAttID" (the column id, as text) come from the caller. The sub
 * columns come from ColumnPresenter2; each tab is the sub column's article list. currentIndex is
 * the selected tab, which the pages compare with their "fragmentIndex".
 */
public class HomeServiceViewPagerNewsListActivity extends BaseActivity implements ColumnDataView, ViewPager.OnPageChangeListener {
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.tv_home_title)
    TextView tvHomeTitle;
    @BindView(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_news_nice_tab_contaner)
    FrameLayout flNewsNiceTabContaner;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.vp_service_news)
    ViewPagerSlide vpServiceNews;
    @BindView(R.id.main_slide_layout)
    TabSlideLayout mainSlideLayout;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Reset to 0 on each new page set and updated by onPageSelected.
     */
    public int currentIndex = 0;
    private NewColumn column;
    private String columnName;
    private int thisAttID;
    private ColumnPresenter2 presenter;
    /**
     * Passed to each new EpaperPagerAdapter and cleared before every rebuild.
     */
    private final ArrayList titles = new ArrayList();

    @Override
    protected void getBundleExtras(Bundle extras) {
        column = (NewColumn) extras.getSerializable("column");
        columnName = extras.getString("columnName");
        String attId = extras.getString("thisAttID");
        // A non-empty "thisAttID" wins and must be digits, since Integer.parseInt throws
        // otherwise; when it is null or empty the column's columnID is used, and 0 if there is no
        // column. Example: "12" gives 12; null with a column of id 7 gives 7.
        thisAttID = StringUtils.isEmpty(attId) ? (column != null ? column.columnID : 0) : Integer.parseInt(attId);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_service_view_pager_news_list_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        contentInitProgressbar.setIndicatorColor(dialogColor);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs are not
        // rebuilt on every swipe.
        vpServiceNews.setOffscreenPageLimit(2);
        vpServiceNews.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        // thisAttID must be resolved by now, since the presenter is built around it.
        presenter = new ColumnPresenter2(this, 0, false, mContext, this, thisAttID, readApp);
        // ColumnPresenter2 starts its column request from onDestroy.
        presenter.onDestroy();
    }

    @Override
    public void showColumnData(NewColumn currentColumn, ArrayList columns, ArrayList listCache, ArrayList otherAttChannelID,
                               HashMap columnMap, int startIndex, boolean isInsertAds) {
        // The presenter's current column replaces the one from the extras, so the title fallback
        // uses it.
        column = currentColumn;
        // Cleared first so a repeated callback does not append a second set of titles.
        titles.clear();
        ArrayList fragments = new ArrayList();
        for (int i = 0; i < columns.size(); i++) {
            NewColumn child = (NewColumn) columns.get(i);
            titles.add(child.columnName);
            NewsColumnRvListFragment fragment = new NewsColumnRvListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("videoPlayer", false);
            bundle.putInt("TopCount", child.topCount);
            // Index i matches the adapter position, since fragments and titles are filled in the
            // same order.
            bundle.putInt("fragmentIndex", i);
            // The page receives the converted form of the NewColumn, not the NewColumn itself.
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(child));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        vpServiceNews.setAdapter(new EpaperPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The strip starts at page 0 with two empty lists; the theme's gray flag picks the last
        // argument.
        mainSlideLayout.setViewPagerWithTitles(vpServiceNews, 0, new ArrayList(), new ArrayList(), themeData.themeGray == 1 ? "2" : "0");
        // With zero or one sub column the strip is hidden, so a single page shows without tabs.
        mainSlideLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
        // Matches page 0, the page the strip was set to above.
        currentIndex = 0;
    }

    /** Turned off while a page's own content (a web page) scrolls sideways. */
    public void setViewPagerSlide(boolean slide) {
        vpServiceNews.setSlide(slide);
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        hideLoading();
        // Loading is hidden before the message is shown, so a failed request leaves no spinner.
        ToastUtils.show(message);
    }

    @Override
    public void showNetError() {
        // Only the spinner goes; no message is shown for a network error.
        hideLoading();
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected String ActivityTitle() {
        // columnName from the extras wins when non-empty; else the column's name, else "".
        return StringUtils.isEmpty(columnName) ? (column != null ? column.columnName : "") : columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
