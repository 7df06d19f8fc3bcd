/*
 * Picks one of two list fragments from the "mctype" extra, passes it the launch extras unchanged
 * as arguments in my_member_center_container, and takes the bar title from the config's
 * user-center settings for the same type.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.fragments.MyCollectFragment;
import com.raltetix.news.yuanherb.memberCenter.ui.fragments.MyCommentListFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * The user's own lists, picked by "mctype": 1 my comments (MyCommentListFragment), 4 my
 * collection (MyCollectFragment). The title is the user-center entry's name from the config.
 */
public class MyMemberCenterActivity extends BaseActivity {
    /**
     * The only two types handled; other values fall to the collection branch.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_COLLECT = 4;
    private Bundle extras = new Bundle();
    /**
     * Collection is the default both here and when the extra is absent.
     */
    private int mctype = TYPE_COLLECT;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        // getInt with a default gives 4 when "mctype" is missing.
        mctype = data.getInt("mctype", TYPE_COLLECT);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_member_center_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        // Only 1 selects comments; every other value, e.g. 2 or 4, shows the collection, so the
        // title below stays in step.
        Fragment fragment = mctype == TYPE_COMMENT ? new MyCommentListFragment() : new MyCollectFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.my_member_center_container, fragment).commit();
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
        // Same test as initView: 1 gives the comment entry's name, any other type the collection
        // entry's name.
        return mctype == TYPE_COMMENT
                ? ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment
                : ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect;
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
