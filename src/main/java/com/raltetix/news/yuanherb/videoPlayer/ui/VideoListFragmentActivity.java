package com.raltetix.news.yuanherb.videoPlayer.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * A "视频" (video) column opened on its own: its video list is NewsColumnRvListFragment with the
 * player on, given "column" and the column id ("thisAttID"); "columnName" is the title. A video
 * going full screen hides this screen's bar (setTabViewVisible) and makes back return to
 * portrait first (changeFullFlag).
 */
public class VideoListFragmentActivity extends BaseActivity {
    private Bundle extras = new Bundle();
    private Column column;
    /** Set through changeFullFlag while a list video plays full screen. */
    public boolean isVideoFull = false;

    private String columnName;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        if (data.getSerializable("column") instanceof Column) {
            column = (Column) data.getSerializable("column");
        }
        columnName = data.getString("columnName");
        extras.putString("paentcolumnID", data.getString("thisAttID"));
        extras.putBoolean("videoPlayer", true);
        extras.putInt("TopCount", 0);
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
        NewsColumnRvListFragment fragment = new NewsColumnRvListFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.news_column_list_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    /** true (portrait) shows the bar and leaves full screen; false hides both. */
    public void setTabViewVisible(boolean isShow) {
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
        return columnName != null ? columnName : (column != null && column.columnName != null ? column.columnName : "");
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
