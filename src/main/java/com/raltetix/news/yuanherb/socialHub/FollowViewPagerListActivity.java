/*
 * Shows two pages of followed accounts in a swipeable pager. Each page is a
 * SocialUserListFragment, and its "listDataType" argument of "follow" or "reporter" tells it which
 * list to show. initView colours the top bar and its two tab labels from the configured toolbar
 * colour. initData builds the pages and the adapter, then registers this activity as the
 * page-change listener. Tapping a tab label moves the pager to index 0 or 1, and each page change
 * updates the underlines through showOrHideView, so the order the pages are added must match those
 * indexes.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.PageInfo;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the pager's OnPageChangeListener; only onPageSelected does any work.
 */
public class FollowViewPagerListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private Bundle extras;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.my_follow_user)
    TextView my_follow_user;
    @BindView(R.id.my_follow_user_view)
    View my_follow_user_view;
    @BindView(R.id.my_follow_reporter)
    TextView my_follow_reporter;
    @BindView(R.id.reporter_view)
    View reporter_view;
    @BindView(R.id.viewpager)
    ViewPagerSlide viewPager;
    /**
     * An untyped list of PageInfo entries. The adapter casts each element back to PageInfo, so
     * nothing else may be added. Index order is the tab order assumed by onClick and
     * showOrHideView.
     */
    private List pageInfos = new ArrayList<>();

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
        return null;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.follow_viewpager_list_activity;
    }

    @Override
    protected void initView() {
        setupNavigationBarBehavior(findViewById(R.id.parent_layout));
        setStatusBar();
        setTopStatusBar(findViewById(R.id.status_bar_view));
        // If the configured toolbar colour counts as the theme colour, only the bar background
        // takes dialogColor. Otherwise the bar uses the configured colour, and the labels,
        // underlines and back arrow take dialogColor.
        if(ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)){
            top_layout.setBackgroundColor(dialogColor);
        }else{
            // Color.parseColor throws IllegalArgumentException when toolbar_bg is not a parsable
            // colour string.
            top_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            my_follow_user.setTextColor(dialogColor);
            my_follow_user_view.setBackgroundColor(dialogColor);
            left_back.setColorFilter(dialogColor);
            my_follow_reporter.setTextColor(dialogColor);
            reporter_view.setBackgroundColor(dialogColor);
            // With themeGray equal to 1, the bar is repainted with dialogColor and the labels and
            // underlines switch to white_dark. This overrides the tints applied just above, while
            // the back arrow keeps its dialogColor filter.
            if(themeData.themeGray==1){
                top_layout.setBackgroundColor(dialogColor);
                my_follow_user.setTextColor(getResources().getColor(R.color.white_dark));
                my_follow_user_view.setBackgroundColor(getResources().getColor(R.color.white_dark));
                my_follow_reporter.setTextColor(getResources().getColor(R.color.white_dark));
                reporter_view.setBackgroundColor(getResources().getColor(R.color.white_dark));
            }
        }
    }

    @Override
    protected void initData() {
        Fragment followUserFragment = new SocialUserListFragment();
        Bundle followUserArgs = new Bundle();
        followUserArgs.putString("listDataType", "follow");
        followUserFragment.setArguments(followUserArgs);
        Fragment followReporterFragment = new SocialUserListFragment();
        Bundle followReporterArgs = new Bundle();
        followReporterArgs.putString("listDataType", "reporter");
        followReporterFragment.setArguments(followReporterArgs);
        // Clearing first means a second initData call rebuilds the two pages instead of appending
        // a duplicate pair.
        pageInfos.clear();
        pageInfos.add(new PageInfo("关注的用户", followUserFragment));
        pageInfos.add(new PageInfo("关注的记者", followReporterFragment));

        // FragmentPagerAdapter first looks in the fragment manager for a fragment it already
        // created at a position. getItem therefore supplies the two instances built above only
        // when no such fragment exists.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return pageInfos.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                PageInfo pageInfo = (PageInfo) pageInfos.get(position);
                return pageInfo.title;
            }

            @Override
            public Fragment getItem(int position) {
                PageInfo pageInfo = (PageInfo) pageInfos.get(position);
                return pageInfo.fragment;
            }
        });
        // The listener is added after the adapter, so no onPageSelected arrives for the starting
        // page 0. The underline visibility from the layout stays in place until the first page
        // change.
        viewPager.addOnPageChangeListener(FollowViewPagerListActivity.this);

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Null extras leave any previously stored bundle in place.
        if (extras != null) {
            this.extras = extras;
        }
    }

    @OnClick({R.id.left_back, R.id.my_follow_user, R.id.my_follow_reporter})
    public void onClick(View v) {
        // Label clicks only move the pager. The underline switch follows from onPageSelected, so a
        // swipe and a tap update the tabs the same way.
        switch (v.getId()) {
            case R.id.left_back:
                this.finish();
                break;
            case R.id.my_follow_user:
                viewPager.setCurrentItem(0);
                break;
            case R.id.my_follow_reporter:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showOrHideView(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows the selected tab's underline and sets the other to INVISIBLE, which keeps its layout
     * space so the labels do not move. Any position other than 0 or 1 changes nothing. The
     * visibility checks skip calls that would not change the current state.
     */
    public void showOrHideView(int position) {
        if (position == 0) {
            if (my_follow_user_view.getVisibility() != View.VISIBLE) {
                my_follow_user_view.setVisibility(View.VISIBLE);
            }
            if (reporter_view.getVisibility() != View.INVISIBLE) {
                reporter_view.setVisibility(View.INVISIBLE);
            }
        } else if (position == 1) {
            if (reporter_view.getVisibility() != View.VISIBLE) {
                reporter_view.setVisibility(View.VISIBLE);
            }
            if (my_follow_user_view.getVisibility() != View.INVISIBLE) {
                my_follow_user_view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
