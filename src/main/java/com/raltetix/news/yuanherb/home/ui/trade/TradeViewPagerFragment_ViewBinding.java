/*
 * ButterKnife binding: the constructor looks up the three required views by id and type and stores
 * them on the target. unbind clears those fields and drops the target, so a second unbind fails.
 */
package com.raltetix.news.yuanherb.home.ui.trade;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;

public class TradeViewPagerFragment_ViewBinding implements Unbinder {
    private TradeViewPagerFragment target;

    public TradeViewPagerFragment_ViewBinding(TradeViewPagerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent or the view has another type.
        target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
        target.viewSlideBar = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'viewSlideBar'", TabSlideLayout.class);
        target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TradeViewPagerFragment target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpNews = null;
        target.viewSlideBar = null;
        target.header_layout = null;
    }
}
