/*
 * Shows a Q&A column as a screen of its own. getBundleExtras keeps the launch extras and takes the
 * title from the Column under "column"; initView places a QuaneRioPlusColumnListFragment in the
 * layout's container with those extras as its arguments. initData and the network callbacks do
 * nothing.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.os.Bundle;

import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * A "问答+" (Q&A) column opened on its own: QuaneRioPlusColumnListFragment gets the caller's
 * extras ("column", "cid", "isAddTopImage", "isFromMyQuanerio", ...) as its arguments; the title
 * is the column's name.
 */
public class QuaneRioPlusColumnListActivity extends BaseActivity {
    /**
     * Starts as an empty Bundle, so initView still gives the fragment arguments when no extras
     * were read.
     */
    private Bundle extras = new Bundle();
    private String title;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        // The instanceof test also rules out a missing key, so without a Column the title stays
        // null and ActivityTitle shows an empty string.
        if (data.getSerializable("column") instanceof Column) {
            title = ((Column) data.getSerializable("column")).columnName;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.news_column_list_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        QuaneRioPlusColumnListFragment fragment = new QuaneRioPlusColumnListFragment();
        // The fragment gets the same Bundle object, not a copy.
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_column_list_container, fragment).commit();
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
