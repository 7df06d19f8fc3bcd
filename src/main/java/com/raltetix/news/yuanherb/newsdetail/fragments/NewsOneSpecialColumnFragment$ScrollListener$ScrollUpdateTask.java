/*
 * Runs on the UI thread after each list scroll and decides whether the pinned top tab bar is
 * shown. It measures the first visible row of lvSpecial against the bottom of the in-list
 * tabLayout, then hides or shows topTabLayout and its parent with a matching background. Finally
 * it stores the row offset in the fragment and the first visible position in the listener.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.view.View;

import com.raltetix.news.yuanherb.R;

class NewsOneSpecialColumnFragment$ScrollListener$ScrollUpdateTask implements Runnable {
    final  NewsOneSpecialColumnFragment$ScrollListener listener;
    /**
     * First visible item index captured by onScroll when the task was posted; run copies it into
     * the listener's scrollPosition.
     */
    final int position;

    NewsOneSpecialColumnFragment$ScrollListener$ScrollUpdateTask( NewsOneSpecialColumnFragment$ScrollListener listener, int position) {
      this.listener=listener;
      this.position=position;
    }
    @Override
    public void run() {
      View view = listener.fragment.lvSpecial.getChildAt(0);

      if (view == null) return;

      //tab栏底部位置
      int tabHeigthInPix = listener.fragment.tabLayout.getBottom();
      //		listview offset
      int offset = view == null ? 0 : view.getTop();

      //		the index of the first visible item in the ListView
      int firstVisibleItem = listener.fragment.lvSpecial.getFirstVisiblePosition();
      //定义回弹高度的初始位置
      int changeFromTop = firstVisibleItem > 0 ? 0 : 0;
      //Get the height of the first child (0th) in the current screen
      int childHeight = view.getHeight();

      //	将dp转成px
      float density = listener.fragment.getActivity().getApplication().getResources().getDisplayMetrics().density;
      //	四舍五入用的常量
      float specialPaddingVAlue = 0.5f;
      // The threshold is the tab bar's bottom minus 40dp rounded to pixels; for example, density 3
      // and bottom 500 give 40*3+0.5=120.5, cast to 120, so bottomArea is 380.
      int bottomArea = tabHeigthInPix - (int) (density * 40 + specialPaddingVAlue);

      // Only a tab list with other than exactly one entry toggles the bar; with one tab, the bar's
      // visibility is left as it was.
      if (listener.fragment.tabDataList != null && listener.fragment.tabDataList.size()!=1) {
        //靠近列表顶部时隐藏顶部的topTabLayout
        if (Math.abs(offset) < bottomArea && firstVisibleItem <= 1) {
          listener.fragment.topTabLayout.setVisibility(View.GONE);
          listener.fragment.top_tabLayoutParent.setVisibility(View.GONE);
                listener.fragment.lvSpecial.scrollBy(0, changeFromTop);

          listener.fragment.refreshState = 0;
          listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(listener.fragment.app.isDarkMode ? R.color.item_bg_color_dark : R.color.transparent));
              } else if (firstVisibleItem >= 1) {
          listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().getColor(listener.fragment.app.isDarkMode ? R.color.item_bg_color_dark : R.color.white));
          listener.fragment.topTabLayout.setVisibility(View.VISIBLE);
          listener.fragment.top_tabLayoutParent.setVisibility(View.VISIBLE);
        }
      }

          listener.fragment.topTabLayout.postInvalidate();
      listener.fragment.lvSpecial.postInvalidate();

      //记录offset y值
      listener.fragment.defaultCount = offset;
      //记录当前position
      listener.scrollPosition = position;
    }

  }
