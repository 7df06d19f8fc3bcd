/*
 * initView labels the tabs and colours them through onPageSelected(0). initData starts both loads
 * through one MyDiscussPresenter, with this activity serving as both result views. Each callback
 * appends its items and calls showPages, which counts the arrivals. Only on the second arrival
 * does showPages fill the argument Bundles and set the pager adapter. Tab clicks move the pager,
 * and page changes recolour the tabs.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.publish.MyDiscussPresenter;
import app.topic.view.TopicDiscussListView;
import app.topic.view.TopicFollowView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicListBean;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;

/**
 * The user's "话题+" (topic) page: two pages, the user's own posts in topics
 * (MyTopicDiscussFragment, tab "myTopicTitle") and the topics the user follows
 * (MyTopicFollowFragment). "columnName" is the title. The first page of each list is loaded
 * here for the logged-in member and handed to its fragment; the pages show once both have come.
 */
public class MyTopicPlusHomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TopicDiscussListView, TopicFollowView {
    @BindView(R.id.my_topic_plus_tab_discuss)
    TextView tabDiscuss;
    @BindView(R.id.my_topic_plus_tab_follow)
    TextView tabFollow;
    @BindView(R.id.my_topic_plus_pager)
    ViewPager pager;

    private String columnName;
    private String myTopicTitle;
    /**
     * The fragments are created with the activity. Index 0 is the discussion list and index 1 the
     * followed topics, matching the indices used in onClick and onPageSelected.
     */
    private final Fragment[] pages = {new MyTopicDiscussFragment(), new MyTopicFollowFragment()};
    private final ArrayList discussList = new ArrayList();
    private final ArrayList followList = new ArrayList();
    /**
     * Counts the callbacks received. The pager is built only when this reaches 2, so the order in
     * which the two lists arrive does not matter.
     */
    private int loaded = 0;

    @Override
    protected void getBundleExtras(Bundle data) {
        columnName = data.getString("columnName");
        // Falls back to "我的话题" for the tab and title when the extra is missing.
        myTopicTitle = data.getString("myTopicTitle", "我的话题");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_topic_plus_home_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        tabDiscuss.setText(myTopicTitle);
        tabFollow.setText("我的关注");
        pager.addOnPageChangeListener(this);
        // Called by hand because the listener fires only on a change, so page 0 would otherwise
        // start with neither tab marked selected.
        onPageSelected(0);
    }

    @Override
    protected void initData() {
        String uid = "" + getAccountInfo().getUid();
        MyDiscussPresenter presenter = new MyDiscussPresenter(mContext, this, this);
        presenter.loadMyDiscussList(uid, "0", null);
        presenter.loadMyFollowList(uid, "0");
    }

    @Override
    public void getTopicDiscussList(TopicDetailDiscussListResponse response) {
        // A null response or list still goes on to showPages, so a failed load counts as arrived
        // and its page opens empty.
        if (response != null && response.getList() != null) {
            discussList.addAll(response.getList());
        }
        showPages();
    }

    @Override
    public void getTopicFollow(TopicListBean response) {
        if (response != null && response.getList() != null) {
            followList.addAll(response.getList());
        }
        showPages();
    }

    /** Once both lists have come, hands each to its fragment as its first page and shows the pages. */
    private void showPages() {
        // The first call makes loaded 1 and returns; the second makes it 2 and falls through.
        if (++loaded < 2) {
            return;
        }
        Bundle discuss = new Bundle();
        discuss.putSerializable("my_topic_discuss_list_data", discussList);
        discuss.putBoolean("isHasTopicDetail", false);
        pages[0].setArguments(discuss);
        Bundle follow = new Bundle();
        follow.putSerializable("my_topic_follow_list_data", followList);
        follow.putSerializable("column_name", columnName);
        pages[1].setArguments(follow);
        // The adapter is set only here, so the pager has no pages until both loads have reported.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }

    @OnClick({R.id.my_topic_plus_tab_discuss, R.id.my_topic_plus_tab_follow})
    public void onClick(View view) {
        // Any click other than on the discussion tab selects page 1.
        pager.setCurrentItem(view.getId() == R.id.my_topic_plus_tab_discuss ? 0 : 1);
    }

    @Override
    public void onPageSelected(int position) {
        tabDiscuss.setSelected(position == 0);
        tabFollow.setSelected(position == 1);
        tabDiscuss.setTextColor(position == 0 ? dialogColor : getResources().getColor(R.color.text_color_666));
        tabFollow.setTextColor(position == 1 ? dialogColor : getResources().getColor(R.color.text_color_666));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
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
        // Uses columnName unless StringUtils.isEmpty reports it empty, in which case myTopicTitle
        // is used.
        return StringUtils.isEmpty(columnName) ? myTopicTitle : columnName;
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
