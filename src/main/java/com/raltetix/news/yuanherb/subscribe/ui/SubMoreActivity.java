/*
 * Shows the subscribable sub-columns of the column given by `cid` and lets the user follow or
 * unfollow them. `initData` checks column access, then asks `SubColumnsPresenter` for JSON, which
 * comes back in `getSubColumnsView`. That response is parsed into `moreBean` and drawn either as a
 * categorized view (a left tab strip in a `ScrollView` plus a `ViewPager` of
 * `SubscribeMoreFragment` pages) or as a flat list backed by `subColList` maps. Follow requests
 * and refreshes arrive as sticky EventBus events, so `initView` must register before they can be
 * delivered, and `onDestroy` unregisters. A successful follow posts `FlaggedTextHolder`, which
 * this activity also receives to flip its own `isSubscribed` flags.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.account2.UserAccountManager;
import subscribe.adapter.SubHomeMoreAdapter;
import callback.DataCallback;
import click.ClickUtils;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean;
import com.raltetix.news.yuanherb.subscribe.bean.MoreSubscribeBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;
import app.subscribe.ui.SubscribeMoreFragment;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import subscribe.SubColumnsPresenter;
import subscribe.SubFollowPresenter;
import toast.ToastUtils;
import app.views.column.ColumnView;
import app.views.column.SubColumnsView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubMoreActivity extends BaseActivity implements SubColumnsView, ColumnView {


    @BindView(R.id.sub_more_lv)
    ListViewOfNews subMoreLv;
    @BindView(R.id.layout_error)
    LinearLayout subErrorLay;
    @BindView(R.id.view_error_tv)
    TextView subErrorTv;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingBar;

    @BindView(R.id.sub_more_search_tv)
    EditText subMoreSearchEt;
    @BindView(R.id.sub_more_search_iv)
    ImageView subMoreSearchIv;
    @BindView(R.id.sub_more_search_lay)
    LinearLayout subMoreSearchLay;
    @BindView(R.id.sub_more_search_par_lay)
    LinearLayout sub_more_search_par_lay;
    @BindView(R.id.img_right_submit)
    ImageView img_right_submit;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Container for the categorized mode: it is shown only when the response has a non-empty
     * `sortSubCols`, and its left strip and right pager are kept in step by `pageChangeListener`.
     */
    @BindView(R.id.sub_more_sort_lay)
    LinearLayout subMoreSortLay;
    @BindView(R.id.sub_more_sort_left_lay)
    LinearLayout subSortLeftLay;
    @BindView(R.id.sub_more_sort_sv)
    ScrollView subSortLeftSv;
    @BindView(R.id.sub_more_sort_vp)
    ViewPager subSortRightVp;

    /**
     * Parent column id read from extras; because of the string concatenation in `getBundleExtras`,
     * a missing extra becomes the text "null" rather than null.
     */
    private String cid;
    /**
     * When true, the initial category tab is not matched against `cid` or `columnId`, so the first
     * tab (index 0) is selected.
     */
    private boolean isList;
    /**
     * Set when the restrict overlay starts a login; `onResume` uses it to re-check access once the
     * user is logged in.
     */
    private boolean pendingLogin;

    /**
     * The fields from here to `followFlag` are filled by `subMoreAddEV` from a `ShareInfoHolder`
     * and then read by `subColFollow` as the request parameters.
     */
    private boolean isSubscribing = false;
    private String subscribeId;
    /**
     * Becomes "1" when the event's url is non-empty and not "0", otherwise stays "0".
     */
    private String subscribeState = "0";
    private boolean shouldShowMessage = false;
    private String followMessage;
    private String followFlag;
    /**
     * Set only after a successful follow; `onDestroy` then posts a sticky `TextFlagHolder`
     * carrying `followFlag`.
     */
    private boolean needsRefresh = false;
    private String accountUid;
    /**
     * Rows of string maps used by the flat list adapter; `initSubCols` clears and refills this
     * same list object before `notifyDataSetChanged`.
     */
    private ArrayList subColList = new ArrayList();
    private SubHomeMoreAdapter subAdapter = null;
    private SortPagerAdapter pagerAdapter = null;
    /**
     * Latest parsed response; replaced by `getSubColumnsView`, mutated in place by
     * `subFreshRecState`, and handed whole to each category fragment.
     */
    private MoreSubscribeBean moreBean = new MoreSubscribeBean();
    FolSubscribeBean followBean = new FolSubscribeBean();
    private SubColumnsPresenter presenter = null;
    private SubFollowPresenter followPresenter = null;
    /**
     * These three arrays run in parallel and are indexed by category position; they are rebuilt on
     * every categorized response.
     */
    private TextView[] tabTitles;
    private View[] tabLayouts;
    private View[] tabIndicators;
    /**
     * Last selected page; `onPageSelected` restyles and scrolls only when the new position differs
     * from it.
     */
    private int currentTab = 0;
    /**
     * Zero means not yet measured, so the value is computed on first use; if the `ScrollView` has
     * not been laid out yet, it stays 0 and is measured again next time.
     */
    private int cachedScrollHeight = 0;   // 缓存滚动高度
    private int cachedScrollOffset = 0;   // 缓存偏移量
    private NewColumn currentColumn;
    private String columnId;
    private String columnName;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_sub_more;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // `"" + null` yields "null", so this field is never null.
        cid = "" + extras.getString("cid");
        if (extras.containsKey("column")) {
            try {
                // If the cast fails, the exception is printed and `currentColumn` stays null,
                // which makes `initData` skip the access check.
                currentColumn = (NewColumn) extras.getSerializable("column");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Defaults to "" when absent; `getSubColumnsView` uses it, like `cid`, to pick the initial
        // tab.
        columnId = extras.getString("columnID", "");
        columnName = extras.getString("columnName");
        isList = extras.getBoolean("isList");
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected void initView() {
        // EventBus throws if a subscriber registers twice, hence the guard; once registered,
        // pending sticky events for the `@Subscribe` methods below are delivered on the main
        // thread.
        if (!EventBus.getDefault().isRegistered(SubMoreActivity.this)) {
            EventBus.getDefault().register(SubMoreActivity.this);
        }
        setStatusBar();
        loadingBar.setIndicatorColor(dialogColor);
        subMoreLv.setLoadingColor(dialogColor);
        loadingBar.setVisibility(View.VISIBLE);
        // The inline search row is hidden; search is reached through the toolbar icon instead,
        // which `onClick` handles.
        sub_more_search_par_lay.setVisibility(View.GONE);
        img_right_submit.setVisibility(View.VISIBLE);
        img_right_submit.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_search));
        img_right_submit.setColorFilter(iconColor);
        if (readApp.isDarkMode) {
            if (subSortLeftSv != null) {
                subSortLeftSv.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            }
        }
        // Forces the toolbar icon to a 42dp square, converted to pixels for the current density.
        ViewGroup.LayoutParams params = img_right_submit.getLayoutParams(); // 获取 LayoutParams
        params.height = params.width = DensityUtils.dip2px(mContext, 42);
        img_right_submit.setLayoutParams(params); // 应用参数
        // `TYPE_NULL` keeps the soft keyboard from opening, so tapping the field only launches the
        // search screen through `onClick`.
        subMoreSearchEt.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected String ActivityTitle() {
        // The title falls back to the generic search string when no column name was passed.
        return !StringUtils.isEmpty(columnName) ? columnName : getResources().getString(R.string.subscribe_search);
    }

    @Override
    protected void initData() {
        // An empty string when there is no account, so the presenter always receives a non-null
        // uid.
        accountUid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        subAdapter = new SubHomeMoreAdapter(subColList, this, this, cid);
        subMoreLv.setAdapter(subAdapter);
        presenter = new SubColumnsPresenter(this);
        // The access check runs only when a column object was passed; `columnRestrict` true means
        // the list may be loaded, false shows the restrict overlay instead.
        if (currentColumn != null) {
            columnRestrict = checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
        }
        if (columnRestrict) {
            presenter.loadSubColumns(cid, accountUid);
        } else {
            updateRestrictView(true);
        }
    }

    /**
     * Toggles the restrict overlay and hides the search icon while the overlay is shown. The hint
     * is `column_restrict_hint2` when the user is logged in but denied access, and
     * `column_restrict_hint` otherwise.
     */
    private void updateRestrictView(boolean isRestrict) {
        img_right_submit.setVisibility(isRestrict ? View.GONE : View.VISIBLE);
        if (isRestrict) {
            restrict_error_tv.setText(getResources().getString(!columnRestrict && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The click listener is attached only on the switch to visible, so repeated calls do
            // not re-bind it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A logged-in user who still lacks access gets no action from the tap.
                        if (!columnRestrict && UserAccountManager.loggedIn) {
                            return;
                        }
                        // If the user is logged in, with either a loaded list or account info, the
                        // overlay is hidden and the list reloaded. Otherwise `pendingLogin` is set
                        // and a login flow is built with `isdetail`, so that `onResume` can
                        // continue afterwards.
                        if (UserAccountManager.loggedIn && subColList != null && subColList.size() > 0) {
                            updateRestrictView(false);
                            presenter.loadSubColumns(cid, accountUid);
                        } else if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                            updateRestrictView(false);
                            presenter.loadSubColumns(cid, accountUid);
                        } else {
                            pendingLogin = true;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(SubMoreActivity.this, mContext, bundle);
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

    @Override
    public void getSubColumnsView(String data) {
        // Null or empty data changes no views; only the loading bar below is hidden.
        if (data != null && !data.equals("")) {
            moreBean = MoreSubscribeBean.objectFromData(data);
            if (moreBean != null) {
                //根据success判断
                if (moreBean.isSuccess()) {
                    // 判断是有没有分类
                    if (moreBean.getSortSubCols() != null && moreBean.getSortSubCols().size() > 0) {
                        subMoreSortLay.setVisibility(View.VISIBLE);
                        subMoreLv.setVisibility(View.GONE);
                        subErrorLay.setVisibility(View.GONE);
                        // The error text is prepared here even though the error layout is hidden
                        // in this branch.
                        subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));
                        if (moreBean.getSortSubCols() != null && moreBean.getSortSubCols().size() > 0) {
                            int itemIndex = 0;
                            // All three arrays are sized to the category count, e.g. four
                            // categories give four entries each.
                            tabTitles = new TextView[moreBean.getSortSubCols().size()];
                            tabLayouts = new View[moreBean.getSortSubCols().size()];
                            tabIndicators = new View[moreBean.getSortSubCols().size()];
                            if (subSortLeftLay != null) {
                                // Clears tabs from a previous response (for example after a
                                // `TextFlagHolder` reload) so that tabs are not duplicated.
                                subSortLeftLay.removeAllViews();
                            }
                            for (int i = 0; i < moreBean.getSortSubCols().size(); i++) {
                                View view = LayoutInflater.from(this).inflate(R.layout.item_sub_sort, null);
                                // The view id is set to the tab index; `onItemClick` reads it back
                                // as the page number.
                                view.setId(i);
                                TextView subSortTv = view.findViewById(R.id.item_sub_sort_tv);
                                View subSortV = view.findViewById(R.id.item_sub_sort_v);
                                LinearLayout parentLay = view.findViewById(R.id.parent_layot);
                                subSortV.setBackgroundColor(dialogColor);
                                String text = moreBean.getSortSubCols().get(i).getSortSubColum().getColumnName();
                                // 超过3个字时在前两个字后换行
                                if (text.length() > 3) {
                                    String firstLine = text.substring(0, 2);
                                    String secondLine = text.substring(2, text.length());
                                    text = firstLine + "\n" + secondLine;
                                }
                                subSortTv.setText(text);
                                if (readApp.olderVersion) {
                                    subSortTv.setTextSize(20);
                                }
                                tabTitles[i] = subSortTv;
                                tabLayouts[i] = view;
                                tabIndicators[i] = subSortV;
                                subSortLeftLay.addView(view);
                                final int position = i;
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onItemClick(view, position);
                                    }
                                });
                                // Later matches overwrite earlier ones, and the `columnId` check
                                // runs after the `cid` check, so a `columnId` match wins; with no
                                // match the index stays 0.
                                if (!isList && !StringUtils.isEmpty(cid) && StringUtils.parseInt(cid) == moreBean.getSortSubCols().get(i).getSortSubColum().getColumnID()) {
                                    itemIndex = i;
                                }
                                if (!isList && !StringUtils.isEmpty(columnId) && StringUtils.parseInt(columnId) == moreBean.getSortSubCols().get(i).getSortSubColum().getColumnID()) {
                                    itemIndex = i;
                                }
                            }
                            // Styling can happen now, but scrolling needs laid-out tab positions.
                            // Scrolling is therefore deferred to a global layout listener that
                            // removes itself so it runs only once.
                            updateTabStyles(itemIndex);
                            final int selected = itemIndex;

                            // 布局完成后再滚动到选中项
                            subSortLeftLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    subSortLeftLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    scrollToTab(selected);
                                }
                            });

                            // Runs the selection logic by hand before the listener is attached, so
                            // that `currentTab` equals `itemIndex` and the tabs are styled for it.
                            pageChangeListener.onPageSelected(itemIndex);
                            subSortRightVp.addOnPageChangeListener(pageChangeListener);
                            // A new adapter is built for every categorized response; its
                            // constructor reads the current `moreBean`.
                            pagerAdapter = new SortPagerAdapter(getSupportFragmentManager());
                            subSortRightVp.setAdapter(pagerAdapter);
                            // Called after `setAdapter` so that the pager opens on the matched
                            // category rather than on page 0.
                            subSortRightVp.setCurrentItem(itemIndex);

                        }
                    } else {
                        //普通订阅没有分类
                        subMoreSortLay.setVisibility(View.GONE);
                        subMoreLv.setVisibility(View.VISIBLE);
                        subErrorLay.setVisibility(View.GONE);
                        // Flat mode: rebuilds the row maps from `getSubCols` and refreshes the
                        // list adapter.
                        initSubCols(moreBean);
                        subAdapter.notifyDataSetChanged();
                    }
                } else {
                    //success==false  错误显示
                    subMoreSortLay.setVisibility(View.GONE);
                    subMoreLv.setVisibility(View.GONE);
                    subErrorLay.setVisibility(View.VISIBLE);
                    //判断是不是灰色模式
                    if (themeData.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter stateFilter = new ColorMatrixColorFilter(cm);
                        errorIv.setColorFilter(stateFilter);
                    }
                    subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));
                }
            } else {
                //没有数据错误显示
                subMoreSortLay.setVisibility(View.GONE);
                subMoreLv.setVisibility(View.GONE);
                subErrorLay.setVisibility(View.VISIBLE);
                //判断是不是灰色模式
                if (themeData.themeGray == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter stateFilter = new ColorMatrixColorFilter(cm);
                    errorIv.setColorFilter(stateFilter);
                }
                subErrorTv.setText(mContext.getResources().getString(R.string.sub_no_data));
            }
        }
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Keeps the tab strip and the pager in step in both directions; the guards stop it from
     * re-setting the same page and from restyling when the position is unchanged.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (subSortRightVp.getCurrentItem() != position) {
                subSortRightVp.setCurrentItem(position);
            }
            if (currentTab != position) {
                updateTabStyles(position);
                scrollToTab(position);
            }
            currentTab = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 更新左侧分类Tab的选中样式
     */
    private void updateTabStyles(int position) {
        // Every tab except the selected one is reset to the unselected background, text colour and
        // hidden indicator; then the selected tab gets its indicator and the card background.
        for (int i = 0; i < tabTitles.length; i++) {
            if (i != position) {
                tabIndicators[i].setVisibility(View.GONE);
                tabLayouts[i].setBackgroundResource(readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.bg_live_item);
                tabTitles[i].setTextColor(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.black));
            }
        }
        tabIndicators[position].setVisibility(View.VISIBLE);
        tabLayouts[position].setBackgroundResource(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white);
        tabTitles[position].setTextColor(readApp.isDarkMode ? this.getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
    }

    /**
     * 左侧按钮滑动到中间的方法
     */
    private void scrollToTab(int position) {
        int childTop = tabLayouts[position].getTop(); // 获取指定 View 的顶部位置
        int childHeight = getViewHeight(tabLayouts[position]); // 获取指定 View 的高度
        // Centers the tab in the `ScrollView`. Example: `childTop` 300, height 80, `ScrollView`
        // height 400 (offset 200) gives 300 - 200 + 40 = 140, which places the tab's center at
        // y=200 of the viewport.
        int offset = childTop - getScrollOffset() + childHeight / 2;
        subSortLeftSv.smoothScrollTo(0, offset);
    }

    /**
     * 计算ScrollView的偏移量（ScrollView 高度的一半）
     *
     * @return Integer
     */
    private int getScrollOffset() {
        // Half the `ScrollView` height is computed once; it is recomputed while it is still 0.
        if (cachedScrollOffset == 0) {
            cachedScrollOffset = getScrollHeight() / 2;
        }
        return cachedScrollOffset;
    }

    /**
     * 获取 ScrollView 的高度
     *
     * @return int 值
     */
    private int getScrollHeight() {
        if (cachedScrollHeight == 0) {
            // Measured from the view's layout bounds, so it is 0 until the `ScrollView` has been
            // laid out.
            cachedScrollHeight = subSortLeftSv.getBottom() - subSortLeftSv.getTop();
        }
        return cachedScrollHeight;
    }

    /**
     * 获取指定 View 的高度
     *
     * @param view 输入的View
     * @return int 值
     */
    private int getViewHeight(View view) {
        return view.getBottom() - view.getTop();
    }

    /**
     * Takes the page from the view id, which was set to the tab index when the tab was built; the
     * position argument is not read.
     */
    public void onItemClick(View view, int postion) {
        // 获取点击item对应的id
        int id = view.getId();
        subSortRightVp.setCurrentItem(id);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus. If a follow succeeded, it posts a sticky `TextFlagHolder`
        // with `followFlag`, which reaches subscribers of that type even if they register later.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (needsRefresh) {
            EventBus.getDefault().postSticky(new CommonHolder.TextFlagHolder(followFlag, true));
        }
    }


    /**
     * Inner adapter that reads the activity's `moreBean` and `cid` and makes one
     * `SubscribeMoreFragment` per category.
     */
    public class SortPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList sortedFragments;

        public SortPagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments(moreBean);
        }

        private void setFragments(ArrayList fragmentList) {
            // Empties the old list before replacing it, then notifies the pager of the change.
            if (sortedFragments != null) {
                sortedFragments.clear();
            }
            this.sortedFragments = fragmentList;
            notifyDataSetChanged();
        }

        /**
         * Builds from the activity's `moreBean` field rather than from the `data` argument.
         */
        public void initFragments(MoreSubscribeBean data) {
            ArrayList fragmentList = new ArrayList();
            //获取分类栏目
            int mSortTabCount = moreBean.getSortSubCols().size();
            //设置每个fragment页面
            for (int i = 0; i < mSortTabCount; i++) {
                SubscribeMoreFragment fragment = new SubscribeMoreFragment();
                Bundle args = new Bundle();
                // Each page receives the whole bean plus the column id of the category at its
                // index, and the parent `cid`.
                args.putSerializable("submorebean", moreBean);
                args.putInt("col_id", moreBean.getSortSubCols().get(i).getSortSubColum().getColumnID());
                args.putString("cid", cid);
                fragment.setArguments(args);
                fragmentList.add(fragment);
            }
            setFragments(fragmentList);
        }

        @Override
        public int getCount() {
            return sortedFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) sortedFragments.get(position);
        }

        /**
         * 返回 POSITION_NONE，使 notifyDataSetChanged() 时重新创建页面，
         * 不会保留以前 Fragment
         */
        @Override
        public int getItemPosition(Object object) {
            // Because of this, the `notifyDataSetChanged` in `subFreshRecState` rebuilds the pages
            // with the flipped subscription flags.
            return POSITION_NONE;
        }
    }

    /**
     * 初始化订阅数据
     */
    public void initSubCols(MoreSubscribeBean bean) {

        // Each row holds strings built by concatenation, so null fields become "null".
        // `isUserSubscribe` is normalized to "1" or "0`, and `userID` is forced to "0" for
        // non-user columns.
        if (subColList != null) {
            subColList.clear();
        }
        for (int i = 0; i < bean.getSubCols().size(); i++) {
            HashMap map = new HashMap<>();
            map.put("columnID", bean.getSubCols().get(i).getColumnID() + "");
            map.put("imgUrl", bean.getSubCols().get(i).getImgUrl() + "");
            map.put("columnName", bean.getSubCols().get(i).getColumnName() + "");
            map.put("description", bean.getSubCols().get(i).getDescription() + "");
            map.put("isSubscribed", bean.getSubCols().get(i).isIsSubscribed() + "");
            map.put("columnStyle", bean.getSubCols().get(i).getColumnStyle());
            if ("1".equals(bean.getSubCols().get(i).getIsUserSubscribe())) {
                map.put("isUserSubscribe", "1");
                map.put("userID", bean.getSubCols().get(i).getUserID());
            } else {
                map.put("isUserSubscribe", "0");
                map.put("userID", "0");
            }
            subColList.add(map);
        }
    }

    @Override
    public void showLoading() {
        // Re-applies the theme colour before showing the loading bar.
        loadingBar.setIndicatorColor(dialogColor);
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String errorMsg) {
        // The message is ignored: the error layout is shown and a generic network-error toast is
        // displayed.
        showError(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    public void showException(String errorMsg) {
    }

    /**
     * True hides loading and shows the error layout; false shows loading and hides the error
     * layout.
     */
    public void showError(boolean isShow) {
        if (isShow) {
            hideLoading();
            subErrorLay.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            showLoading();
            subErrorLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    /**
     * 收到刷新事件后重新请求栏目数据
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecBackState(CommonHolder.TextFlagHolder holder) {
        // Re-reads the uid because the account may have changed since `initData`.
        Logger.d("====subFreshRecBackState====", "====SubMoreActivity====" + holder.flag);
        accountUid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        // A sticky event can be delivered when `initView` registers, which may be before
        // `initData` has created the presenter.
        if (presenter == null) {
            presenter = new SubColumnsPresenter(this);
        }
        presenter.loadSubColumns(cid, accountUid);
        // Removing the sticky event stops it from being redelivered the next time any subscriber
        // registers.
        EventBus.getDefault().removeStickyEvent(holder);
    }

    /**
     * 订阅状态变化后切换对应栏目的isSubscribed
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecState(CommonHolder.FlaggedTextHolder holder) {
        Logger.d("====subFreshRecState====", "====SubMoreActivity====" + holder.flag);
        // 订阅成功
        if (holder.flag) {
            List<MoreSubscribeBean.SortSubColsBean> sortSubCols = moreBean.getSortSubCols();
            if (sortSubCols != null && moreBean.getSortSubCols().size() > 0) {
                // 修改分类模式的数据isSubscribed
                for (int i = 0; i < moreBean.getSortSubCols().size(); i++) {
                    for (int j = 0; j < moreBean.getSortSubCols().get(i).getSubCols().size(); j++) {
                        if ((moreBean.getSortSubCols().get(i).getSubCols().get(j).getColumnID() + "").equals(holder.text)) {
                            boolean isSubscribed = moreBean.getSortSubCols().get(i).getSubCols().get(j).isIsSubscribed();
                            moreBean.getSortSubCols().get(i).getSubCols().get(j).setIsSubscribed(!isSubscribed);
                        }
                    }
                }
                // `currentTab` is unchanged here, so this call only re-syncs the pager; the
                // adapter notify then recreates the pages from the mutated bean.
                pageChangeListener.onPageSelected(currentTab);
                pagerAdapter.notifyDataSetChanged();
            } else {
                // 修改普通模式的数据isSubscribed
                for (int i = 0; i < moreBean.getSubCols().size(); i++) {
                    if ((moreBean.getSubCols().get(i).getColumnID() + "").equals(holder.text)) {
                        boolean isSubscribed = moreBean.getSubCols().get(i).isIsSubscribed();
                        moreBean.getSubCols().get(i).setIsSubscribed(!isSubscribed);
                    }
                }
                // Flat mode rebuilds the string rows from the toggled bean so that the list
                // reflects the change.
                initSubCols(moreBean);
                subAdapter.notifyDataSetChanged();
            }
            EventBus.getDefault().removeStickyEvent(holder);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subMoreAddEV(CommonHolder.ShareInfoHolder holder) {
        // `flag` selects follow ("1") or unfollow ("0"), and `title` is the column id. A url of
        // "0" or empty keeps `subscribeState` at "0"; any other value sets it to "1".
        isSubscribing = holder.flag;
        subscribeId = holder.title;
        subscribeState = "0";
        if (!StringUtils.isEmpty(holder.url) && !"0".equals(holder.url)) {
            subscribeState = "1";
        }
        if (isSubscribing) {
            followFlag = "1";
        } else {
            followFlag = "0";
        }
        // A logged-in user with `uType` above 0, a blank mobile number and a config that requires
        // phone binding is sent to phone binding instead. Otherwise the request is sent only when
        // `holder.enabled` is true, and a logged-out user gets the login flow.
        if (UserAccountManager.loggedIn) {
            if (getAccountInfo() != null
                    && getAccountInfo().getuType() > 0
                    && StringUtils.isBlank(getAccountInfo().getMobile())
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(this, mContext, bundle, true);
            } else if (holder.enabled) {
                followPresenter = new SubFollowPresenter(this);
                subColFollow();
            }
        } else {
            new OneKeyLoginHelper2(this, mContext, null);
        }
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(holder);
    }

    /**
     * Needs `followPresenter` and the subscribe fields to have been set by `subMoreAddEV` first;
     * the uid is read fresh for each request.
     */
    public void subColFollow() {
        accountUid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
        followPresenter.subscribeColumn(subscribeState, accountUid, subscribeId, followFlag, new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object data) {
                // The callback delivers the response as an `Object`, which is cast to a JSON
                // `String`.
                handleFollowResult((String) data);
            }

            @Override
            public void onFail(Object errorMsg) {
                String error = (String) errorMsg;
                showFollowFailure(error);
            }
        });
    }

    public void handleFollowResult(String data) {
        // Only the first entry of `cids` is examined; empty data or an empty `cids` list shows
        // nothing.
        if (data != null && !data.equals("")) {
            followBean = FolSubscribeBean.objectFromData(data);
            if (followBean != null) {
                if (followBean.getCids().size() > 0) {
                    if (followBean.getCids().get(0).isSuccess()) {
                        needsRefresh = true;
                        //通知其他页面订阅状态已变化
                        EventBus.getDefault().postSticky(new CommonHolder.FlaggedTextHolder(true, followBean.getCids().get(0).getCid() + ""));
                        followMessage = followBean.getCids().get(0).getMsg().toString();
                        shouldShowMessage = true;
                    } else {
                        //订阅失败时显示返回的提示
                        followMessage = followBean.getCids().get(0).getMsg();
                        // On failure, a toast is shown only when the server returned a non-empty
                        // message.
                        if (!StringUtils.isEmpty(followMessage)) {
                            shouldShowMessage = true;
                        }
                    }
                }

                if (shouldShowMessage) {
                    ToastUtils.show(followMessage);
                    // Reset so that a later result without a message does not show this toast
                    // again.
                    shouldShowMessage = false;
                }
            }
        }
    }

    public void showFollowFailure(String errorMsg) {
        // The error detail is ignored in favour of a fixed failure string.
        ToastUtils.show(getResources().getString(R.string.sub_dy_fail));
    }

    @OnClick({R.id.sub_more_search_tv, R.id.sub_more_search_iv, R.id.sub_more_search_lay, R.id.img_right_submit})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.sub_more_search_tv:
            case R.id.sub_more_search_iv:
            case R.id.img_right_submit:
            case R.id.sub_more_search_lay:
                // `isFastClick` drops rapid repeat taps, so that only one search screen opens.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // All four search-related views open the same search screen, scoped to this `cid`.
                intent.setClass(this, SearchSubActivityK.class);
                intent.putExtra("cid", cid);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the restrict overlay started a login and the user is now logged in, and
        // only for columns with a non-zero `accessType`.
        if (pendingLogin && UserAccountManager.loggedIn) {
            if (currentColumn != null && currentColumn.accessType != 0) {
                columnRestrict = checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID);
                // With access granted, the overlay is hidden and the list is loaded only if it is
                // still empty. Without access, the overlay returns, now with
                // `column_restrict_hint2` because the user is logged in.
                if (columnRestrict) {
                    if (UserAccountManager.loggedIn) {
                        updateRestrictView(false);
                        if (subColList == null || subColList.size() <= 0) {
                            accountUid = getAccountInfo() != null ? getAccountInfo().getUid() + "" : "";
                            presenter.loadSubColumns(cid, accountUid);
                        }
                    } else {
                        updateRestrictView(true);
                    }
                } else {
                    updateRestrictView(true);
                }
            }
        }
    }


}
