/*
 * Hosts SportDetailFragment as a full screen. It keeps the launch extras, makes the status bar
 * translucent and swaps the fragment into the layout's frame with those extras as its arguments.
 * The other BaseActivity hooks are empty or return fixed values: there is no title and no up
 * navigation.
 */
package com.raltetix.news.yuanherb.activites.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;

public class SportDetailActivity extends BaseActivity {

    private Bundle extras;

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }


    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }


    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }


    @Override
    protected String ActivityTitle() {
        return "";
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            this.extras = extras;
        }
    }


    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        // With a translucent status bar the page draws beneath it, which is why the fragment
        // offsets its top bar by the status bar height when hosted here.
        ScreenUtils.setTranslucentStatusBar(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction supportFragmentManagerTransaction = supportFragmentManager.beginTransaction();
        Fragment fragment = new SportDetailFragment();
        // The same Bundle is handed on, so keys like "url", "column" and "Column" must be set by
        // whoever starts this activity.
        fragment.setArguments(extras);
        supportFragmentManagerTransaction.replace(R.id.frame_layout, fragment);
        // Allowing state loss lets the commit go through even after the activity state was saved,
        // at the cost of the transaction possibly being lost on restore.
        supportFragmentManagerTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.sport_detail_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

}
