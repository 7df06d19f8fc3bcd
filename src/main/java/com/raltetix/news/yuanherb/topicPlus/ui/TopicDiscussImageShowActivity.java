/*
 * Shows a swipeable full-screen gallery of images whose URLs arrive in the launching intent, with
 * one TopicDiscussImageShowFragment per URL and a "current/total" counter. getBundleExtras
 * supplies the URL list and start index. initData builds the fragments, attaches the pager adapter
 * and sets the counter, and onPageSelected keeps the index and counter in step. Leaving through
 * the back key or the back button returns the same URL list to the caller under "dataList" with
 * result code 200, then finishes.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import java.util.ArrayList;

public class TopicDiscussImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(com.raltetix.news.yuanherb.R.id.fl_topic_discuss_imageshow_container)
    FrameLayout flTopicDiscussImageshowContainer;
    @BindView(com.raltetix.news.yuanherb.R.id.vp_topic_discuss_imageshow)
    ViewPager vpTopicDiscussImageshow;
    @BindView(com.raltetix.news.yuanherb.R.id.tv_topic_discuss_image_show_current)
    TextView tvTopicDiscussImageShowCurrent;
    @BindView(com.raltetix.news.yuanherb.R.id.btn_back)
    ImageView btn_back;

    /**
     * Shared by reference with ImagePagerAdapter, so refilling it in buildFragments changes what
     * the pager shows.
     */
    private ArrayList fragments = new ArrayList();
    private ImagePagerAdapter adapter;
    /**
     * Replaced by the extras' list, which is null when the key is missing; buildFragments treats
     * null as no images.
     */
    private ArrayList  imageUrls = new ArrayList();
    private ThemeData theme= (ThemeData) ReaderApplication.applicationContext;

    /**
     * Zero-based index of the shown page; the counter displays it plus one.
     */
    private int currentPosition = 0;

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutID() {
        return com.raltetix.news.yuanherb.R.layout.activity_topicdiscuss_imageshow;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected int setDarkModeTheme() {
        return com.raltetix.news.yuanherb.R.style.ImageViewThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return com.raltetix.news.yuanherb.R.style.ImageViewTheme;
    }

    @Override
    protected String ActivityTitle() {
        return "预览";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
    }

    @Override
    protected void initData() {

      buildFragments();
        setupAdapter();
        // Example: start index 2 with 5 URLs shows "3/5". With no URLs the list is empty and the
        // text reads "1/0".
        tvTopicDiscussImageShowCurrent.setText((currentPosition+1) + "/" + fragments.size());
        findViewById(com.raltetix.news.yuanherb.R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        imageUrls = extras.getStringArrayList("topic_discuss_images_list");
        // getInt gives 0 when the key is absent. Both key names must match what the caller put in.
        currentPosition = extras.getInt("current_image_positon");
    }

    private void setupAdapter() {
        // Rebuilds the list again; the clear() at the start of buildFragments keeps a repeat call
        // from duplicating fragments.
        buildFragments();
        adapter = new ImagePagerAdapter(getSupportFragmentManager(), fragments);
        vpTopicDiscussImageshow.setAdapter(adapter);
        // Jumps to the start page only after the adapter is set, since before that the pager has
        // no pages.
        vpTopicDiscussImageshow.setCurrentItem(currentPosition);
        // The listener is added after setCurrentItem, so onPageSelected is not called for the
        // start page; initData sets the counter itself for that reason.
        vpTopicDiscussImageshow.addOnPageChangeListener(this);
    }

    private void buildFragments() {
        fragments.clear();
        if (imageUrls != null && imageUrls.size() > 0) {
            // Each URL becomes a new fragment carrying it under "topic_discuss_image_url", the key
            // that the fragment's readArguments reads.
            for (String imageurl:(ArrayList<String>)imageUrls) {
                Fragment view = new TopicDiscussImageShowFragment();
                Bundle arguments = new Bundle();
                arguments.putString("topic_discuss_image_url", imageurl);
                view.setArguments(arguments);
                fragments.add(view);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the result is set before finishing. Other keys get the default
        // handling.
        if(keyCode ==  KeyEvent.KEYCODE_BACK ){
            returnResult();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private void returnResult(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList",imageUrls);
        intent.putExtras(bundle);
        // The list goes back unchanged, since nothing in this activity edits it.
        setResult(200,intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition=position;
        // Example: selecting position 0 of 4 pages shows "1/4".
        tvTopicDiscussImageShowCurrent.setText((position+1) + "/" + fragments.size());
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

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList fragmentList = new ArrayList();

        private ImagePagerAdapter(FragmentManager fm, ArrayList data) {
            super(fm);
            fragmentList = data;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment at that index; the adapter never creates fragments
            // itself.
            return (Fragment) fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Delegates to the base class so off-screen pages are removed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
