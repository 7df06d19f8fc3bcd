/*
 * Shows the signed-in user's own questions and follows, or a list of recommended columns when both
 * lists are empty. initData asks the presenter for both lists. The two replies can arrive in
 * either order; each appends into questionList or followsList and sets its loaded flag, and only
 * when both flags are set does showContentIfLoaded pick a view. With data, the top bar becomes a
 * two-column switch tied to a ViewPager holding a question fragment and a follows fragment, which
 * receive the gathered lists as arguments. Without data, a column-list fragment goes into the
 * recommend container. switchTab keeps the tab backgrounds, selection, text colors and underline
 * in step with the current page.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.quanerioPlus.bean.MyQuaneRioFollowsBean;
import com.raltetix.news.yuanherb.quanerioPlus.bean.MyQuaneRioQuestionBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import app.quanerio.MyQuaneRioPresenter;
import askbarview.MyQuaneRioListener;
import askbarview.MyQuaneRioView;
import logging.Logger;

public class MyQuaneRioPlusActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyQuaneRioListener, MyQuaneRioView {
    private MyQuaneRioPagerAdapter pagerAdapter;
    @BindView(R.id.my_quanerio_plus_recommend_list)
    FrameLayout myQuanerioPlusRecommendList;
    @BindView(R.id.my_quanerio_data_list)
    LinearLayout myQuanerioDataList;
    @BindView(R.id.ll_my_quanerio_plus_loading)
    View llMyQuanerioPlusLoading;
    @BindView(R.id.tv_my_quanerio_plus_question)
    TextView tvMyQuanerioPlusQuestion;
    @BindView(R.id.tv_my_quanerio_plus_follow)
    TextView tvMyQuanerioPlusFollow;
    @BindView(R.id.my_quanerio_plus_question_follow)
    LinearLayout myQuanerioPlusQuestionFollow;
    @BindView(R.id.vp_my_quanerio_plus)
    ViewPager vpMyQuanerioPlus;
    private String columnName;
    /**
     * Sent as the first argument of both presenter loads in initData; it stays 0 here, so the
     * initial requests send "0".
     */
    private int currentTab = 0;
    /**
     * Stays "-1" when no account is available; set from the account in initData and again on every
     * onResume.
     */
    private String uid = "-1";
    /**
     * Set by the matching reply callback and cleared with followsLoaded in showContentIfLoaded, so
     * the view choice runs once per pair of replies.
     */
    private boolean questionLoaded = false;
    private boolean followsLoaded = false;
    /**
     * Raw lists that collect reply entries; they must stay ArrayList instances, since
     * initFragments casts them to ArrayList for putSerializable.
     */
    private List followsList = new ArrayList();
    private List questionList = new ArrayList();

    /**
     * Built in initFragments and served in order by the pager adapter: index 0 is questions and
     * index 1 is follows, matching the top-bar column indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Created in initView before any tab switch; switchTab swaps these two between the tab labels.
     */
    private LayerDrawable selectedTabBackground;
    private LayerDrawable normalTabBackground;
    private MyQuaneRioQuestionListFragment questionFragment;
    private MyQuaneRioFollowsListFragment followsFragment;

    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    private MyQuaneRioPresenter presenter;

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Read from the launching extras and returned as the activity title by ActivityTitle.
        columnName = extras.getString("columnName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_quanerio_plus;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return columnName;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }


    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    /**
     * Passes the gathered lists in the argument bundles so each fragment starts with them without
     * a new request; the add order fixes the page indices.
     */
    private void initFragments() {
        questionFragment = new MyQuaneRioQuestionListFragment();
        Bundle questionArgs = new Bundle();
        questionArgs.putSerializable("my_quanerio_question_list_data", (ArrayList) this.questionList);
        questionFragment.setArguments(questionArgs);

        followsFragment = new MyQuaneRioFollowsListFragment();
        Bundle followsArgs = new Bundle();
        followsArgs.putSerializable("my_quanerio_follows_list_data", (ArrayList) this.followsList);
        followsFragment.setArguments(followsArgs);
        fragments.add(questionFragment);
        fragments.add(followsFragment);
    }


    /**
     * Fallback when both replies came back empty: hides the data and loading views and shows the
     * column list, whose arguments mark it as opened from this screen.
     */
    private void showRecommendColumns() {
        myQuanerioDataList.setVisibility(View.GONE);
        myQuanerioPlusRecommendList.setVisibility(View.VISIBLE);
        llMyQuanerioPlusLoading.setVisibility(View.GONE);
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = new QuaneRioPlusColumnListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAddTopImage", true);
        bundle.putBoolean("isFromMyQuanerio", true);
        bundle.putBoolean("isFromMyAsk",true);
        fragment.setArguments(bundle);
        // A reply can arrive after the user has left, so the commit is skipped on a finishing or
        // destroyed activity.
        if (!isDestroyed() && !isFinishing()) {
            // put the recommended columns into the container
            fragmentManager.beginTransaction().replace(R.id.my_quanerio_plus_recommend_list, fragment).commit();
        }
    }

    private void showMyQuanerioTabs() {
        myQuanerioDataList.setVisibility(View.VISIBLE);
        // The in-page tab strip is hidden; the top bar's title and right text become the two tab
        // labels, and the right one takes the title's colors.
        myQuanerioPlusQuestionFollow.setVisibility(View.GONE);
        final ColorStateList oder = tv_title.getTextColors();
        tv_title_right.setTextColor(oder);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title.setText("我的提问");
        tv_title_right.setText("我的关注");

        // Top-bar column clicks move the pager, and page changes come back through onPageSelected
        // to switchTab.
        openTopBarTwoColumnSwitch();
        switchTopBarTwoColumnUnderLine(0);
        setTopBarTwoColumnClickListener(new BaseActivity.TopBarTwoColumnClickListener() {
            @Override
            public void onColumnClick(int index) {
                vpMyQuanerioPlus.setCurrentItem(index);
            }
        });
        myQuanerioPlusRecommendList.setVisibility(View.GONE);
        llMyQuanerioPlusLoading.setVisibility(View.GONE);

        // listen for page changes
        vpMyQuanerioPlus.addOnPageChangeListener(this);
        // The fragments must exist before the adapter is attached, since getCount and getItem read
        // the fragments list.
        initFragments();
        switchTab(0);
        pagerAdapter = new MyQuaneRioPagerAdapter(getSupportFragmentManager());
        vpMyQuanerioPlus.setAdapter(pagerAdapter);

    }

    @Override
    protected void initView() {
        setStatusBar();
        // Starts in the loading state, with neither the data list nor the recommend list shown,
        // until both replies arrive.
        myQuanerioDataList.setVisibility(View.GONE);
        myQuanerioPlusRecommendList.setVisibility(View.GONE);
        llMyQuanerioPlusLoading.setVisibility(View.VISIBLE);

        // Each tab background puts a full-size color layer under a cover layer inset 2 pixels from
        // the bottom, so only a 2-pixel strip of the lower layer shows as an underline:
        // dialogColor for the selected tab, text_color_ddd for the other.
        ShapeDrawable leftDrawable = new ShapeDrawable();
        leftDrawable.getPaint().setStyle(Paint.Style.FILL);
        leftDrawable.getPaint().setColor(dialogColor);
        ShapeDrawable rightDrawable = new ShapeDrawable();
        rightDrawable.getPaint().setStyle(Paint.Style.FILL);
        rightDrawable.getPaint().setColor(getResources().getColor(R.color.text_color_ddd));
        ShapeDrawable bgDrawable = new ShapeDrawable();
        bgDrawable.getPaint().setStyle(Paint.Style.FILL);
        // The cover layer uses item_bg_color_dark in dark mode and white otherwise.
        bgDrawable.getPaint().setColor(readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : getResources().getColor(R.color.white));

        Drawable[] selectedDrawables = {leftDrawable, bgDrawable};
        Drawable[] normalDrawables = {rightDrawable, bgDrawable};
        selectedTabBackground = new LayerDrawable(selectedDrawables);
        selectedTabBackground.setLayerInset(0, 0, 0, 0, 0);
        selectedTabBackground.setLayerInset(1, 0, 0, 0, 2);
        normalTabBackground = new LayerDrawable(normalDrawables);
        selectedTabBackground.setLayerInset(0, 0, 0, 0, 0);
        normalTabBackground.setLayerInset(1, 0, 0, 0, 2);
        tvMyQuanerioPlusQuestion.setBackgroundDrawable(selectedTabBackground);
        tvMyQuanerioPlusFollow.setBackgroundDrawable(normalTabBackground);

    }

    /**
     * Index 0 is the questions tab and any other index is the follows tab. For example,
     * switchTab(1) gives the follows label the selected background, the selected state and
     * dialogColor text, and gives the questions label the normal background and the selector
     * color.
     */
    private void switchTab(int index) {
        switchTopBarTwoColumnUnderLine(index);
        tvMyQuanerioPlusQuestion.setBackgroundDrawable(index == 0 ? selectedTabBackground : normalTabBackground);
        tvMyQuanerioPlusFollow.setBackgroundDrawable(index == 0 ? normalTabBackground : selectedTabBackground);
        tvMyQuanerioPlusQuestion.setSelected(index == 0);
        tvMyQuanerioPlusFollow.setSelected(index != 0);
        if (index == 0) {//我的提问
            tvMyQuanerioPlusQuestion.setTextColor(dialogColor);
            tvMyQuanerioPlusFollow.setTextColor(getResources().getColor(R.color.selector_ask_bar_follow_btn_textcolor));
        } else {//我的关注
            tvMyQuanerioPlusFollow.setTextColor(dialogColor);
            tvMyQuanerioPlusQuestion.setTextColor(getResources().getColor(R.color.selector_ask_bar_follow_btn_textcolor));
        }
    }

    /**
     * Clears both flags first, so a fresh pair of replies is needed to run it again. Example: 3
     * question entries and 0 follow entries make questionList non-empty, so the tabs are shown; 0
     * and 0 lead to the recommended columns.
     */
    private synchronized void showContentIfLoaded() {
        questionLoaded = false;
        followsLoaded = false;
        if ((questionList != null && questionList.size() > 0) || (followsList != null && followsList.size() > 0)) {
            showMyQuanerioTabs();
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-setMyQuanerioDataList-0");
        } else {
            showRecommendColumns();
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-setMyQuanerioDataList-1");
        }
    }


    @OnClick({R.id.tv_my_quanerio_plus_question, R.id.tv_my_quanerio_plus_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_quanerio_plus_question:
                switchTab(0);
                vpMyQuanerioPlus.setCurrentItem(0);
                break;
            case R.id.tv_my_quanerio_plus_follow:
                switchTab(1);
                vpMyQuanerioPlus.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getAccountInfo() != null)
            uid = "" + getAccountInfo().getUid();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        switchTab(index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null)
            uid = "" + getAccountInfo().getUid();
        // Both loads are issued together, and their replies meet in the two callbacks below.
        presenter = new MyQuaneRioPresenter(mContext, this, this);
        presenter.loadFollows(currentTab + "", uid + "");
        presenter.loadQuestions(currentTab + "", uid + "");
    }

    @Override
    public void getMyQuaneRioQuestionList(List<MyQuaneRioQuestionBean.ListEntity> list) {
        questionLoaded = true;
        if (list != null && list.size() > 0) {
            questionList.addAll(list);
        }
        if (questionLoaded && followsLoaded) {
            showContentIfLoaded();
        }
    }

    @Override
    public void getMyQuaneRioFollowsList(List<MyQuaneRioFollowsBean.ListEntity> list) {
        followsLoaded = true;
        if (list != null && list.size() > 0) {
            followsList.addAll(list);
        }
        if (questionLoaded && followsLoaded) {
            showContentIfLoaded();
        }
    }

    /**
     * Serves the prebuilt fragments; getItem returns the same instances from the list instead of
     * creating new ones.
     */
    private class MyQuaneRioPagerAdapter extends FragmentStatePagerAdapter {
        // page count
        @Override
        public int getCount() {
            return fragments.size();
        }

        // fragment for the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        private MyQuaneRioPagerAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
