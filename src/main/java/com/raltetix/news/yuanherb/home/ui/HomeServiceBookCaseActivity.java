/*
 * Copies the launch extras into a fresh argument bundle, renaming a key where needed, and shows
 * HomeServiceBookCaseFragment with it in home_service_container; the resolved title is passed on
 * and also shown in the bar.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

/**
 * A "书架" (bookcase) column opened on its own: HomeServiceBookCaseFragment shows the column
 * ("column", a NewColumn, handed on as "NewColumn") and "thisAttID"; "theParentColumnName" or
 * "title" is the title.
 */
public class HomeServiceBookCaseActivity extends BaseActivity {
    /**
     * Filled in getBundleExtras and handed to the fragment in initView, so it is complete only
     * after the extras have been read.
     */
    private Bundle args = new Bundle();
    private String title;

    @Override
    protected void getBundleExtras(Bundle data) {
        // Decided by key presence, not value: if "theParentColumnName" is present but null,
        // "title" is not consulted and the bar title ends up empty.
        title = data.containsKey("theParentColumnName") ? data.getString("theParentColumnName") : data.getString("title");
        // 0 when the key is absent.
        args.putInt("thisAttID", data.getInt("thisAttID"));
        args.putString("theParentColumnName", title);
        // The caller's "column" is stored under "NewColumn"; a missing column gives null there.
        args.putSerializable("NewColumn", data.getSerializable("column"));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.home_service_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        HomeServiceBookCaseFragment fragment = new HomeServiceBookCaseFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.home_service_container, fragment).commit();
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
        // Null or empty gives "".
        return StringUtils.isEmpty(title) ? "" : title;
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
