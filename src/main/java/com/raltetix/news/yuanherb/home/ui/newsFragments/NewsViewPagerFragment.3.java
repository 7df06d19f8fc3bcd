package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.account2.UserAccountManager;

import app.adapter.ChannelGridAdapter;
import app.adapter.ChannelItemAdapter;
import adapter.FollowColumnAdapter;
import app.adapter.FragmentTabPagerAdapter;

import ads.AdvManager;

import audio.AudioListener;

import callback.DataCallback;

import app.columntag.ColumnTagManager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.adv.bean.NoOneFloatingAdvBean;
import com.raltetix.news.yuanherb.audio.ui.AudioListFragment;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CustomGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;

import app.torvilix.TorviLixVideoHelper;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import app.auth.OneKeyLoginHelper2;

import app.api.ColumnRepository;

import app.callback2.ColumnDataView;
import app.callback2.SunColumnsView;

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, ChannelGridAdapter.OnChannelChangedListener, SunColumnsView, AudioListener {

    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;

    private String showIcon;
    private FragmentTabPagerAdapter pagerAdapter;
    private ArrayList columnNames = new ArrayList();
    public ArrayList columnIds = new ArrayList();
    private ArrayList unselectedImgUrls = new ArrayList();
    private ArrayList selectedImgUrls = new ArrayList();
    public ArrayList columnList = new ArrayList();
    private ArrayList localColumns = new ArrayList();

    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    ColumenAdvBean.ListBean advBean;
    int floatAdvOffset = 0;

    public boolean atHomeLocation;
    public int homeColumnIndex;
    public NewColumn fixedColumn;
    int columnPosition;
    public int previousPosition;
    private int currentPosition = 0;
    NewColumn selectedColumn = null;
    private Intent intent;
    private ArrayList fragments = new ArrayList();
    private boolean fromCache = false;
    public boolean columnChanged = false;

    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    boolean dataLoaded = false;
    private Column childColumn = new Column();
    private ThemeData theme2 = (ThemeData) ReaderApplication.applicationContext;

    /**
     * This does nothing on the new home layout. The toolbar and header both slide back to
     * translation 0 over 100 ms.
     */
    private void animateToolbarIn() {
        if (null != toolbar && !app.userNewHome) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(toolbar, "translationY",
                    toolbar.getTranslationY(), 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (null != contentLayout) {
                        // With no theme top background the layout is transparent. Otherwise it is
                        // white when toolbar_bg parses to white, and dialogColor for any other
                        // color.
                        contentLayout.setBackgroundColor(!StringUtils.isNotEmpty(theme2.themTopBg) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    }
                    if (null != bottomView) {
                        bottomView.setBackgroundColor(!StringUtils.isNotEmpty(theme2.themTopBg) ? Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    }
                    if (null != dividerView) {
                        dividerView.setVisibility(View.GONE);
                    }
                    if(StringUtils.isNotEmpty(theme2.themTopBg)){
                        if(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)==getResources().getColor(R.color.white)){
                            //黑色字
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }else{
                            // setSystemUiVisibility replaces all flags, so setting LAYOUT_STABLE
                            // here also drops the light status bar flag and returns the status bar
                            // icons to light.
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                }
            });
            anim.setDuration(100);
            anim.start();
            anim.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));

            ObjectAnimator animHeader = ObjectAnimator.ofFloat(headerLayout, "translationY",
                    headerLayout.getTranslationY(), 0);
            animHeader.setDuration(100);
            animHeader.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            animHeader.start();
        }
    }

    LinearLayout contentLayout;
    Toolbar toolbar;
    LinearLayout headerLayout;
    View bottomView;
    View dividerView;

    /**
     * 初始化栏目视图
     */
    private void bindColumnGrid(CustomGridView gridView, ChannelItemAdapter channelItemAdapter, ArrayList columns, TextView channel_num) {
        setCountVisibility(channel_num, columns.size());
        channelItemAdapter.setColumns(columns);
        gridView.setAdapter(channelItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int listenerIndex = ((NewColumn) columns.get(0)).defaultShow;
                columnChanged = true;
                // When the first entry has columnID -1 and there is more than one entry, the grid
                // does not show index 0, so the tapped position is shifted by one. For example,
                // tapping grid cell 0 picks columns[1].
                if (columns.size() > 1 && ((NewColumn) columns.get(0)).columnID == -1) {
                    position = position + 1;
                }
                NewColumn temp = (NewColumn) columns.get(position);

                boolean duplicated = false;
                for (Object column : columnList) {
                    NewColumn column_1 = (NewColumn) column;
                    if (column_1.columnName.equals(temp)) {
                        duplicated = true;
                    }
                    if (column_1.columnName.equals("测试")) {
                        columnList.remove(column_1);
                    }
                }
                if (!duplicated) {
                    // The grid's index is reset to 0 when the column is appended. If the grid then
                    // becomes empty, the value stays 0, so the save key below depends only on
                    // whether homeColumnIndex is 0.
                    listenerIndex = 0;
                    // This keeps the customColumnTitle entry last. [A, B, custom] becomes [A, B,
                    // temp, custom]. columnList must not be empty here, because its last element
                    // is read.
                    if (TwoLineColumnRecyclerView.customColumnTitle.equals(((NewColumn) columnList.get(columnList.size() - 1)).columnName)) {
                        columnList.add(columnList.size() - 1, temp);
                    } else {
                        columnList.add(temp);
                    }
                }
                // This runs after the append, so the chosen column moves out of this grid and into
                // the user's list rather than appearing in both.
                columns.remove(position);

                if (activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).aboveAdapter.addColumn(temp);
                }

                channelItemAdapter.notifyDataSetChanged();
                // The user's list is saved before the grid list. Both lists change on every tap
                // and are stored separately.
                ColumnRepository.getInstance().cache.saveColumnList(getMyColumnsCacheKey(), columnList);
                if (columns.size() > 0) {
                    listenerIndex = ((NewColumn) columns.get(0)).defaultShow;//由于NewColumn乱命名----defaultShow相当于indice,而非应然所示的default
                }
                // The remaining grid is saved under the my-columns key when its index equals
                // homeColumnIndex. Otherwise it goes under the more-columns key for that index.
                ColumnRepository.getInstance().cache.saveColumnList(listenerIndex == homeColumnIndex ? getMyColumnsCacheKey() : getMoreColumnsCacheKey(listenerIndex), columns);
                setCountVisibility(channel_num, columns.size());
                app.followBannerScrollIndex = -1;
            }
        });
    }

    /**
     * Four parallel lists are rebuilt so that index i in each one describes the same column. They
     * are cleared first so that repeated calls do not accumulate entries.
     */
    private void refillColumnLists(ArrayList columnList2) {
        columnNames.clear();
        columnIds.clear();
        unselectedImgUrls.clear();
        selectedImgUrls.clear();
        for (int i = 0; i < columnList2.size(); i++) {
            NewColumn column = (NewColumn) columnList2.get(i);
            unselectedImgUrls.add(column.imgUrlUncheck);
            selectedImgUrls.add(column.imgUrl);
            columnNames.add(column.columnName);
            columnIds.add(column.columnID);
        }
    }

    private void showFloatingAdv(String columnKey, ColumenAdvBean columenAdvBean) {
        if (columenAdvBean.getSuccess()) {
            List<ColumenAdvBean.ListBean> list = columenAdvBean.getList();
            for (int i = 0; i < list.size(); i++) {
                ColumenAdvBean.ListBean listBean = list.get(i);
                //悬浮窗广告
                if (listBean.getType() == 11 && ((app.configresponse == null) || listBean.getAdLinkType() != 4 || app.configresponse.userContribute != 0)) {
                    AdvManager.advFlags.put(columnKey, true);
                    // Every matching entry overwrites advBean and reloads the image, so the last
                    // match in the list is the one kept.
                    this.advBean = listBean;
                    loadSizedImage(listBean.getImgUrl(), imgFloatingHomeMsg, new DataCallback<Integer>() {
                        @Override
                        public void onFailure(Integer data) {
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Integer data) {
                            // The offset is set only when the image loads. On failure,
                            // floatAdvOffset keeps its previous value, which starts at 0.
                            floatAdvOffset = data;
                        }
                    });
                    // Every child page of the four listed types is told that a floating ad is
                    // present. Other fragment types are left alone.
                    for (int j = 0; j < fragments.size(); j++) {
                        Fragment columnFragment = (Fragment) fragments.get(j);
                        if (columnFragment instanceof NewsColumnListFragment) {
                            NewsColumnListFragment columnFragment_1 = (NewsColumnListFragment) columnFragment;
                            columnFragment_1.NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (columnFragment instanceof AudioListFragment) {
                            AudioListFragment audioListFragment = (AudioListFragment) columnFragment;
                            audioListFragment.NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (columnFragment instanceof NewsColumnRvListFragment) {
                            NewsColumnRvListFragment columnRvListFragment = (NewsColumnRvListFragment) columnFragment;
                            columnRvListFragment.NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        } else if (columnFragment instanceof ActivitesViewPagerFragment) {
                            ActivitesViewPagerFragment activitesViewPagerFragment = (ActivitesViewPagerFragment) columnFragment;
                            activitesViewPagerFragment.NoOneFloatingAdv(new NoOneFloatingAdvBean(true));
                        }
                    }
                }
            }
        }
    }

    public int attId = 0;
    public boolean customNameSet = false;
    public String customColumnName = "";

    private void updateLocalColumn(String cityName, String id, String imgUrl) {
        //在地市切换时，更新栏目内容和id
        if (SpUtils.get("localBean") != null) {
            ColumnClassifyResponse bean = (ColumnClassifyResponse) SpUtils.get("localBean");
            for (int i = 0; i < bean.getColumns().size(); i++) {
                if (bean.getColumns().get(i).getColumns() != null) {
                    for (int j = 0; j < bean.getColumns().get(i).getColumns().size(); j++) {
                        // IDs are compared as strings. If several nested columns match, the last
                        // one wins. If none match, childColumn keeps its earlier values.
                        if ((bean.getColumns().get(i).getColumns().get(j).getColumnID() + "").equals(id)) {
                            childColumn.columnStyle = bean.getColumns().get(i).getColumns().get(j).getColumnStyle();
                            childColumn.columnId = bean.getColumns().get(i).getColumns().get(j).getColumnID();
                            childColumn.setColumnName(bean.getColumns().get(i).getColumns().get(j).getColumnName());
                            childColumn.setColumnImgUrl(bean.getColumns().get(i).getColumns().get(j).getImgUrl());
                            childColumn.setFullNodeName(bean.getColumns().get(i).getColumns().get(j).getFullColumn());
                            childColumn.hasSubColumn = bean.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                            childColumn.topCount = bean.getColumns().get(i).getColumns().get(j).getTopCount();
                            childColumn.setDescription(bean.getColumns().get(i).getColumns().get(j).getDescription());
                        }
                    }
                }
            }
        }
        for (int i = 0; i < columnList.size(); i++) {
            // Every column with style 本地 (case-insensitive) is renamed in both lists, so the tab
            // titles and the local list stay consistent before the pager is rebuilt.
            if ("本地".equalsIgnoreCase(((NewColumn) columnList.get(i)).columnStyle)) {
                ((NewColumn) columnList.get(i)).columnName = cityName;
                ((NewColumn) columnList.get(i)).imgUrl = imgUrl;
            }
        }
        for (int i = 0; i < localColumns.size(); i++) {
            if ("本地".equalsIgnoreCase(((NewColumn) localColumns.get(i)).columnStyle)) {
                ((NewColumn) localColumns.get(i)).columnName = cityName;
                ((NewColumn) localColumns.get(i)).imgUrl = imgUrl;
            }
        }
        // The pager is rebuilt only after both lists have been renamed.
        refreshFragmentList(false, false);
    }

    private void setupPager(ArrayList newColumns) {
        // getChildFragmentManager needs an attached host, so nothing is built before the fragment
        // is added or after it is detached.
        if (!isAdded() || isDetached())
            return;
        FragmentManager fm = getChildFragmentManager();
        pagerAdapter = new FragmentTabPagerAdapter(fm, newColumns, columnNames);
        vpNews.setFragment(this);
        vpNews.setAdapter(pagerAdapter);
        vpNews.addOnPageChangeListener(this);

        //判断当前的索引是否大于列表的数量
        if (currentPosition > newColumns.size()) {
            // When currentPosition exceeds the column count, it is pulled back to the last index
            // before it is used.
            currentPosition = newColumns.size() - 1;
        }

        // This reads columnList, not newColumns. When the selected column has the fly-card style,
        // the selection moves one position to the right.
        boolean flyFlowCard = TorviLixVideoHelper.isTorviLixType(((NewColumn) columnList.get(currentPosition)).columnStyle);
        if (flyFlowCard) {
            currentPosition++;
        }

        if (atHomeLocation && LocationColumnHelper.getInstance().address != null) {
            Address address = LocationColumnHelper.getInstance().address;
            String column = address.getSubAdminArea();
            if (StringUtils.isNotEmpty(column)) {
                column = address.getFeatureName();
            }
            // The search starts at the current position and the first column whose name occurs in
            // the location text wins. Earlier columns are never picked.
            for (int i = currentPosition; i < columnList.size(); i++) {
                NewColumn element = (NewColumn) columnList.get(i);
                if (column != null && column.contains(element.columnName)) {
                    currentPosition = i;
                    break;
                }
            }
        }
        // previousPosition is synced to the starting page, so the first page change compares
        // against it.
        previousPosition = currentPosition;
        setCurrentPosition(currentPosition);
        Logger.d(TAG, TAG + "--titles--" + columnNames.toString());
        if (null != activity && !isDetached() && !isRemoving() && !activity.isDestroyed() && !activity.isFinishing()) {
            int slideIcon = 0;
            // A non-numeric or empty showIcon falls back to 0.
            if (StringUtils.isNumeric(showIcon)) {
                slideIcon = Integer.parseInt(showIcon);
            }

            String defaultSunColumId = theme2.themeGray == 1 ? "2" : "0";
            if (activity instanceof HomeActivityNew) {
                View view = ((HomeActivityNew) activity).getTabSlideLayout(attId + "", columnPosition, newColumns.size());
                if (null != view) {
                    if (view instanceof TabSlideLayout || view instanceof RelativeLayout) {
                        TabSlideLayout slidingTabLayout = view.findViewById(R.id.main_tab_layout);
                        slidingTabLayout.setViewPagerWithTitles(vpNews, slideIcon, unselectedImgUrls, selectedImgUrls, defaultSunColumId);
                        slidingTabLayout.updateSelectedTextSize(getCurrentPosition());
                        if (null != fixedColumn) {
                            slidingTabLayout.fixedColumnOffset = 0;
                            slidingTabLayout.columnIds = columnIds;
                            slidingTabLayout.columnInfo = fixedColumn;
                            ((HomeActivityNew) activity).setFixedColumnListener(slidingTabLayout);
                        }
                        // With a single column the tab bar is replaced by a title. When no custom
                        // name was set, the only column's name is used. customNameSet then makes
                        // setShowColumns receive false.
                        if (newColumns.size() == 1) {
                            if ("".equals(customColumnName) && columnNames.size() > 0) {
                                customColumnName = (String) columnNames.get(0);
                            }
                            ((NewColumn) LocationColumnHelper.getInstance().items.get(columnPosition)).customColumnName = customColumnName;
                            customNameSet = true;
                        }
                        int currentIndex = ((HomeActivityNew) activity).currentIndex;
                        ((HomeActivityNew) activity).setShowColumns(!customNameSet && newColumns.size() > 0, columnPosition);

                        // The items index is bounds-checked before get. The title is updated only
                        // when this pager belongs to the tab the home activity currently shows.
                        if (columnPosition < LocationColumnHelper.getInstance().items.size() && currentIndex == columnPosition) {
                            ((HomeActivityNew) activity).column_title.setText(((NewColumn) LocationColumnHelper.getInstance().items.get(columnPosition)).customColumnName);
                            ((HomeActivityNew) activity).setCustomColumnIcon(newColumns.size() > (atHomeLocation ? 1 : 3) || fromCache);
                        }

                        // The second argument is true for every columnPosition except 0.
                        slidingTabLayout.updateTabSelection(currentPosition, columnPosition != 0);
                    } else if (view instanceof TwoLineColumnRecyclerView) {
                        TwoLineColumnRecyclerView recyclerView = (TwoLineColumnRecyclerView) view;
                        recyclerView.setUp(columnList, recyclerView, this);
                    }
                }
            }
        }
    }

    // 显示自定义关注栏目
    private void showCustomFollowColumns(ArrayList list) {
        ((HomeActivityNew) activity).custom_follow_column_layout.setVisibility(View.VISIBLE);
        ((HomeActivityNew) activity).custom_follow_column_tv.setText(ColumnTagManager.getInstance().currentColumn.columnName);
        ((HomeActivityNew) activity).customFollowColumnAdapter = new FollowColumnAdapter(context);
        ((HomeActivityNew) activity).customFollowColumnAdapter.setData(list);
        ((HomeActivityNew) activity).custom_follow_gridview.setAdapter(((HomeActivityNew) activity).customFollowColumnAdapter);
        ((HomeActivityNew) activity).custom_follow_column_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen is opened for the current tag column with mode 1 and the login
                // state read at click time.
                ColumnTagManager.getInstance().startEditColumns(activity, ColumnTagManager.getInstance().currentColumn.columnID, 1, UserAccountManager.isLoggedIn);
            }
        });
    }

    /**
     * 设置数量显示
     */
    private void setCountVisibility(TextView channelNum, int count) {
        // The view is a hint shown only when the list is empty. It is hidden for any count above
        // 0.
        if (count > 0) {
            channelNum.setVisibility(View.GONE);
        } else {
            channelNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 限制权限栏目的提示
     */
    private void showRestrictError(boolean errorResult) {
        if (atHomeLocation) {
            // At the home location, automatic location checks are turned off while the restriction
            // error is shown and turned back on when it clears.
            setAutoCheckLocation(!errorResult);
        }
        if (errorResult) {
            // hint2 is shown only after the first load for a logged-in user. Every other case gets
            // the general hint.
            restrict_error_tv.setText(getResources().getString(!firstLoad && UserAccountManager.isLoggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The click listener is attached only when the layout changes to visible, so
                // repeated errors do not replace it.
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks do nothing for a logged-in user after the first load. Otherwise a
                        // logged-out user or a missing account opens login, and anyone else
                        // triggers a reload marked as first load.
                        if (firstLoad || !UserAccountManager.isLoggedIn) {
                            if (!UserAccountManager.isLoggedIn || loadAccount() == null) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper2(activity, context, bundle);
                            } else {
                                firstLoad = true;
                                reloadColumns();
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

}
