/*
 * Gives the list of scrolled views and the scroller view currently in use.
 */
package com.raltetix.news.yuanherb.widget;

import android.view.View;

import java.util.List;

public interface ScrollableViews {
	public List getScrolledViews();
	public View getCurrentScrollerView();
}
