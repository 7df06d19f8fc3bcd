/*
 * Hosts one fragment whose type is chosen from the launch extras. A listDataType of
 * "socialNewPage" shows SocialHubPagerFragment, and any other non-empty listDataType shows
 * SocialUserListFragment with that type passed on. A missing or empty listDataType shows
 * MoreSocialListFragment with the fromSelectSocial flag. Extras are stored in getBundleExtras and
 * used in initView, so they must be read before the view is set up.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

public class MoreSocialActivity extends BaseActivity {
    private String title;
    private boolean fromSelectSocial;
    private String listDataType;
    Fragment contentFragment;
    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        // When no title extra, or an empty one, was supplied, a fixed default title is used.
        return StringUtils.isEmpty(title) ? "发现更多" : title;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            // getBoolean yields false when the key is absent, so the list opens in its normal
            // mode.
            fromSelectSocial=extras.getBoolean("fromSelectSocial");
            listDataType=extras.getString("listDataType");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.more_social_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        setStatusBar();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundle=new Bundle();
        if(!StringUtils.isEmpty(listDataType)){
            if("socialNewPage".equals(listDataType)){
                contentFragment = new SocialHubPagerFragment();
            }else {
                contentFragment = new SocialUserListFragment();
                bundle.putString("listDataType", listDataType);
            }
        }else {
            contentFragment = new MoreSocialListFragment();
            bundle.putBoolean("fromSelectSocial",fromSelectSocial);
        }
        // The bundle is attached even when it is empty, which is the case on the
        // SocialHubPagerFragment path.
        contentFragment.setArguments(bundle);
        // replace removes any fragment already in frame_layout, so only the newly chosen fragment
        // remains.
        transaction.replace(R.id.frame_layout, contentFragment);
        transaction.commit();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void initData() {

    }
}
