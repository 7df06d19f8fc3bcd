/*
 * Shows a paged list of political questions for one column: either all questions, filtered by a
 * region tab, or only the current user's own questions when the isMyPolitical argument is set. It
 * acts as the PoliticalView that PoliticalPresenter calls back into. initView wires the listeners,
 * creates the presenter, picks an adapter and starts the column-settings and first-page loads. The
 * column settings decide whether the region tabs are loaded and built. Each list callback either
 * replaces or appends adapter items and stores the lastFileId/itemCount cursor that the next
 * load-more sends. A logged-out tap on the ask button sets pendingLoginRedirect, and the sticky
 * login or redirect events later consume it.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.ui.fragments.MyCollectFragment;
import com.raltetix.news.yuanherb.political.adapter.MyPoliticalListAdatper;
import com.raltetix.news.yuanherb.political.adapter.PoliticalListAdatper;
import com.raltetix.news.yuanherb.political.model.PoliticalBean;
import com.raltetix.news.yuanherb.political.model.PoliticalCatalogResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalColumnsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalDetailsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalStatResponse;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.auth.OneKeyLoginHelper2;
import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.political.PoliticalPresenter;
import app.view.PoliticalView;

import toast.ToastUtils;

/**
 * 问政列表页面（含我的问政）
 */
public class AskPoliticalFragment extends BaseFragment implements View.OnClickListener, PoliticalView {

