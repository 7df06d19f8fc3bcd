/*
 * Hosts TopicPlusColumnListFragment so the user can pick a topic. The screen does not read the
 * select-mode keys itself: the whole extras Bundle it was started with becomes the fragment's
 * arguments. Only "title" is read here, for the bar.
 */
package com.raltetix.news.yuanherb.creation.views;

import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * The topic list for choosing the topic of a post: TopicPlusColumnListFragment in select mode
 * ("selectTopicList", the preselected "selectTopicID") sets the chosen topic as this screen's
 * result; "title" is the title.
 */
public class TopicSelectListActivity extends BaseActivity {
    /**
     * Starts as an empty Bundle, so the fragment gets a Bundle even if getBundleExtras never
     * replaced it.
     */
    private Bundle extras = new Bundle();
    private String title;

    @Override
    protected void getBundleExtras(Bundle data) {
        // The same Bundle object is handed on, so every key the caller put in reaches the
        // fragment.
        extras = data;
        title = data.getString("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.topic_select_list_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        TopicPlusColumnListFragment fragment = new TopicPlusColumnListFragment();
        fragment.setArguments(extras);
        // replace removes any fragment already in the container before adding this one. commit
        // runs the transaction later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.topic_select_list_container, fragment).commit();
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
        // No title extra gives an empty title.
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
