/*
 * Returns the Indexable item at a given position.
 */
package com.raltetix.news.yuanherb.widget;

import com.raltetix.news.yuanherb.memberCenter.beans.Indexable;

public interface ItemProvider {
	public Indexable getItem(int position);
}
