package com.raltetix.news.yuanherb.ai;

import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * An AI page ("url", an address StringUtils.isAiDetailUrl accepts, or the AI page the home screen
 * is asked to continue to) opened full screen in an AiFragment, so the page can open articles
 * and links; BaseActivity closes this screen when the page switches to a home column.
 */
public class AiDetailActivity extends BaseActivity {
    private Bundle extras = new Bundle();
    private String title;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        title = data.getString("columnName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.ai_detail_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        AiFragment fragment = new AiFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.ai_detail_container, fragment).commit();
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