    //region : Annotation for fields

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.political_group_layout)
    RadioGroup political_group_layout;
    @BindView(R.id.btn_search)
    ImageView btn_search;
    @BindView(R.id.tv_political_detail_i_take)
    TypefaceTextView tv_political_detail_i_take;
    @BindView(R.id.group_parent_layout)
    LinearLayout group_parent_layout;
    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;
    @BindView(R.id.comment_list)
    ListView lvPolitical;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    //endregion

    //region : Fields

    private PoliticalPresenter presenter; // 引用问政页面的 Presenter
    /**
     * Raw list handed to whichever adapter initView creates; after that, content changes only
     * through the adapter's setItems and addItems.
     */
    private ArrayList politicalList = new ArrayList();
    private PoliticalListAdatper politicalAdapter; // 用来显示问政列表
    private MyPoliticalListAdatper myPoliticalAdapter;
    private boolean isMyPolitical; // 是否是我的问政
    private NewColumn column;    //通过获取params穿过来的
    private String columnName; // 通过getParams穿过来的
    private PoliticalColumnsResponse columnsResponse; //问政的开关栏目，用来判断是否执行后续动作
    /**
     * Paging cursor sent with every load-more; fresh loads send 0, 0 instead, and the list
     * callbacks overwrite both values after each page.
     */
    private int lastFileId;
    private int itemCount;
    /**
     * Set once in initView from the current user's uid, or "-1" when no user exists; used for
     * every my-list load.
     */
    private String userId;
    /**
     * Set to true only by pull-to-refresh; when true, the list callbacks replace items instead of
     * appending them.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String regionId = "";
    /**
     * Starts at -1 so the first tap on any tab, including the pre-checked "全部" tab with id 0,
     * still triggers a load.
     */
    private int selectedId = -1; //初始值随便赋值一个不在此范围的值,用于切换区域列表,防止连点

    /**
     * Set by a logged-out tap on the ask button and cleared by startAskList, so the login events
     * open the ask page only after such a tap.
     */
    private boolean pendingLoginRedirect = false; // 登录成功后是否继续进入提问页面
    /**
     * Together with isRefreshing and hasNoData, this decides the replace-or-append choice in the
     * list callbacks; a tab change sets it back to true.
     */
    private boolean isFirstLoad = true; // 是否第一次加载
    /**
     * Set after an empty first page, so the next result replaces the error state instead of being
     * appended.
     */
    private boolean hasNoData = false;

    //endregion

    //region : Private Methods

    /**
     * Add radio button for District List
     *
     * @param flag 按钮序号，同时作为按钮的 id
     * @param name 区域名称
     */
    private RadioButton addRadioButton(final int flag, String name, final PoliticalCatalogResponse.ListBean data) {

        final RadioButton radioButton = new RadioButton(context);
        radioButton.setId(flag);
        radioButton.setTextSize(13);
        ColorStateList colorStateList;

        // 按选中状态设置文字颜色
        if (readApp.isDarkMode) {
            // In dark mode, the checked and unchecked states use the same colour, so the text
            // colour does not mark the selected tab.
            colorStateList = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            }, new int[]{
                    getResources().getColor(R.color.item_bg_color_dark),
                    getResources().getColor(R.color.item_bg_color_dark),
            });
        } else {
            // In light mode, the checked tab shows accentColor and the others show light gray; the
            // empty state array matches every remaining state.
            colorStateList = new ColorStateList(new int[][]{
                    new int[]{android.R.attr.state_checked},
                    new int[]{}
            }, new int[]{
                    accentColor,
                    getResources().getColor(R.color.gray_999_light),
            });
        }

        radioButton.setTextColor(colorStateList);
        // Removing the radio circle makes the button look like a tab; the background drawable and
        // text colour then carry the state.
        radioButton.setButtonDrawable(null);
        radioButton.setGravity(Gravity.CENTER);

        radioButton.setText(name);

        // Set RadioButton padding and layout params
        int borderWidth = DensityUtils.dipToPx(context, 10);
        int borderWidthTop = DensityUtils.dipToPx(context, 2);
        radioButton.setPadding(borderWidth, borderWidthTop, borderWidth, borderWidthTop);
        // The same params object is set on the button and passed to addView below.
        RadioGroup.LayoutParams layoutParams = createRadioParams();
        radioButton.setLayoutParams(layoutParams);
        radioButton.setMinWidth(DensityUtils.dipToPx(context, 65));

        // 设置能点击不同的 background
        radioButton.setBackgroundDrawable(DrawableUtils.createBackground(themeData.themeGray, Color.parseColor("#FFDDDDDD"), 0, context, 4));

        // Set Radio Button click methods.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 如果连续点击，不做任何反应
                if (selectedId == radioButton.getId()) return;

                //获取屏幕宽度
                int screenWidth = readApp.screenWidth;

                //根据Id获取当前的View
                View V = political_group_layout.getChildAt(flag);

                //获取View的宽度
                int textWidth = V.getWidth();

                // 将点击的按钮滚动到屏幕中间
                int scrollTo = (V.getLeft() - (screenWidth / 2 - textWidth / 2));
                top_scroll_view.smoothScrollTo(scrollTo, 0);

                // 看看点击的是哪个区域，并将其ID存入到regionId
                if (radioButton.getId() == 0) {
                    regionId = "";
                } else {
                    if (data.getType().get(radioButton.getId() - 1) != null) {
                        regionId = data.getType().get(radioButton.getId() - 1).getId() + "";
                    }
                }
                // Resetting these flags makes getPoliticalList replace the old region's items with
                // the new region's first page instead of appending them.
                isFirstLoad = true;
                hasNoData = false;

                selectedId = radioButton.getId();
                // The retry count is reset before every fresh loadPoliticalList call in this
                // class; offsets 0, 0 ask for the first page.
                presenter.listRetryCount = 0;
                presenter.loadPoliticalList(regionId, 0, 0);
            }
        });

        // “全部”按钮默认选中
        if (radioButton.getId() == 0) {
            radioButton.setChecked(true);
        }
        political_group_layout.addView(radioButton, layoutParams);
        return radioButton;
    }

    /**
     * Create the layout params for the radio buttons
     *
     * @return layout params for RadioButton
     */
    private RadioGroup.LayoutParams createRadioParams() {
        // Width wraps the text and height is fixed at 25dp; the 14dp right margin spaces the tabs
        // inside the horizontal scroller.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dipToPx(context, 25));
        params.rightMargin = DensityUtils.dipToPx(context, 14);
        return params;
    }

    /**
     * Add district Buttons
     *
     * @param data information
     */
    private void addRegionButtons(PoliticalCatalogResponse.ListBean data) {

        // 添加全部按钮
        addRadioButton(0, "全部", data);
        // Adds the "全部" tab first, then one tab per type. With three types, tabs 0 to 3 are
        // created, and tab i shows the name of type i - 1.
        for (int i = 1; i <= data.getType().size(); i++) {
            String name = data.getType().get(i - 1).getName();
            addRadioButton(i, name, data);
        }
    }

    /**
     * Does nothing unless the ask button set pendingLoginRedirect while logged out. The flag is
     * cleared before the asynchronous mute check, so a second sticky event cannot open the page
     * twice.
     */
    private void startAskList() {
        if (pendingLoginRedirect) {
            pendingLoginRedirect = false;

            // 检查用户是否被禁言
            ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                @Override
                public void onResult(boolean canSpeak) {
                    if (canSpeak) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("columnName", context.getString(R.string.political_ask_title));
                        bundle.putBoolean("isAskQuesPolitical", true);
                        // anonymous and agreement are added only once getPoliticalColumnsData has
                        // stored columnsResponse; before that, the ask page gets neither extra.
                        if (columnsResponse != null) {
                            bundle.putInt("anonymous", columnsResponse.getAnonymous());
                            bundle.putInt("agreement", columnsResponse.getAgreement());
                        }
                        intent.putExtras(bundle);
                        intent.setClass(context, MyPoliticalListActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    //endregion

    //region : Event Methods

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void LoginSuccess(CommonHolder.AccountHolder accountHolder) {
        // Removing the sticky event after handling it stops a later register() from delivering the
        // same login again.
        if (accountHolder != null) {
            startAskList();
        }

        EventBus.getDefault().removeStickyEvent(accountHolder);  // 移除粘性事件，防止以后注册时重复收到
    }

    /**
     * 登录跳转后继续进入提问页面
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RedirectEvent(CommonHolder.VisibleHolder visibleHolder) {
        // Runs without looking at the holder; startAskList itself ignores the event unless a
        // logged-out ask tap is pending.
        startAskList();
        EventBus.getDefault().removeStickyEvent(visibleHolder);  // 移除粘性事件
    }

    //endregion

    //region : Override for Fragment

    /**
     * 获取传递过来的参数
     */
    @Override
    protected void initData(Bundle bundle) {
        // A missing bundle or a wrong-typed value is caught and printed, which leaves
        // isMyPolitical false and column null.
        try {
            columnName = bundle.getString("columnName");
            isMyPolitical = bundle.getBoolean("isMyPolitical", false);
            column = (NewColumn) bundle.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_political_list;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {

        super.initView();
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        avloadingprogressbar.setIndicatorColor(accentColor);  // 设置加载动画的颜色

        // 设置用户ID
        if (currentUser() != null) {
            userId = currentUser().getUid() + "";
        } else {
            userId = "-1";
        }

        // 搜索按钮
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转至问政搜索页面
                startActivity(new Intent(context, SearchPoliticalActivity.class)
                        .putExtra("isPolitical", true)
                        .putExtra("allowDiscuss", columnsResponse != null ? columnsResponse.getAllowDiscuss() : 0)
                        .putExtra("column_id", column.columnID));
            }
        });

        // 提问，生成问政的 Button
        tv_political_detail_i_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 两种情况，首先看看是否登陆
                // 1. 已经登录，检查禁言后进入提问页面
                // 2. 没有登录，就重定向至登录页面
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The user counts as logged in only when both the manager flag and a current user
                // are present; otherwise the login flow is started.
                if (UserAccountManager.loggedIn && currentUser() != null) {

                    // 判断是否已被禁言
                    ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean canSpeak) {
                            if (canSpeak) {
                                bundle.putString("columnName", context.getString(R.string.political_ask_title));
                                bundle.putBoolean("isAskQuesPolitical", true);
                                if (columnsResponse != null) {
                                    bundle.putInt("anonymous", columnsResponse.getAnonymous());
                                    bundle.putInt("agreement", columnsResponse.getAgreement());
                                }
                                intent.putExtras(bundle);
                                intent.setClass(context, MyPoliticalListActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    // 如果没有登陆，就重定向至登陆页面
                    Bundle loginBundle = new Bundle();
                    // 存储标识，登录成功后重定向回本页面
                    loginBundle.putBoolean("isRedirectLogin", true);
                    // isRedirectLogin goes to the login helper, and pendingLoginRedirect lets the
                    // later sticky event reopen the ask page through startAskList.
                    new OneKeyLoginHelper2(activity, context, loginBundle);
                    pendingLoginRedirect = true;
                }
            }
        });

        // 设置头部的颜色
        header_view.setAccentColor(accentColor);

        //刷新及加载监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the stored cursor. Without a network, it shows a toast and
                // finishes the footer animation, because no callback will arrive to finish it.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    // Clearing isRefreshing lets the callback append, unless isFirstLoad or
                    // hasNoData still force a replace.
                    isRefreshing = false;
                    isLoadingMore = true;
                    if (isMyPolitical) {
                        presenter.loadMyPoliticalList(userId, lastFileId, itemCount);
                    } else {
                        presenter.loadPoliticalList(regionId, lastFileId, itemCount);
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.d(logTag, logTag + "-onMyRefresh-");
                    // Refresh asks for page 0, 0 with isRefreshing true, so the callback replaces
                    // the whole list.
                    isRefreshing = true;
                    isLoadingMore = false;

                    // 加载用户自己的问政数据
                    if (isMyPolitical) {
                        presenter.loadMyPoliticalList(userId, 0, 0);
                    } else {
                        // 加载问政列表数据
                        presenter.listRetryCount = 0;
                        presenter.loadPoliticalList(regionId, 0, 0);
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    refreshLayout.finishRefresh();
                }

            }
        });

        // 初始化Presenter
        presenter = new PoliticalPresenter(context, this);

        // My-list mode uses MyPoliticalListAdatper, loads the column settings and the user's first
        // page, and hides the ask button.
        if (isMyPolitical) {
            myPoliticalAdapter = new MyPoliticalListAdatper(activity, context, politicalList, column.columnID);
            lvPolitical.setAdapter(myPoliticalAdapter);
            // 加载数据
            presenter.loadColumns();
            presenter.loadMyPoliticalList(userId, 0, 0);
            tv_political_detail_i_take.setVisibility(View.GONE);

        } else {
            politicalAdapter = new PoliticalListAdatper(activity, context, politicalList, column.columnID);
            lvPolitical.setAdapter(politicalAdapter);

            presenter.loadColumns();
            presenter.listRetryCount = 0;
            // The first public load uses an empty region, the same value as the "全部" tab.
            presenter.loadPoliticalList("", 0, 0);

            tv_political_detail_i_take.setVisibility(View.VISIBLE);
            // A theme value of 1 uses the fixed gray drawable; any other value paints the button
            // with themeColor.
            if (themeData.themeGray == 1) {
                // 灰色主题
                tv_political_detail_i_take.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_left_half_local_political_normal_gray));
            } else {
                // 如果不是灰色主题，用主题色创建背景
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(Color.parseColor(themeData.themeColor));

                // 左上、左下两个角为圆角
                float cornerRadius = DensityUtils.dipToPx(context, 20);
                // The radii come as x,y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the two left corners are rounded by 20dp.
                drawable.setCornerRadii(new float[]{
                        cornerRadius, cornerRadius, 0, 0,
                        0, 0, cornerRadius, cornerRadius});
                tv_political_detail_i_take.setBackgroundDrawable(drawable);
            }
        }

        // 点击错误页重新加载
        layout_error.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected boolean needsLazyLoad() {
        return true;
    }

    @Override
    protected void onFirstShow() { }

    @Override
    protected void onFirstHide() {
        // The first time the fragment is hidden, it starts a pull refresh, which runs through the
        // onRefresh listener above.
        refreshLayout.autoRefresh();
    }

    //endregion

    //region : Override for 生命周期

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's requests when the fragment is destroyed.
        presenter.cancelRequests();
    }

    //endregion

    //region : view methods

    @Override
    protected boolean enableRefresh() {
        return true;
    }

    @Override
    public void showError(String error) {
        // Presenter callbacks can arrive after the fragment has left its activity, so view updates
        // are skipped then. The message is fixed, whatever error is passed.
        if (isDetached() || !isAdded() || isRemoving()) return;

        avloadingprogressbar.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        view_error_tv.setText("暂无问政内容");
    }

    @Override
    public void showLoading() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        layout_error.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        if (isDetached() || !isAdded() || isRemoving()) return;

        avloadingprogressbar.setVisibility(View.GONE);
    }

    //endregion

    //region : Override for PoliticalView interface

    @Override
    public void onClick(View view) {

        // Retries from the first page in the current mode and region; the presenter null check
        // covers taps before initView has created it.
        if (view.getId() == R.id.layout_error && presenter != null) {
            if (isMyPolitical) {
                presenter.loadMyPoliticalList(userId, 0, 0);
            } else {
                presenter.listRetryCount = 0;
                presenter.loadPoliticalList(regionId, 0, 0);
            }
        }
    }

    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean response) {
        // The region bar shows only when the column's search flag is 1 and this is not the user's
        // own list; otherwise it stays hidden.
        if (columnsResponse.getSearch() == 1 && !isMyPolitical) {
            group_parent_layout.setVisibility(View.VISIBLE);
            addRegionButtons(response);
        } else {
            group_parent_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPoliticalList(boolean loadMore, int lastFileID, int itemCount, ArrayList posts) {

        // Replace path: an empty page shows the error view, hides the list and sets hasNoData; a
        // non-empty page replaces the adapter items. Either way, isFirstLoad is cleared.
        if (isRefreshing || isFirstLoad || hasNoData) {
            if (posts.size() <= 0) {
                showError("");
                refreshLayout.setVisibility(View.GONE);
                hasNoData = true;
            } else {
                if (isMyPolitical) {
                    myPoliticalAdapter.setItems(posts);
                } else {
                    politicalAdapter.setItems(posts);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }
            isFirstLoad = false;
        } else {
            // Append path: a load-more result is added after the existing items, and hasNoData is
            // cleared.
            hasNoData = false;
            if (isMyPolitical) {
                myPoliticalAdapter.addItems(posts);
            } else {
                politicalAdapter.addItems(posts);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }

        // lastFileId and itemCount are the paging cursor sent with the next load-more. A positive
        // value from the server wins. Otherwise the value is taken from the items the list's
        // adapter holds, when it holds any.
        ArrayList shown = isMyPolitical ? myPoliticalAdapter.getItems() : politicalAdapter.getItems();
        // Example: the server sends 0 and 0, and the adapter holds 20 items whose last fileID is
        // 512. The cursor becomes lastFileId 512 and itemCount 20. With an empty adapter and no
        // server value, lastFileId keeps its old value.
        if (lastFileID > 0) {
            lastFileId = lastFileID;
        } else if (shown.size() > 0) {
            lastFileId = ((PoliticalBean.PoliticalListchildBean) shown.get(shown.size() - 1)).getFileID();
        }

        if (itemCount > 0) {
            this.itemCount = itemCount;
        } else {
            this.itemCount = shown.size();
        }


        // The presenter's loadMore flag turns the footer on or off. Both finish calls run because
        // either a refresh or a load-more may be in progress.
        refreshLayout.setEnableLoadMore(loadMore);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getMyPoliticalList(boolean loadMore, int lastFileID, int itemCount, ArrayList posts) {

        // Same replace-or-append rule as getPoliticalList, driven by the same three flags.
        if (isRefreshing || isFirstLoad || hasNoData) {
            if (posts.size() <= 0) {
                showError("");
                refreshLayout.setVisibility(View.GONE);
                hasNoData = true;
            } else {
                if (isMyPolitical) {
                    myPoliticalAdapter.setItems(posts);
                } else {
                    politicalAdapter.setItems(posts);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                layout_error.setVisibility(View.GONE);
            }
            isFirstLoad = false;
        } else {
            hasNoData = false;
            if (isMyPolitical) {
                myPoliticalAdapter.addItems(posts);
            } else {
                politicalAdapter.addItems(posts);
            }
            refreshLayout.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
        }

        // Same cursor rule as getPoliticalList: a positive server value wins, otherwise it comes
        // from myPoliticalAdapter's items, when it holds any.
        if (lastFileID > 0) {
            lastFileId = lastFileID;
        } else if (myPoliticalAdapter.getCount() > 0) {
            // The cursor is read from myPoliticalAdapter whatever the mode, so this callback
            // relies on my-list mode having created that adapter.
            lastFileId = ((PoliticalBean.PoliticalListchildBean) myPoliticalAdapter.getItems().get(myPoliticalAdapter.getCount() - 1)).getFileID();
        }

        if (itemCount > 0) {
            this.itemCount = itemCount;
        } else {
            this.itemCount = myPoliticalAdapter.getItems().size();
        }

        refreshLayout.setEnableLoadMore(loadMore);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse response) {
        // Region tabs are requested only when search is 1. The stored response is then read by the
        // catalog callback, the search button and the ask extras.
        if (response.getSearch() == 1) {
            presenter.loadCatalog();
        }
        this.columnsResponse = response;
        if (isMyPolitical) {
            // allowDiscuss sets the display mode of the active adapter and the static display mode
            // of MyCollectFragment.
            myPoliticalAdapter.setMode(!StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "") ? columnsResponse.getAllowDiscuss() : 0);

        } else {
            politicalAdapter.setMode(!StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "") ? columnsResponse.getAllowDiscuss() : 0);
        }
        MyCollectFragment.setDisplayMode(!StringUtils.isEmpty(columnsResponse.getAllowDiscuss() + "") ? columnsResponse.getAllowDiscuss() : 0);

    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse response) {

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse response) {

    }

    //endregion
}
