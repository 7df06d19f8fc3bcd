package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import app.adapter.ChannelGridAdapter;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.ui.adapter.NewsAdapter;
import com.raltetix.news.yuanherb.subscribe.adapter.SubAdapter;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

import app.callback2.SunColumnsView;
import app.callback2.ColumnDataView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import audio.AudioListener;

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView,
        ViewPager.OnPageChangeListener,
        ChannelGridAdapter.OnChannelChangedListener, SunColumnsView, AudioListener {
    @BindView(com.raltetix.news.yuanherb.R.id.vp_news)
    ViewPagerSlide vpNews;
    private int currentPosition = 0;
    private ArrayList dataList = new ArrayList<>();
    private boolean isPageScrolling = false;
    /**
     * Sticky, so the latest account event is delivered even if posted before registration. Only
     * one adapter is refreshed, with newsAdapter taking precedence over subAdapter. A null holder
     * is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) //订阅方法 在UI线程监听
    public void refreshList(CommonHolder.AccountHolder holder) {
        if(holder != null&& newsAdapter != null){
            newsAdapter.notifyDataSetChanged();
        } else if(holder != null&&subAdapter!=null){
            subAdapter.notifyDataSetChanged();
        }
    }


    private class MessageHandler extends android.os.Handler {
        // 持有对外部类对象的弱引用
        private WeakReference refrenceObject;

        MessageHandler(NewsViewPagerFragment fragment) {
            // 防止内存泄露，内部类对象对其外部类对象的引用不会阻止其被回收
            refrenceObject = new WeakReference(fragment);

        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Returns before touching views once the fragment has been collected or detached, so
            // late messages do nothing.
            if (refrenceObject.get() == null || ((NewsViewPagerFragment) refrenceObject.get()).isDetached()) {
                return;
            }
            Fragment columnListFragment;
            switch (msg.what) {
                case 1:
                    // Re-applies the current item only when no page scroll is in progress, so a
                    // drag is not interrupted.
                    if (!isPageScrolling) {
                        vpNews.setCurrentItem(vpNews.getCurrentItem());
                    }
                    break;
                case 2:
                    columnListFragment = getCurrentFragment();
                    // Refreshes only when the current page is a NewsColumnListFragment that is
                    // both added and visible. Any other page type is skipped.
                    if (columnListFragment != null && columnListFragment instanceof NewsColumnListFragment) {
                        if (columnListFragment.isAdded() && columnListFragment.isVisible()) {
                            ((NewsColumnListFragment) columnListFragment).refreshIfUpdated();
                        }
                    }
                    break;
                case 3:
                    // Uses the stored currentPosition, which starts at 0 until it is changed.
                    vpNews.R(currentPosition, false);
                    break;
            }
        }
    }

    FrameLayout floatLayout;
    Toolbar toolbar;
    LinearLayout headerLayout;
    View primaryView;
    LinearLayout contentLayout;
    View bottomView;
    View dividerView;

    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    int columnPosition;
    /**
     * Keeps references to views owned by the host layout rather than creating them here.
     */
    public NewsViewPagerFragment(Toolbar toolbar,LinearLayout headerLayout,View primaryView,LinearLayout contentLayout,View bottomView,int columnPosition,View dividerView, FrameLayout floatLayout,ImageView imageView){
        this.floatLayout = floatLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.headerLayout = headerLayout;
        this.primaryView = primaryView;
        this.bottomView = bottomView;
        this.columnPosition = columnPosition;
        this.dividerView = dividerView;
    }
}
