/*
 * Scroll listener for the fragment's ListView that does three jobs on each onScroll. It releases a
 * playing video once its view leaves the window, and selects the tab in both tabLayout and
 * topTabLayout whose section holds the first visible row. It also posts a ScrollUpdateTask to the
 * UI thread to update the pinned tab bar. Tab selection only happens after onScrollStateChanged
 * has seen a touch scroll or fling and set isTabScrolling.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

class NewsOneSpecialColumnFragment$ScrollListener implements AbsListView.OnScrollListener {

    private int visibleCount;
    /**
     * First visible position of the last update, written by ScrollUpdateTask.run.
     */
    int scrollPosition;
    private SparseArray positionCache;

    final  NewsOneSpecialColumnFragment fragment;

    NewsOneSpecialColumnFragment$ScrollListener( NewsOneSpecialColumnFragment fragment) {
      this.fragment=fragment;

        positionCache = new SparseArray<>(0);
        scrollPosition = 0;

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //手指拖动或惯性滑动时，允许tab跟随列表切换
        if(scrollState==SCROLL_STATE_FLING || scrollState==SCROLL_STATE_TOUCH_SCROLL){
            // The flag is only set here; this listener never clears it.
            fragment.isTabScrolling = true;
        }
        new StringBuilder().append("=============>").append(scrollState);
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if(fragment.newsAdapter!=null && fragment.newsAdapter.isVideoPlaying()){
            View mVideoView = fragment.newsAdapter.getFirstView();
            if (mVideoView != null){
                int[] location   = new int[2]
                        ;
                mVideoView.getLocationInWindow(location);
                int y = location[1];
                // The first view counts as visible only when its top y lies strictly between 0 and
                // screenHeight, so a top of exactly 0 also releases the video.
                if (y > 0 && y < fragment.screenHeight){//view在0和screenHeight之间是可见的
                }else {
                    //暂停视频
                    fragment.newsAdapter.releaseVideo();
                    fragment.hideFlag = true;
                    Logger.info("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                }

            }
            //播放的视频控件
            View mVideoViewHideScroll = fragment.newsAdapter.getSecondView();
            if(mVideoViewHideScroll!=null){
                int[] location   = new int[2]
                        ;
                mVideoViewHideScroll.getLocationInWindow(location);
                int y = location[1];
                // The second view is released only once its top reaches or passes the screen
                // height; hideFlag is true after the first-view release and false after this one.
                if (y >= fragment.screenHeight){
                    //暂停视频
                    fragment.newsAdapter.releaseVideo();
                    fragment.hideFlag = false;
                    Logger.info("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
        }
        //记录第一项的pos，为计算tablayout滑动距离做准备了
        this.visibleCount = firstVisibleItem + 1;

        //根据栏目切换tab，解决滚动联动混乱的问题
        ArrayList<Integer> posIndexs = new ArrayList<>();
        // Every tabDataList entry must be a HashMap with an Integer under "pos"; a missing key
        // fails on unboxing.
        for (int i = 0; i < fragment.tabDataList.size(); i++) {
            Integer posInt = (Integer) ((HashMap) fragment.tabDataList.get(i)).get("pos");
            int position = posInt.intValue();

            posIndexs.add(position);
        }

        if (fragment.isTabScrolling) {
            for (int i = 0; i < posIndexs.size(); i++) {
                int nextIndex = i + 1;
                if (nextIndex <= posIndexs.size()-1){
                    Integer thisPosInt = posIndexs.get(i);
                    Integer nextPosInt = posIndexs.get(nextIndex);
                    // Tab i is chosen when visibleCount lies strictly between its pos and the next
                    // one. With pos [0, 5, 12] and first visible row 6, visibleCount 7 selects tab
                    // 1, while a value equal to a pos selects nothing.
                    if (this.visibleCount > thisPosInt && this.visibleCount < nextPosInt) {
                        fragment.tabLayout.setScrollPosition(i, 0.0F, true);
                        fragment.topTabLayout.setScrollPosition(i, 0.0F, true);

                    }
                }else{
                    // For the last of several tabs, any visibleCount beyond its pos selects it; a
                    // single-tab list always falls to the else branch and selects tab 0.
                    if (i!=0 && i == posIndexs.size()-1){
                        Integer thisPosInt = posIndexs.get(i);
                        if (this.visibleCount > thisPosInt){
                            // 最后一个栏目切换的问题
                            fragment.tabLayout.setScrollPosition(i, 0.0F, true);
                            fragment.topTabLayout.setScrollPosition(i, 0.0F, true);
                        }
                    }else{
                        fragment.tabLayout.setScrollPosition(0, 0.0F, true);
                        fragment.topTabLayout.setScrollPosition(0, 0.0F, true);
                    }
                }
            }

        }

       //在主线程更新顶部tab
        if (view.getChildAt(0)!=null)
           fragment.getActivity().runOnUiThread(new NewsOneSpecialColumnFragment$ScrollListener$ScrollUpdateTask(this,firstVisibleItem));
    }



}
