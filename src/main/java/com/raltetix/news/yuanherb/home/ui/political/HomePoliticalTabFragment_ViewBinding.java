/*
 * Connects HomePoliticalTabFragment's four bound view fields to views in the fragment's inflated
 * layout, and releases them again. The constructor looks up each view by id and casts it, failing
 * if one is missing or has the wrong type. unbind clears the fields and the held target, and a
 * second unbind throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class HomePoliticalTabFragment_ViewBinding implements Unbinder {
    private HomePoliticalTabFragment target;

    public HomePoliticalTabFragment_ViewBinding(HomePoliticalTabFragment target, View source) {
        this.target = target;
        // The field name in each message identifies the view in the failure error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'viewPager'", ViewPager.class);
        target.politicalLineView = Utils.findRequiredView(source, R.id.political_line_view, "field 'politicalLineView'");
        target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
        target.political_group_layout = Utils.findRequiredViewAsType(source, R.id.political_group_layout, "field 'political_group_layout'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        HomePoliticalTabFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind take the throwing branch.
            this.target = null;
            target.viewPager = null;
            target.politicalLineView = null;
            target.top_scroll_view = null;
            target.political_group_layout = null;
        }
    }
}
