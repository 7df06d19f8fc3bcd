/*
 * Shows a tabbed pager of personal lists. The tab set depends on an int in the launch extras: 0
 * gives three reply-list tabs, 1 gives two activity-list tabs and 2 gives two comment-list tabs.
 * getBundleExtras must store the page type and column name before initView runs. initView tints
 * the toolbar from the app config and then calls setupViewPager, which builds the fragments and
 * titles from those fields. Fragments and titles are added in the same order, so tab i shows title
 * i.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import app.adapter.FragmentTabPagerAdapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.MyActivitesListFragment;
import com.raltetix.news.yuanherb.baoliao.ui.MyNewsSourceReplyFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.fragments.MyCommentListFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;

public class ViewPagerListActivity extends BaseActivity {

    @BindView(R.id.my_tipoffs_list)
    FrameLayout myTipoffsFrameLayout;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.toorbar_back_lay)
    RelativeLayout toorbar_back_lay;
    /**
     * Picks the tab set in setupViewPager; any value other than 0, 1 or 2 leaves the pager without
     * an adapter.
     */
    private int pageType = 0;
    /**
     * Used as the screen title and passed to each reply-list fragment; null if the extras lack it.
     */
    private  String columnName;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    /**
     * Filled by setupViewPager, where index i of this list pairs with index i of tabTitles in the
     * adapter.
     */
    ArrayList fragments = new ArrayList();
    ArrayList tabTitles = new ArrayList();
    /**
     * Argument key read by the comment-list fragments to choose their list; it holds the same text
     * as the extra key read in getBundleExtras.
     */
    public static final String PAGETYPE = "pageType";
    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }
    @Override
    protected String ActivityTitle() {
        return columnName;
    }
    @Override
    protected void getBundleExtras(Bundle extras) {
        columnName = extras.getString("columnName");
        // Bundle.getInt returns 0 when the key is absent, so a launch without it opens the reply
        // tabs.
        pageType= extras.getInt("pageType");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_viewpager_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        setStatusBar();
        setTopStatusBar(findViewById(R.id.status_bar_view));
        ReaderApplication readApp = this.readApp;


        int toolbarBgColor;
        int indicatorColor;
        // Two colour schemes. If the configured toolbar background is the theme colour, the bar
        // takes dialogColor, and the tabs and back icon use the light or dark item background so
        // they stand out against it. Otherwise the bar takes the configured colour, and the tabs
        // and icon take dialogColor. Color.parseColor throws on a string it cannot read.
        if(readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            toolbarBgColor = dialogColor;
            indicatorColor = getResources().getColor(this.readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.item_bg_color_light);
            left_back.setColorFilter(indicatorColor);
        }else{
            toolbarBgColor = Color.parseColor(this.readApp.configBean.TopOldSetting.toolbar_bg);
            indicatorColor = dialogColor;
            left_back.setColorFilter(indicatorColor);
        }
         toorbar_back_lay.setBackgroundColor(toolbarBgColor);
        //修改 tab_title 未选中和选中的颜色
        xTablayout.c0(indicatorColor, indicatorColor);
        //修改 indicator 的颜色
        xTablayout.setSelectedTabIndicatorColor(indicatorColor);


        // Runs after the colours are set; the lists only grow, so a second call would append
        // another set of fragments and titles.
        setupViewPager();

        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }
    private void setupViewPager() {
        Fragment fragment;
        // All three tabs use the same fragment class and differ only by replyType 1, 2 or 3 in
        // their arguments; tab order follows the order they are added.
        if(pageType==0){
            fragment = new MyNewsSourceReplyFragment();//咨询回复 设置
            Bundle args = new Bundle();
            args.putString("columnName", columnName);
            args.putInt("replyType",1);
            fragment.setArguments(args);
            Fragment fragment2 = new MyNewsSourceReplyFragment();
            Bundle args2 = new Bundle();
            args2.putInt("replyType",2);
            args2.putString("columnName", columnName);
            fragment2.setArguments(args2);
            Fragment fragment3 = new MyNewsSourceReplyFragment();
            Bundle args3 = new Bundle();
            args3.putInt("replyType",3);
            args3.putString("columnName", columnName);
            fragment3.setArguments(args3);
             fragments.add(fragment);
             fragments.add(fragment2);
             fragments.add(fragment3);
             tabTitles.add("待回复");
             tabTitles.add("已回复");
             tabTitles.add("未通过");
         }else if(pageType==1) {
             // Titles go in first here because each fragment's arguments copy its tab title from
             // tabTitles.
             tabTitles.add("我报名的活动");
             tabTitles.add("我收藏的活动");
            //活动报名 设置
           MyActivitesListFragment myActivitesListFragment = new MyActivitesListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("thisAttID", -1);
            bundle.putString("activites_columnName", (String) tabTitles.get(0));
            // currentViewpagerIndex matches this fragment's position in the pager;
            // collectListOrMyActivitesList is 1 here and 0 for the second tab.
            bundle.putInt("currentViewpagerIndex", 0);
            bundle.putInt("collectListOrMyActivitesList", 1);
            myActivitesListFragment.setArguments(bundle);
            fragments.add(myActivitesListFragment);

            MyActivitesListFragment collectListFragment = new MyActivitesListFragment();
            Bundle binds = new Bundle();
            binds.putInt("thisAttID", -1);
            binds.putString("theParentColumnName", (String) tabTitles.get(1));
            binds.putInt("currentViewpagerIndex", 1);
            binds.putInt("collectListOrMyActivitesList", 0);
            collectListFragment.setArguments(binds);
            fragments.add(collectListFragment);
        }else if(pageType==2){
            tabTitles.add("我的评论");
            tabTitles.add("评论回复");
            //我的评论 设置
            MyCommentListFragment myCommentListFragment = new MyCommentListFragment();
            Bundle bundle = new Bundle();
            // PAGETYPE 0 for the first tab and 1 for the second selects which comment list each
            // fragment loads.
            bundle.putInt(PAGETYPE, 0);
            myCommentListFragment.setArguments(bundle);
            fragments.add(myCommentListFragment);
         //评论回复 设置
            MyCommentListFragment myCommentList = new MyCommentListFragment();
            Bundle binds = new Bundle();
            binds.putInt(PAGETYPE, 1);
            myCommentList.setArguments(binds);
            fragments.add(myCommentList);
        }

        // Skips adapter setup when no page type matched, leaving the pager and tabs empty.
        if(fragments!=null&&fragments.size()>0) {
            FragmentTabPagerAdapter fragmentTabPagerAdapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

            vpNews.setAdapter(fragmentTabPagerAdapter);
            xTablayout.setupWithViewPager(vpNews);
        }

    }
    @Override
    protected void initData() {

    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }
@Override
protected void onResume() {
    super.onResume();
}
}
