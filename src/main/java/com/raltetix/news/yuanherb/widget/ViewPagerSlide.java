/*
 * Wraps ViewPager so swiping can be switched off and page changes follow a global setting that
 * turns off the scroll animation. With slideEnabled the pager behaves normally; otherwise it
 * swipes only while no NewsViewPagerFragment is attached, and interception also needs
 * blockIntercept to be false. setCheckScrollDistance(true) suppresses interception until the next
 * ACTION_UP clears it, and stopChildScroll makes the pager report that it cannot scroll
 * horizontally.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;

public class ViewPagerSlide extends ViewPager {
	private boolean slideEnabled = false;
	private boolean blockIntercept = false;
	private NewsViewPagerFragment fragment;
	private int downX;
	private boolean scrolledFar;
	private boolean checkScrollDistance = false;
	private boolean stopChildScroll=false;
	private boolean smoothScroll = true;
	/**
	 * Set by the embedded Flutter column page while it shows its first or its last page.
	 */
	public boolean isFirstPage, isLastPage;

	public ViewPagerSlide(Context context) {
		super(context);
		// Page changes animate unless the configuration sets disableItemScroll.
		smoothScroll = !ReaderApplication.getInstace().configBean.OverallSetting.disableItemScroll;
	}

	public ViewPagerSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
		smoothScroll = !ReaderApplication.getInstace().configBean.OverallSetting.disableItemScroll;
	}

	/**
	 * Called from dispatchTouchEvent before the base dispatch, so on ACTION_UP checkScrollDistance
	 * is already cleared before interception runs for that release.
	 */
	private void recordTouch(MotionEvent ev) {
		int thisX = (int) ev.getRawX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = Math.abs(thisX);
			break;
		case MotionEvent.ACTION_UP:
			scrolledFar = Math.abs(thisX) > downX;
			checkScrollDistance = false;

			break;
		}
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// The caller's smoothScroll argument is ignored in favor of the field.
		super.setCurrentItem(item, this.smoothScroll);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// Reporting false lets other scrolling views that ask this pager treat it as unable to
		// scroll horizontally.
		if(stopChildScroll){
			return false;
		}
		return super.canScrollHorizontally(direction);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		recordTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Interception is refused while checkScrollDistance is set, whatever the other flags say.
		if (checkScrollDistance) {
			return false;
		} else {
			if (slideEnabled) {
				return super.onInterceptTouchEvent(ev);
			} else {
				if (fragment == null && !blockIntercept) {
					return super.onInterceptTouchEvent(ev);
				} else {
					return false;
				}
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 当slideEnabled为true时，传递给父类的onTouchEvent
		if (slideEnabled) {
			return super.onTouchEvent(ev);
		} else {
			// Without slideEnabled, touches reach the pager only when no fragment is attached;
			// blockIntercept is not consulted here.
			if (fragment == null) {
				return super.onTouchEvent(ev);
			} else {
				return false;
			}
		}
	}

	public void setSlide(boolean slide) {
		this.slideEnabled = slide;
	}

	public void setCheckScrollDistance(boolean checkScrollDistance) {
		this.checkScrollDistance = checkScrollDistance;
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item, this.smoothScroll);
	}

	public void setFragment(NewsViewPagerFragment fragment) {
		this.fragment = fragment;
	}

	public void setIsSmoothScroll(boolean isSmoothScroll){
	    this.smoothScroll = isSmoothScroll;
    }

	public void setBlockIntercept(boolean slide) {
		this.blockIntercept = slide;
	}

	public void setStopChildScroll(boolean stopChildScroll) {
		this.stopChildScroll = stopChildScroll;
	}
}
