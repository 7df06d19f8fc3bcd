package com.raltetix.news.yuanherb.political.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;

/**
 * The home tab of an "问政" (ask-the-government) column: it holds the column's question page,
 * AskPoliticalFragment, and hands it its own arguments ("column", "columnName",
 * "isMyPolitical", "thisAttID", ...). The seven-view constructor is the one the home screens use
 * when the column sits first under a scrolling header; on a home page ("isHomeScroll") the page
 * starts below that header, as setScrollPadding places the column pages.
 */
public class AskPoliticalParentFragment extends AppBaseFragment {
    private AskPoliticalFragment childFragment;
    private Toolbar toolbar;
    private int headerMode = -1;
    private boolean isHomeScroll;

    public AskPoliticalParentFragment() {
    }

    public AskPoliticalParentFragment(Toolbar toolbar, LinearLayout headerLayout, View primaryView, LinearLayout contentLayout, View bottomView, int mode, View dividerView) {
        this.toolbar = toolbar;
        this.headerMode = mode;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        isHomeScroll = arguments != null && arguments.getBoolean("isHomeScroll", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_political_parent_fragment;
    }

    @Override
    protected void initViews() {
        setScrollPadding(isHomeScroll, toolbar, headerMode, rootView);
        childFragment = new AskPoliticalFragment();
        childFragment.setArguments(arguments == null ? new Bundle() : new Bundle(arguments));
        getChildFragmentManager().beginTransaction().replace(R.id.ask_political_parent_container, childFragment).commitAllowingStateLoss();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
    }
}
