package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * One news column opened on its own: NewsColumnListFragment shows the column ("column") it is
 * given. A video in the list going full screen hides this screen's bar (hideShowFullScreenViews)
 * and makes back return to portrait first (changeFullFlag).
 */
public class NewsColumnListActivity extends BaseActivity {
    private Bundle extras = new Bundle();
    private Column column;
    /** Set through changeFullFlag while a list video plays full screen. */
    public boolean isVideoFull = false;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        if (data.getSerializable("column") instanceof Column) {
            column = (Column) data.getSerializable("column");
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
        NewsColumnListFragment fragment = new NewsColumnListFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_column_list_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    /** true (portrait) shows the bar and leaves full screen; false hides both. */
    public void hideShowFullScreenViews(boolean isShow) {
        if (mToolbar != null) {
            mToolbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (isShow) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void changeFullFlag(boolean isFull) {
        isVideoFull = isFull;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isVideoFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isVideoFull = false;
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
        return column != null && column.columnName != null ? column.columnName : "";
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
