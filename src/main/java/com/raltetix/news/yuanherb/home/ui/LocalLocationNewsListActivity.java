/*
 * Takes the launch extras unchanged as the arguments of a NewsColumnListFragment placed in
 * local_location_news_container, and titles the bar with the name of the Column found under
 * "column".
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * The local ("本地") news of the user's place, opened from a column: NewsColumnListFragment shows
 * the "column" it is given. layout_error is hidden by the list once local articles arrive.
 */
public class LocalLocationNewsListActivity extends BaseActivity {
    /**
     * Replaced by the launch extras, so the fragment gets the very Bundle the activity received,
     * not a copy.
     */
    private Bundle extras = new Bundle();
    private String title;
    @BindView(R.id.layout_error)
    public LinearLayout layout_error;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        // instanceof is false for a missing or differently typed value, which leaves title null
        // instead of throwing a ClassCastException.
        if (data.getSerializable("column") instanceof Column) {
            // The value is fetched a second time for the cast; columnName may itself be null.
            title = ((Column) data.getSerializable("column")).columnName;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.local_location_news_list_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        NewsColumnListFragment fragment = new NewsColumnListFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.local_location_news_container, fragment).commit();
    }

    @Override
    protected void initData() {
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
        // Null turns into an empty title; an empty name passes through as is.
        return title == null ? "" : title;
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
