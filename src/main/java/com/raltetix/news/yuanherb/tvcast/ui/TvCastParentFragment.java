package com.raltetix.news.yuanherb.tvcast.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;

/**
 * Holder of a TV/radio column. It hands its own arguments to the live page (player, channel
 * tabs, programme list), TvCastDetailsFragment, which it keeps as liveFragment; when the
 * arguments carry a non-empty "childList" of sub columns and the column is not marked "isLive",
 * the sub columns are shown in a grid, TvCastGonggeFragment, kept as childListFragment. The
 * seven-view constructor passes the home header views on, for the scroll-to-hide header.
 */
public class TvCastParentFragment extends AppBaseFragment {
    public TvCastDetailsFragment liveFragment;
    public TvCastGonggeFragment childListFragment;
    /** Set by the hosting screen with updateArguments: the next refresh() rebuilds the child. */
    public boolean needRefresh;

    private Toolbar toolbar;
    private LinearLayout tabLayout;
    private View headerView;
    private LinearLayout headerLayout;
    private View bottomView;
    private int mode = -1;
    private View extraView;

    public TvCastParentFragment() {
    }

    public TvCastParentFragment(Toolbar toolbar, LinearLayout tabLayout, View headerView, LinearLayout headerLayout, View bottomView, int mode, View extraView) {
        this.toolbar = toolbar;
        this.tabLayout = tabLayout;
        this.headerView = headerView;
        this.headerLayout = headerLayout;
        this.bottomView = bottomView;
        this.mode = mode;
        this.extraView = extraView;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public void updateArguments(Bundle bundle) {
        arguments = bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tv_cast_parent_fragment_layout;
    }

    @Override
    protected void initViews() {
        addChild();
    }

    private boolean showsChildList() {
        return arguments != null && !arguments.getBoolean("isLive", false)
                && arguments.getSerializable("childList") instanceof java.util.List
                && !((java.util.List) arguments.getSerializable("childList")).isEmpty();
    }

    private void addChild() {
        Bundle args = arguments == null ? new Bundle() : new Bundle(arguments);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (showsChildList()) {
            childListFragment = mode == -1 ? new TvCastGonggeFragment()
                    : new TvCastGonggeFragment(toolbar, tabLayout, headerView, headerLayout, bottomView, mode, extraView);
            childListFragment.setArguments(args);
            ft.replace(R.id.tv_cast_parent_container, childListFragment);
        } else {
            liveFragment = mode == -1 ? new TvCastDetailsFragment()
                    : new TvCastDetailsFragment(toolbar, tabLayout, headerView, headerLayout, bottomView, mode, extraView);
            // the hosts pass the column as a NewColumn; the live page reads a ColumnBean
            if (args.getSerializable("column") instanceof NewColumn) {
                args.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean((NewColumn) args.getSerializable("column")));
            }
            liveFragment.setArguments(args);
            ft.replace(R.id.tv_cast_parent_container, liveFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /** Rebuilds the child page from the current arguments when needRefresh is set. */
    public void refresh() {
        if (!needRefresh || !isAdded()) {
            return;
        }
        needRefresh = false;
        if (liveFragment != null) {
            liveFragment.releasePlayer();
            liveFragment = null;
        }
        childListFragment = null;
        addChild();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void onVisible() {
        refresh();
    }
}
