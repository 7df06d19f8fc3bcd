/*
 * Sorts horizontal tab items from the user center settings by ascending order value, so lower
 * orders come first.
 */
package com.raltetix.news.yuanherb.home.ui

import com.raltetix.news.yuanherb.bean.ConfigBean

class HorizontalTabItemOrderComparator : Comparator<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean> {
    override fun compare(
        homeTabBean1: ConfigBean.UserCenterSettingBean.HorizontalTabItemBean,
        homeTabBean2: ConfigBean.UserCenterSettingBean.HorizontalTabItemBean
    ): Int {
        // A negative result puts the first item earlier; for example, orders 2 and 5 give -3.
        return if (homeTabBean1.order == homeTabBean2.order) 0 else homeTabBean1.order - homeTabBean2.order
    }
}
