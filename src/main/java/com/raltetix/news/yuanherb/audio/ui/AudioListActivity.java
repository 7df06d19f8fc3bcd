/*
 * Hosts AudioListFragment alone on a screen: the launching extras become the fragment's arguments
 * unchanged, and the title extra becomes the screen title.
 */
package com.raltetix.news.yuanherb.audio.ui;

import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * An "音频" (audio) column opened on its own: AudioListFragment lists the albums of "columnID";
 * "title" is the column's name.
 */
public class AudioListActivity extends BaseActivity {
    /**
     * Starts as an empty Bundle, so initView has arguments to hand over even if getBundleExtras
     * never runs.
     */
    private Bundle extras = new Bundle();
    private String title;

    @Override
    protected void getBundleExtras(Bundle data) {
        // The same Bundle object is kept, so columnID and any other key reach the fragment as
        // sent.
        extras = data;
        title = data.getString("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.audio_list_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        AudioListFragment fragment = new AudioListFragment();
        fragment.setArguments(extras);
        // replace, not add, so the container holds just this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.audio_list_container, fragment).commit();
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
        // A missing title shows as an empty title rather than null.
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
