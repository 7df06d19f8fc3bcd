package com.raltetix.news.yuanherb.userCenter;

import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.home.ui.HomeUserCenterFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * The user centre as a screen of its own, which the home screen opens from its user button when
 * the config's user_open_style is 1 (otherwise the side drawer shows it): HomeUserCenterFragment,
 * which counts its clicks through this screen.
 */
public class UserCenterActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle data) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.user_center_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        HomeUserCenterFragment fragment = new HomeUserCenterFragment();
        Bundle args = new Bundle();
        args.putBoolean("fromLeftInto", false);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.user_center_container, fragment).commit();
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
        return "";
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
