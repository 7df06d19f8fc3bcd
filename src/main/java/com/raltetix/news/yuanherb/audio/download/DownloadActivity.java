package com.raltetix.news.yuanherb.audio.download;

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
 * Shows two swipeable pages, finished downloads and downloads in progress, switched by two header
 * tabs whose underline views mark the current page. initData builds the page list and adapter, and
 * every page change runs showOrHideView, which moves the underline and decides whether the manage
 * button shows. The manage button toggles manageState and reports it to at most one registered
 * RightManagerClickListener. Selecting the downloading page while managing ends manage mode
 * through the same click path.
 */
public class DownloadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;

    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.my_download)
    TextView my_download;

    @BindView(R.id.my_download_view)
    View my_download_view;

    @BindView(R.id.downloading)
    TextView downloading;

    @BindView(R.id.downloading_view)
    View downloading_view;

    @BindView(R.id.right_manager)
    public TextView right_manager;

    @BindView(R.id.viewpager)
    ViewPagerSlide viewPager;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    /**
     * Raw list of PageInfo; index 0 is the downloaded page and index 1 the downloading page, an
     * order that onClick and showOrHideView depend on.
     */
    private List pages = new ArrayList();

    private RightManagerClickListener rightManagerListener;

    /**
     * True means not managing, so the next manage click enters manage mode; the listener is told
     * the value before it flips.
     */
    private boolean manageState = true;

    /**
     * Kept as a field so showOrHideView can check whether it has any items.
     */
    DownloadedFragment downloadedFragment;

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.download_manager_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {

        DownloadingFragment downloadingFragment = new DownloadingFragment();
        downloadedFragment = new DownloadedFragment();

        // Clearing first stops a repeated initData from appending a second pair of pages.
        pages.clear();
        pages.add(new PageInfo("我的下载", downloadedFragment));
        pages.add(new PageInfo("下载中", downloadingFragment));

        // The adapter reads pages on each call, so it sees the two entries added just above.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pages.size();
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return ((PageInfo)pages.get(position)).title;
            }

            @Override
            public Fragment getItem(int position) {
                return ((PageInfo)pages.get(position)).fragment;
            }

        });
        // The activity handles its own page changes; only onPageSelected does any work.
        viewPager.addOnPageChangeListener(this);
        setTopStatusBar(findViewById(R.id.status_bar_view));
    }

    @Override
    protected void initView() {
        setStatusBar();
        ReaderApplication readApp = this.readApp;
        int primaryColor;
        // For a theme color the toolbar takes dialogColor and the tabs and back arrow keep their
        // layout colors.
        if(readApp.isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg))
        {
            primaryColor = dialogColor;
            int bgColor = getResources().getColor(readApp.isDarkMode? R.color.item_bg_color_dark : R.color.item_bg_color_light);
        }
        else
        {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as an empty one.
            primaryColor = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg);

            my_download.setTextColor(dialogColor);
            my_download_view.setBackgroundColor(dialogColor);

            downloading.setTextColor(dialogColor);
            downloading_view.setBackgroundColor(dialogColor);

            left_back.setColorFilter(dialogColor);
        }
        top_layout.setBackgroundColor(primaryColor);
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }


    @OnClick({R.id.left_back, R.id.my_download, R.id.downloading, R.id.right_manager})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.my_download:
                // Changing the page fires onPageSelected, which updates the underlines and the
                // manage button.
                viewPager.setCurrentItem(0);
                break;
            case R.id.downloading:
                viewPager.setCurrentItem(1);
                break;
            // Trace: the first click sees true, sets the label to "取消", sends true and stores
            // false; the next click restores "管理", sends false and stores true.
            case R.id.right_manager:
                if (manageState){
                    right_manager.setText("取消");
                }else {
                    right_manager.setText("管理");
                }
                // Without a listener the label and flag still toggle.
                if (rightManagerListener != null){
                    rightManagerListener.onManageStateChanged(manageState);
                }
                manageState = !manageState;
                break;
            default:
                break;

        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        showOrHideView(position);
    }

    /**
     * Called from onPageSelected; position 0 and 1 follow the order of pages, and any other
     * position changes nothing.
     */
    public void showOrHideView(int position){
        if (position == 0){
            if (my_download_view.getVisibility() != View.VISIBLE){
                my_download_view.setVisibility(View.VISIBLE);
            }
            if (downloading_view.getVisibility() != View.INVISIBLE){
                downloading_view.setVisibility(View.INVISIBLE);
            }
            // On the downloaded page the manage button appears only when that fragment already has
            // items to manage.
            if (downloadedFragment != null && downloadedFragment.items.size() > 0) {
                right_manager.setVisibility(View.VISIBLE);
            }else {
                right_manager.setVisibility(View.INVISIBLE);
            }
        }else if (position == 1){
            if (downloading_view.getVisibility() != View.VISIBLE){
                downloading_view.setVisibility(View.VISIBLE);
            }
            if (my_download_view.getVisibility() != View.INVISIBLE){
                my_download_view.setVisibility(View.INVISIBLE);
            }
            // The manage button is always hidden on the downloading page.
            right_manager.setVisibility(View.INVISIBLE);
            if (pages != null && pages.size() > 1){
                Fragment downloading = ((PageInfo)pages.get(1)).fragment;
            }
            // leaving manage mode when switching to the downloading page
            if (!manageState) {
                // Reusing the click path keeps label, listener and flag in step; afterwards
                // manageState is true again.
                onClick(right_manager);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }



    /**
     * Only one listener is held; a later call replaces the earlier one, and null removes it.
     */
    public void setRightManagerClickListener(RightManagerClickListener rightManagerListener){
        this.rightManagerListener = rightManagerListener;
    }

    public interface RightManagerClickListener{
        void onManageStateChanged(boolean manageState);
    }

}
