/*
 * Shows system messages in a pull-to-refresh, load-more list, opens each one on tap, and marks
 * messages read either one at a time or all at once. MsgListPresenter fetches the pages. It calls
 * back getNewData for the first page and getNextData for each later page. The last item's id and
 * the running item count are kept as the position for the next page. UnReadMsgPresenter sends the
 * read requests; on success the item statuses and the shared unread count in readApp change, and
 * then refreshUnReadBadge redraws the header button. Both list callbacks notify the adapter
 * without a null check, so initView must create it before any page arrives.
 */
package com.raltetix.news.yuanherb.systemMsg;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.ArticleListCallback;
import app.callback.MsgListCallback;
import app.listpresenter.MsgListPresenter;
import app.listpresenter.UnReadMsgPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.adapter.MyMsgListAdapter;
import com.raltetix.news.yuanherb.activites.bean.MsgListBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;
import click.ClickUtils;
import toast.ToastUtils;

public class SystemMsgActivity extends BaseActivity implements ArticleListCallback, XRecyclerView.LoadingListener, MsgListCallback {
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.baoliao_save)
    TextView rightClearTv;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    /**
     * Raw list of MsgListBean items handed to the adapter in initView; each change to it is
     * followed by notifyDataSetChanged so the rows match.
     */
    private ArrayList msgList = new ArrayList();
    private boolean isRequesting;
    private MyMsgListAdapter adapter;
    private MsgListPresenter listPresenter;
    private UnReadMsgPresenter detailsPresenter;
    /**
     * Numeric id of the last item loaded so far, sent with msgCount to loadMore as the paging
     * position; it stays 0 until a non-empty page arrives.
     */
    private int lastMsgId;
    private String userId;
    private String title;
    private int msgCount;

    /**
     * Runs only after the server confirmed one message read. It sets that item to status "4" and
     * lowers the shared unread count by one, so a badge showing 3 shows 2 afterwards.
     */
    private void markItemRead(int position, boolean allRead) {
        if (adapter != null && allRead) {
            ((MsgListBean) msgList.get(position)).setMsgStatus(allRead ? "4" : "3");
            adapter.notifyDataSetChanged();
            readApp.unReadSystemCount--;
            refreshUnReadBadge();
        }
    }

    /**
     * Boolean.valueOf is true only for "true", ignoring case. Only on true does every item become
     * "4", the shared count get reset to zero and the toast get shown. Otherwise nothing changes.
     */
    private void markAllRead(boolean allRead) {
        if (adapter != null && allRead) {
            for (int i = 0; i < msgList.size(); i++) {
                ((MsgListBean) msgList.get(i)).setMsgStatus(allRead ? "4" : "3");
            }
            adapter.notifyDataSetChanged();
            readApp.unReadSystemCount = 0;
            ToastUtils.show("将全部消息标记为已读");
            refreshUnReadBadge();
        }
    }

    /**
     * Shows the header button with the current unread count, or hides it when the count is zero or
     * below. The clear-all icon and the text are tinted with dialogColor only when the configured
     * toolbar background parses to pure white; on any other colour they keep their own colours.
     */
    private void refreshUnReadBadge() {
        if (readApp.unReadSystemCount > 0) {
            rightClearTv.setBackground(null);
            rightClearTv.setText("(未读" + readApp.unReadSystemCount + ")");
            rightClearTv.setTextSize(15.0f);
            rightClearTv.setVisibility(View.VISIBLE);
            Drawable drawableRight = getResources().getDrawable(R.drawable.clear_all_icon);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its intrinsic size first.
            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
            if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE) {
                rightClearTv.setTextColor(dialogColor);
                drawableRight.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            }
            rightClearTv.setCompoundDrawables(null, null, drawableRight, null);
            rightClearTv.setCompoundDrawablePadding(DensityUtils.dp2px(mContext, 6.0f));
        } else {
            rightClearTv.setVisibility(View.GONE);
        }
    }

    // "-1" as id and type marks every message as read
    private void requestMarkRead(boolean allRead, MsgListBean item, int position) {
        // On the clear-all path item is null, which is why both the id and the type branch on
        // allRead before item is touched.
        detailsPresenter.markMsgRead(allRead ? "-1" : item.getId(), allRead ? "-1" : item.getMsgType(), new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                handleResult((String) result);
            }

            public void handleResult(String result) {
                // The clear-all path passes the raw result to markAllRead. A single item changes
                // only when the result is "true", ignoring case; any other reply leaves its status
                // as it was.
                if (allRead) {
                    markAllRead(Boolean.valueOf(result));
                } else if (!StringUtils.isEmpty(result) && "true".equalsIgnoreCase(result)) {
                    markItemRead(position, Boolean.valueOf(result));
                }
            }

            @Override
            public void onFail(Object error) {
                handleFailure((String) error);
            }

            public void handleFailure(String error) {
            }
        });
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // The optional "title" extra overrides the configured default title in initView.
            title = extras.getString("title", "");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.system_msg_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    public void getMsgDetails(MsgListBean item) {
    }

    @Override
    public void getNewData(ArrayList list) {
        // A null list is ignored entirely: the loading view, the refresh state and the items stay
        // as they were.
        if (list == null) {
            return;
        }
        // Results that arrive after the activity began finishing are dropped, so no views are
        // touched.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (list.size() > 0) {
            isRequesting = false;
            msgList.clear();
            msgList.addAll(list);
            // Integer.valueOf throws NumberFormatException unless the id is a decimal integer
            // string, so message ids must be numeric.
            lastMsgId = Integer.valueOf(((MsgListBean) list.get(list.size() - 1)).getId());
            msgCount = msgList.size();
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the no-data text in the error layout and hides the list.
            showError(getResources().getString(R.string.system_msg_no_data));
            if (recyclerView.getVisibility() != View.GONE) {
                recyclerView.setVisibility(View.GONE);
            }
            msgList.clear();
        }
        // Ends the pull-to-refresh spinner in both the empty case and the non-empty case.
        recyclerView.refreshComplete();
    }

    @Override
    public void getNextData(ArrayList list) {
        if (list == null) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Only a non-empty page moves the cursor. For example, 20 loaded items plus a page of 10
        // give msgCount 30 and a lastMsgId taken from the 30th item.
        if (list.size() > 0) {
            isRequesting = false;
            msgList.addAll(list);
            lastMsgId = Integer.valueOf(((MsgListBean) list.get(list.size() - 1)).getId());
            msgCount = msgList.size();
            adapter.notifyDataSetChanged();
        }
        recyclerView.loadMoreComplete();
        // An empty page marks the list as having no more items; a non-empty page clears that flag.
        recyclerView.setNoMore(list.size() > 0 ? false : true);
    }

    @Override
    public void getUnReadIdList(ArrayList list) {

    }

    @Override
    protected void initData() {
        if (getAccountInfo() != null) {
            // userId stays null when there is no account info.
            userId = "" + getAccountInfo().getUid();
        }
        listPresenter = new MsgListPresenter(mContext, this, readApp);
        // Only the first page is requested here; the list appears when getNewData is called back.
        listPresenter.loadFirstPage();
        detailsPresenter = new UnReadMsgPresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // Falls back to the configured title when the extra is blank or absent.
        setTitle(!StringUtils.isBlank(title) ? title : ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg);
        setStatusBar();
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        FooterView footerView = new FooterView(mContext);
        footerView.setThemeColor(dialogColor, readApp.isDarkMode);
        loadingView.setIndicatorColor(dialogColor);
        recyclerView.y(dialogColor, readApp.isDarkMode);
        recyclerView.setFootView(footerView);
        // The indicator stays visible until getNewData hides it when a non-null first page
        // arrives.
        loadingView.setVisibility(View.VISIBLE);
        adapter = new MyMsgListAdapter(msgList, mContext);
        recyclerView.setAdapter(adapter);
        // Draws the badge from the unread count already held in readApp, before any list data
        // arrives.
        refreshUnReadBadge();
        adapter.setOnItemClickListener(new MyMsgListAdapter.MyMsgItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that ClickUtils counts as too fast are ignored, so a double tap opens only
                // one screen.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                MsgListBean itemData = (MsgListBean) msgList.get(position);
                // Only items with status "3" send a read request. The next screen opens at once,
                // without waiting for the reply.
                if ("3".equalsIgnoreCase(itemData.getMsgStatus())) {
                    requestMarkRead(false, itemData, position);
                }
                Intent intent = new Intent();
                Bundle bundles = new Bundle();
                // Type "6" opens its url in the in-app web page, and every other type opens
                // SystemMsgDetailsActivity with the bean. No "clearItemUnRead" extra is put, so
                // the details screen sends no read request of its own.
                if (!"6".equals(itemData.getMsgType())) {
                    intent.setClass(SystemMsgActivity.this, SystemMsgDetailsActivity.class);
                    bundles.putSerializable("bean", itemData);
                } else {
                    HashMap standardParams = ApiUrls.buildCommonParams();
                    String uid = (String) standardParams.get("uid");
                    String deviceId = (String) standardParams.get("deviceID");
                    intent.setClass(SystemMsgActivity.this, HomeServiceWebViewActivity.class);
                    // The uid and the deviceID from the common request params are appended after
                    // "&", so a url such as "...?a=1" becomes "...?a=1&uid=...&deviceID=...".
                    bundles.putString("url", itemData.getUrl() + "&uid=" + uid + "&deviceID=" + deviceId);
                    bundles.putBoolean("isShowShare", false);
                }
                intent.putExtras(bundles);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // getNewData and getNextData also drop any result once isDestroyed() returns true.
        if (listPresenter != null) {
            listPresenter.cancelRequests();
        }
    }

    @Override
    public void onLoadMore() {
        // When offline no request is made, so loadMoreComplete is called here to stop the footer's
        // loading state.
        if (NetworkUtils.isConnected(mContext)) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onMyRefresh-");
            if (listPresenter != null) {
                // Both values come from the most recent non-empty page.
                listPresenter.loadMore(lastMsgId, msgCount);
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isConnected(mContext)) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onMyRefresh-");
            if (listPresenter != null) {
                listPresenter.loadFirstPage();
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // No request is sent when offline, so the refresh spinner is stopped here instead of
            // in getNewData.
            recyclerView.refreshComplete();
        }
    }

    public void showCloseApp() {
        showCloseAppDialog();
    }

    @Override
    public void showError(String error) {
        // In light mode the error layout gets a white background; in dark mode it keeps the
        // background from its layout.
        if (!readApp.isDarkMode)
            layoutError.setBackgroundColor(Color.WHITE);
        layoutError.setVisibility(View.VISIBLE);
        viewErrorTv.setText(error);
    }

    public void showException(String errorMsg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @OnClick({R.id.baoliao_save, R.id.layout_error})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.baoliao_save) {
            // The badge button marks every message read, so no item or position is needed on this
            // path.
            requestMarkRead(true, null, -1);
        } else if (id == R.id.layout_error) {
            if (listPresenter != null) {
                // Tapping the error layout asks the presenter to reload the list.
                listPresenter.refresh();
            }
        }
    }
}
