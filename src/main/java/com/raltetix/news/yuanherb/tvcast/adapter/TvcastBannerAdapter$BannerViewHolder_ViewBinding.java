/*
 * On construction, looks up the required viewpager view as a GraceViewPager, using the field name
 * viewpager in the error if the view is missing. unbind holds no target and always throws
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.lancewu.graceviewpager.GraceViewPager;

public class TvcastBannerAdapter$BannerViewHolder_ViewBinding implements Unbinder {
    public TvcastBannerAdapter$BannerViewHolder_ViewBinding(TvcastBannerAdapter$BannerViewHolder holder, View view) {
        GraceViewPager pager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'",
                GraceViewPager.class);
        // The holder has no field to receive the view, so binding always fails here.
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
