/*
 * Orders PagedListState values by ascending total, returning zero when totals match and their
 * difference otherwise.
 */
package com.raltetix.news.yuanherb.home.ui

class HomeTabBeanIdComparator : Comparator<PagedListState> {
    override fun compare(homeTabBean1: PagedListState, homeTabBean2: PagedListState): Int {
        return if (homeTabBean1.total == homeTabBean2.total) 0 else homeTabBean1.total - homeTabBean2.total
    }
}
