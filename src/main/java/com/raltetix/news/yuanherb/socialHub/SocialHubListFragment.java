/*
 * Shows a pull-to-refresh feed of social posts in a fragment, together with a recommendation
 * header and two empty-state layouts chosen by listType. initViews registers with EventBus, wires
 * SmartRefreshLayout, builds the adapter and the PostListPresenter, then calls loadListData. The
 * presenter answers through getNewData, which replaces the list, and getNextData, which appends to
 * it; failures go to showError. The socialList field is shared with the adapter and is only
 * changed in place. lastId and rowCount, taken from each result, are the paging cursor that the
 * next loadMore call sends.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.socialHub.adapter.RecSocialListAdapter;
import com.raltetix.news.yuanherb.socialHub.adapter.SocialListAdapter;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import app.norredor.PostListPresenter;
import app.norredor.NorreDorPresenter;
import app.norredor.NorreDorPresenter2;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import norredor.NorreDorHelper;
import callback.DataCallback;
import logging.GrayscaleUtils;
import logging.Logger;
import toast.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

import socialview.OnDynamicListListener;
import socialview.OnSocialListListener;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SocialHubListFragment extends AppBaseFragment implements OnSocialListListener, OnDynamicListListener {
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;
    @BindView(R.id.error_layout)
    LinearLayout error_layout;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.add_tv)
    TextView add_tv;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    private SocialListAdapter socialListAdapter;
    /**
     * The same list object is handed to SocialListAdapter, and the callbacks only clear, add to or
     * append to it before calling notifyDataSetChanged, never reassigning it.
     */
    private ArrayList<DynamicSocialListBean> socialList = new ArrayList();
    private boolean isLoading;
    /**
     * Paging cursor for loadMore: showType when it is positive, else the numeric id of the last
     * bean received. For example, if showType is 0 and the last id is "981", this becomes 981.
     */
    private int lastId;
    /**
     * Row count sent with loadMore: categoryType when it is positive, else the current size of
     * socialList. For example, 20 rows followed by 20 more gives 40.
     */
    private int rowCount;
    /**
     * Selects behaviour throughout. 0 loads recommended circles plus posts, 1 goes through the
     * circle list first, 2 and 3 load posts directly, and 4 gets its own empty state in showError.
     */
    private int listType;
    private int categoryId;
    private boolean isSocialDetailPage;
    private int isMine = 0;
    /**
     * Passed to PostListPresenter at construction; initViews forces it to 1 for listType 1.
     */
    private int isMyFollow = 0;
    private String aid = "0";
    private String originUid = "0";
    private boolean isUserDetail;
    /**
     * Makes the loading spinner appear only on the first direct post refresh.
     */
    private boolean isFirstLoad = true;
    /**
     * Public flag set to false by showError and back to true by a non-empty getNewData.
     */
    public boolean hasData = true;
    private boolean isMyDynamicList;
    private ArrayList recSocialList;
    private NorreDorHelper norreDorHelper;
    private RecyclerView recRecyclerView;
    private PostListPresenter postListPresenter;
    private NorreDorPresenter circlePresenter;
    /**
     * Guards the recommendation header so it is inflated only once; olderVersionSwitch resets it
     * so the header can be rebuilt.
     */
    private boolean isHeaderAdded = false;
    View recHeaderView;
    RecSocialListAdapter recSocialListAdapter;

    /**
     * Builds the post adapter over the socialList field. This must run before showError or the
     * share and click handlers are used, because it creates norreDorHelper.
     */
    private void setupAdapter() {
        // The "my dynamic list" variant gets 15dp of top padding before the adapter is attached.
        if (isMyDynamicList) {
            recyclerView.setPadding(0, DensityUtils.dp2px(context, 15.0f), 0, 0);
        }
        // The adapter captures listType, originUid and the other arguments at creation, so they
        // must already be read from the bundle.
        socialListAdapter = new SocialListAdapter(isUserDetail, originUid, listType, isSocialDetailPage, socialList, dialogColor, activity);
        recyclerView.setAdapter(socialListAdapter);
        // The helper is created only once and survives adapter rebuilds from olderVersionSwitch
        // and the setupAdapter fallback in getNewData and getNextData.
        if (norreDorHelper == null) {
            norreDorHelper = new NorreDorHelper();
        }
        if (app.isOneKeyGray) {
            GrayscaleUtils.toGrayscale(add_icon);
            GrayscaleUtils.toGrayscale(my_list_error_icon);
        }

        socialListAdapter.setOnShareClickListener(new SocialListAdapter.ShareClickListener() {
            @Override
            public void onShare(View view, int position) {
                DynamicSocialListBean dynamicSocialListBean = socialList.get(position);
                // Only posts whose status is "1" can be shared; any other status shows a toast and
                // stops.
                if (dynamicSocialListBean != null && !dynamicSocialListBean.status.equals("1")) {
                    ToastUtils.show("未通过审核的动态不能分享");
                    return;
                }
                String id = socialList.get(position).id;
                String content = socialList.get(position).content;
                String image = "";
                if (dynamicSocialListBean != null) {
                    DynamicSocialListBean.attachementsBean attachements = dynamicSocialListBean.attachements;
                    if (attachements != null) {
                        // The share image comes from the first image URL when attachmentType is
                        // "1", otherwise from the video cover. With no images or video it stays an
                        // empty string.
                        if (attachements.images != null || attachements.videoInfo != null) {
                            if (dynamicSocialListBean.attachmentType.equals("1")) {
                                if (dynamicSocialListBean.attachements.images.size() > 0) {
                                    image = dynamicSocialListBean.attachements.images.get(0).url;
                                }
                            } else {
                                DynamicSocialListBean.videoInfoBean infoBean = dynamicSocialListBean.attachements.videoInfo;
                                if (infoBean != null) {
                                    image = infoBean.cover;
                                }
                            }
                        }
                    }
                }
                // The share title is the author's nickname with "的动态" appended.
                norreDorHelper.sharePost(context, socialList.get(position).userInfo.nickName + "的动态", image, id, "", content);
            }
        });
        socialListAdapter.setOnItemClickListener(new SocialListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DynamicSocialListBean bean = socialList.get(position);
                norreDorHelper.openDynamicDetail(context, bean,false);
            }
        });
    }

    /**
     * Starts a reload according to listType. It needs postListPresenter to be non-null for types
     * 0, 2, 3 and 4, so it may only run after initViews has built the presenter. For listType 1
     * the posts are refreshed only after the circle list callback succeeds. On a social detail
     * page with listType 1, neither branch runs and nothing is loaded.
     */
    private void loadListData() {
        if (circlePresenter == null) {
            // The circle presenter is built lazily once; its third argument is 1 only for listType
            // 1.
            circlePresenter = new NorreDorPresenter(context, 0, listType == 1 ? 1 : 0,this);
        }
        if (listType == 0 && !isSocialDetailPage) {
            circlePresenter.loadRecommendCircles();
        } else if (listType == 1 && !isSocialDetailPage) {
            circlePresenter.loadCircleList(0, 0, new DataCallback() {
                @Override
                public void onStart() {
                }
                @Override
                public void onSuccess(Object o) {
                    handleResult((ArrayList) o);
                }

                @Override
                public void onFail(Object o) {
                    handleFailure((ArrayList) o);
                }

                public void handleFailure(ArrayList failure) {
                    refreshLayout.finishRefresh();
                    showError("");
                }

                public void handleResult(ArrayList result) {
                    // Trace: logged in with 3 circles refreshes posts and shows the spinner.
                    // Logged in with 0 circles shows error_layout and hides the list. Logged out,
                    // or a null result, falls through to showError.
                    if (UserAccountManager.loggedIn && result != null && result.size() > 0) {
                        postListPresenter.refresh();
                        loadingView.setVisibility(View.VISIBLE);
                    } else if (UserAccountManager.loggedIn && result != null && result.size() == 0) {
                        error_layout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        showError("");
                    }
                }
            });
        }

        // listType 0 both loads recommendations above and refreshes posts here, so the two results
        // arrive through separate callbacks.
        if (listType == 0 || listType == 2 || listType == 3 || listType == 4) {
            postListPresenter.refresh();
            if (isFirstLoad) {
                loadingView.setVisibility(View.VISIBLE);
                isFirstLoad = false;
            }
        }

    }

    @Override
    protected void readArguments(Bundle bundle) {
        listType = bundle.getInt("listType");
        categoryId = bundle.getInt("categoryID");
        originUid = bundle.getString("originUid", "");
        isMyFollow = bundle.getInt("isMyFollow");
        isMine = bundle.getInt("isMine");
        aid = bundle.getString("aid", "0");
        isUserDetail = bundle.getBoolean("isUserDetai", false);
        isSocialDetailPage = bundle.getBoolean("isSocialDetailPage");
        isMyDynamicList = bundle.getBoolean("isMyDynamicList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.social_list_layout;
    }

    @Override
    protected void initViews() {
        // The check keeps a repeated initViews call from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // XRecyclerView's own pull and load-more are turned off so that only the
        // SmartRefreshLayout listener below drives refreshing and paging.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        loadingView.setIndicatorColor(dialogColor);
        header_view.setAccentColor(dialogColor);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.debug(tag, tag + "-onMyRefresh-");
                    if (postListPresenter != null) {
                        // Sends the cursor saved by the last getNewData or getNextData call.
                        postListPresenter.loadMore(lastId, rowCount);
                    }
                } else {
                    // When offline, the load-more indicator is closed here because no presenter
                    // callback will close it.
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    layout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    Logger.debug(tag, tag + "-onMyRefresh-");
                    if (postListPresenter != null) {
                        // Paging counters are zeroed so that the reload starts from the first
                        // page.
                        postListPresenter.pageIndex = 0;
                        postListPresenter.rowNumber = 0;
                        loadListData();
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.network_error));
                    layout.finishRefresh();
                }
            }
        });
        setupAdapter();
        // Must run before the presenter is constructed at the end of this method, since isMyFollow
        // is only read there.
        if (listType == 1) {
            isMyFollow = 1;
        }
        // The module name is fetched only while app.socialModuleName is empty; a fetched name is
        // then cached on app for later fragments.
        if (StringUtils.isEmpty(app.socialModuleName)) {
            new NorreDorPresenter2(context).loadCircleSetting(new DataCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object o) {
                    handleModuleName((String) o);
                }

                @Override
                public void onFail(Object error) {
                    handleFailure((String) error);
                }

                private void handleFailure(String error) {
                }

                private void handleModuleName(String moduleName) {
                    if (!StringUtils.isEmpty(moduleName)) {
                        add_tv.setText("加入" + moduleName);
                        // Re-checked because another fetch may have filled the cached name while
                        // this request was running.
                        if (StringUtils.isEmpty(app.socialModuleName)) {
                            app.socialModuleName = moduleName;
                        }
                    }
                }
            });
        } else {
            add_tv.setText("加入" + app.socialModuleName);
        }
        // Created after setupAdapter and immediately before loadListData, which dereferences this
        // presenter for most list types.
        postListPresenter = new PostListPresenter(context, originUid, aid, this, isMine, isMyFollow, listType, categoryId);
        loadListData();
    }

    @Override
    protected void loadData() {

    }
    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void getNewData(ArrayList newList, String rkey, boolean nextPage, int categoryType, int showType) {

    }

    @Override
    public void getNextData(ArrayList circleList, String rkey, boolean nextPage, int categoryType, int showType) {

    }

    @Override
    public void getRecSocialListData(ArrayList recNorreDorBeans) {
        if (recNorreDorBeans == null) {
            recNorreDorBeans = new ArrayList();
        }
        if (recNorreDorBeans != null) {
            recSocialList = recNorreDorBeans;
            if (!isHeaderAdded) {
                // A stale header can exist here after olderVersionSwitch cleared isHeaderAdded; it
                // is removed so that the feed never shows two headers.
                if (recHeaderView!=null){
                    recyclerView.removeHeaderView(recHeaderView);
                    recHeaderView=null;
                }
                isHeaderAdded = true;
                recHeaderView = LayoutInflater.from(context).inflate(R.layout.rec_social_header_layuout, null);
                recRecyclerView = (RecyclerView) recHeaderView.findViewById(R.id.recyclerView);
                RelativeLayout more_layout = (RelativeLayout) recHeaderView.findViewById(R.id.more_layout);
                // The header adapter is reused unless olderVersionSwitch nulled it, in which case
                // it is rebuilt over the new list.
                if (recSocialListAdapter == null) {
                    recSocialListAdapter = new RecSocialListAdapter(recSocialList, dialogColor, context);
                }
                recRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                recRecyclerView.setAdapter(recSocialListAdapter);
                more_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MoreSocialActivity.class);
                        intent.putExtra("title", "发现更多");
                        startActivity(intent);
                    }
                });
                recyclerView.addHeaderView(recHeaderView);
                if (socialListAdapter != null) {
                    socialListAdapter.notifyDataSetChanged();
                }
            } else {
                if (recSocialListAdapter != null && recNorreDorBeans != null && recNorreDorBeans.size() > 0) {
                    recSocialListAdapter.setItems(recSocialList);
                    recSocialListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder msg) {
        boolean olderVersion = app.olderVersion;
        socialListAdapter = null;
        recSocialListAdapter = null;
        isHeaderAdded = false;
        refreshLayout.autoRefresh();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (postListPresenter != null) {
            // Pending presenter requests are cancelled so that their callbacks do not touch this
            // fragment's views after destruction.
            postListPresenter.cancelRequests();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The followed-circle list is re-checked on every resume while a user is logged in.
        if (listType == 1 && UserAccountManager.loggedIn) {
            loadListData();
        }
    }

    @OnClick({R.id.add_icon})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.add_icon) {
            // Logged-out users get the one-key login flow. Logged-in users either browse more
            // circles (listType 1) or retry the load with the error layout hidden.
            if (!UserAccountManager.loggedIn) {
                new OneKeyLoginHelper2(activity, context, null);
            } else {
                if (listType == 1) {
                    Intent intent = new Intent(context, MoreSocialActivity.class);
                    intent.putExtra("title", "发现更多");
                    startActivity(intent);
                } else {
                    error_layout.setVisibility(View.GONE);
                    loadListData();
                }
            }
        }
    }

    @Override
    public void getNextData(boolean nextPage, int categoryType, int showType, ArrayList dataList, ArrayList userList, ArrayList orderList) {
        if (dataList != null) {
            if (!this.isRemoving() && !this.isDetached()) {
                refreshLayout.finishLoadMore();
                if (dataList != null && dataList.size() > 0) {
                    isLoading = false;
                    socialList.addAll(dataList);
                    if (showType > 0) {
                        lastId = showType;
                    } else {
                        lastId = Integer.valueOf(((DynamicSocialListBean) dataList.get(dataList.size() - 1)).id);
                    }
                    if (categoryType > 0) {
                        rowCount = categoryType;
                    } else {
                        rowCount = socialList.size();
                    }
                    if (socialListAdapter != null) {
                        socialListAdapter.notifyDataSetChanged();
                    } else {
                        // Falls back to building the adapter if olderVersionSwitch nulled it.
                        setupAdapter();
                    }
                }
                refreshLayout.setEnableLoadMore(nextPage);
            }
        }
    }
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(CommonHolder.AccountHolder msg) {
        if (msg != null) {
            // The sticky event is removed so that it is not delivered again the next time a
            // subscriber registers.
            EventBus.getDefault().removeStickyEvent(msg);
            if (listType == 1) {
                // The reload is delayed by 150 ms and skipped if the fragment is no longer active
                // by then.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFragmentActive()) {
                            loadListData();
                        }
                    }
                }, 150);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogout(CommonHolder.MessageHolder msg) {
        if (msg != null) {
            EventBus.getDefault().removeStickyEvent(msg);
            if (listType == 1) {
                loadListData();
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (context != null && !isDetached()) {
            if (this.error_layout != null) {
                boolean isSelf = norreDorHelper.isSelf(originUid);
                error_layout.setVisibility(View.GONE);
                hasData = false;
                // listType 4 shows my_list_error_layout with text and icon depending on whether
                // originUid is the current user. It clears the posts, hides the feed and returns.
                if (listType == 4) {
                    my_list_error_layout.setVisibility(View.VISIBLE);
                    if (app.isDarkMode) {
                        my_list_error_layout.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
                        if (activity instanceof SocialUserActivity) {
                            ((SocialUserActivity) activity).frame_layout.setPadding(0, 0, 0, 0);
                        }
                    }
                    my_list_top_tv.setVisibility(View.VISIBLE);
                    my_list_top_tv.setText(listType == 4 ? "还没有发布动态" : "他还没有发布动态");
                    my_list_error_icon.setImageDrawable(getResources().getDrawable(isSelf ? R.drawable.my_social_dynamic_icon : R.drawable.my_list_data_error_icon));
                    if (isSelf) {
                        my_list_error_tv.setText(listType == 4 ? "去发布" : "");
                        my_list_error_tv.setTextColor(getResources().getColor(app.isDarkMode ? R.color.title_text_color_dark : R.color.black));
                        // Only the owner's empty state is tappable, and it opens the publish
                        // screen.
                        my_list_error_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listType == 4) {
                                    Intent intent = new Intent(context, PublishDynamicSocialActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        my_list_top_tv.setVisibility(View.GONE);
                        my_list_error_tv.setText("还没有发布动态");
                    }
                    // On a user detail page, even the owner gets the plain error icon and no top
                    // text.
                    if (isUserDetail) {
                        if (isSelf) {
                            my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.my_list_data_error_icon));
                            my_list_top_tv.setVisibility(View.GONE);
                        }
                    }
                    if (socialList != null) {
                        socialList.clear();
                    }
                    if (refreshLayout.getVisibility() != View.GONE) {
                        refreshLayout.setVisibility(View.GONE);
                    }
                    return;
                }
                // With recommendations already loaded, the feed stays visible so that the header
                // still shows, and no empty state is drawn.
                if (listType == 0) {
                    if (recSocialList != null && recSocialList.size() > 0) {
                        if (error_layout != null) {
                            error_layout.setVisibility(View.GONE);
                        }
                        if (refreshLayout.getVisibility() != View.VISIBLE) {
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                }
                if (listType == 2 || listType == 3 || listType == 0 || (listType == 1 && UserAccountManager.loggedIn)) {
                    my_list_error_layout.setVisibility(View.VISIBLE);
                    my_list_error_tv.setVisibility(View.GONE);

                    ViewGroup.LayoutParams layoutParams = my_list_error_icon.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // On a social detail page the icon gets a 400dp bottom margin.
                    if (isSocialDetailPage && layoutParams instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) layoutParams).bottomMargin = DensityUtils.dp2px(context, 400.0f);
                    }
                    my_list_error_icon.setLayoutParams(layoutParams);
                    my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.social_no_data_icon));
                    // Tapping the no-data icon retries loadListData.
                    my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadListData();
                        }
                    });
                    // On a detail page, a single placeholder bean with nodataFlag set replaces the
                    // list so that the empty state is drawn as a row inside the feed, which stays
                    // visible. Elsewhere the feed is hidden instead.
                    if (isSocialDetailPage) {
                        DynamicSocialListBean dynamicSocialListBean = new DynamicSocialListBean();
                        dynamicSocialListBean.nodataFlag = true;
                        socialList.clear();
                        socialList.add(dynamicSocialListBean);
                        if (socialListAdapter != null) {
                            socialListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (refreshLayout.getVisibility() != View.GONE) {
                            refreshLayout.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                // Reached for listType 1 while logged out and for any value other than 0 to 4. It
                // shows error_layout, whose add_icon leads to login, clears the posts and hides
                // both the feed and my_list_error_layout.
                this.error_layout.setVisibility(View.VISIBLE);
                if (socialList != null) {
                    socialList.clear();
                }
                if (refreshLayout.getVisibility() != View.GONE) {
                    refreshLayout.setVisibility(View.GONE);
                }
                if (my_list_error_layout.getVisibility() != View.GONE) {
                    my_list_error_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe
    public void updateListDatata(CommonHolder.TextHolder smsHolder) {
        if (smsHolder != null && socialListAdapter != null && socialList.size() > 0) {
            loadListData();
        }
    }

    @Override
    public void getNewData(boolean nextPage, int categoryType, int showType, ArrayList list, ArrayList userInfo, ArrayList resultRecommendCircles) {
        if (list != null) {
            if (!this.isRemoving() && !this.isDetached() && this.recyclerView != null) {
                my_list_error_layout.setVisibility(View.GONE);
                error_layout.setVisibility(View.GONE);
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (refreshLayout.getVisibility() != View.VISIBLE) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                if (list != null && list.size() > 0) {
                    isLoading = false;
                    hasData = true;
                    socialList.clear();
                    socialList.addAll(list);
                    if (showType > 0) {
                        lastId = showType;
                    } else {
                        lastId = Integer.valueOf(((DynamicSocialListBean) list.get(list.size() - 1)).id);
                    }
                    if (categoryType > 0) {
                        rowCount = categoryType;
                    } else {
                        rowCount = socialList.size();
                    }
                    if (error_layout != null) {
                        error_layout.setVisibility(View.GONE);
                    }
                    if (refreshLayout.getVisibility() != View.VISIBLE) {
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    if (socialListAdapter != null) {
                        socialListAdapter.notifyDataSetChanged();
                    } else {
                        setupAdapter();
                    }
                } else {
                    // showError runs after the feed was made visible above, so its chosen layout
                    // decides the final visibility.
                    showError(getResources().getString(R.string.social_no_data));
                }
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(nextPage);
            }
        }
    }
}
