/*
 * Shows a pull-to-refresh, load-more list of blocked users and lets the user unblock one user or
 * all of them. initData creates a NewsListPresenter and asks for the first page. The presenter
 * answers through getNewData, which replaces blockedUsers, and getNextData, which appends to it.
 * The last item's block uid and the list size form the cursor that onLoadMore sends back. A row
 * tap or the remove-all button opens a confirm dialog. A confirmed unblock goes through
 * NorreDorHelper.setUserBlock, and on success the list is edited in place, with the empty view
 * shown once it runs out.
 */
package com.raltetix.news.yuanherb.systemMsg;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.adapter.UserBlockListAdapter;
import com.raltetix.news.yuanherb.activites.bean.UserBlockListBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback.NewsListCallback;
import app.listpresenter.NewsListPresenter;
import callback.DataCallback;
import logging.Logger;
import click.ClickUtils;
import norredor.NorreDorHelper;
import toast.ToastUtils;

import java.util.ArrayList;

/**
 * @Description: 我的黑名单
 */
public class UserBlockActivity extends BaseActivity implements NewsListCallback, XRecyclerView.LoadingListener {


    /**
     * Created in initView and used only by unblockUser to send unblock requests, so unblocking
     * needs initView to have run.
     */
    private NorreDorHelper blockModel;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.baoliao_save)
    TextView rightUserBlock;

    private UserBlockListAdapter adapter;
    private String pageTitle;
    /**
     * The adapter is built over this list in initView; pages and unblocks change it in place and
     * then notify the adapter.
     */
    private ArrayList blockedUsers = new ArrayList();

    /**
     * Paging cursor: if a page of 10 ends with block uid "57", lastBlockUid becomes 57 and
     * listSize 10, and the next onLoadMore sends (57, 10).
     */
    private int lastBlockUid;
    private int listSize;
    private String accountUid;


    private NewsListPresenter presenter;
    private boolean noMoreData;
    /**
     * Sent as the uid for the bulk unblock, always together with position -1.
     */
    private String defaultUid = "-1";


    /**
     * Text put in the error layout whenever the list is, or becomes, empty.
     */
    private String emptyMessage = "暂无数据";

    public void showCloseApp() {
        showCloseAppDialog();
    }


    @Override
    protected void initData() {

        // Without account info, accountUid stays null.
        if (getAccountInfo() != null) {
            accountUid = getAccountInfo().getUid() + "";
        }

        // The presenter calls back into this activity, so loadFirstPage ends up in getNewData, or
        // in showError and the other callback methods.
        presenter = new NewsListPresenter(mContext, this, readApp);
        presenter.loadFirstPage();
    }


    @Override
    protected void initView() {


        // An empty or absent title extra falls back to the title from the application config.
        setTitle(!StringUtils.isEmpty(pageTitle) ? pageTitle :
                ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_msg);

        setStatusBar();

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        // Pull and scroll gestures on the list arrive in onRefresh and onLoadMore.
        recyclerView.setLoadingListener(this);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        FooterView footerView = new FooterView(mContext);
        // The footer and loading indicator are tinted with dialogColor and follow the dark-mode
        // flag.
        footerView.setColors(dialogColor, readApp.isDarkMode);

        loadingView.setIndicatorColor(dialogColor);

        recyclerView.y(dialogColor, readApp.isDarkMode);
        recyclerView.setFootView(footerView);
        // The spinner stays visible until the first non-null page reaches getNewData.
        loadingView.setVisibility(View.VISIBLE);

        adapter = new UserBlockListAdapter(blockedUsers, mContext);
        recyclerView.setAdapter(adapter);

        styleRightButton();
        blockModel = new NorreDorHelper();
        adapter.setOnItemClickListener(new UserBlockListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, String uid) {
                // Taps flagged by ClickUtils.isFastClick are dropped; otherwise the single-user
                // dialog opens with the row's position and uid.
                if (ClickUtils.isFastClick())
                    return;
                showUnblockDialog(position, uid);
            }
        });


    }

    /**
     * A position of -1 means every blocked user, paired with defaultUid. Any other value is the
     * row index that is removed from blockedUsers on success.
     */
    private void showUnblockDialog(final int position, final String uid) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.block_dialog_custom_view, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so only the cancel and ok views close the dialog.
        dialog.setCancelable(false);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        TextView msure = (TextView) dialogView.findViewById(R.id.ok);
        TextView content = (TextView) dialogView.findViewById(R.id.content);
        TextView mCancle = (TextView) dialogView.findViewById(R.id.cancle);
        View view2 = dialogView.findViewById(R.id.view2);

        msure.setTextColor(ReaderApplication.getInstace().dialogColor);

        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
        mCancle.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        title.setText("提示");
        // The message asks whether to remove all blocked users or only the current one, depending
        // on the bulk marker.
        content.setText(position == -1 ? "确定移出全部拉黑用户吗？" : "确定移出当前用户吗？");

        msure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the request starts; the outcome arrives later through
                // the DataCallback.
                if (dialog.isShowing())
                    dialog.dismiss();
                if (position == -1) {
                    unblockUser(uid, position, "全部取消拉黑");
                } else {
                    unblockUser(uid, position, "取消拉黑");
                }
            }
        });
        dialog.show();
        // Window attributes are adjusted after show(). The width is 80% of screenWidth, so a
        // 1080-pixel screen gives 864.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = (int) (ReaderApplication.getInstace().screenWidth * 0.8);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);

    }

    /**
     * type is sent unchanged to setUserBlock. The two callers pass the bulk label or the
     * single-user label.
     */
    private void unblockUser(String currentUid, final int position, final String type) {
        // onFail and onSuccess cast the result to String, so the helper must pass a String or null
        // there.
        blockModel.setUserBlock(currentUid, type, new DataCallback() {
            @Override
            public void onFail(Object result) {
                showFailure((String) result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                showSuccess((String) result);
            }

            // An empty message falls back to a default success toast. The bulk case clears the
            // list, while a single unblock removes that index. Reaching zero items swaps the list
            // for the empty view.
            public void showSuccess(String message) {
                ToastUtils.show(StringUtils.isEmpty(message) ? "移出成功" : message);
                //刷新已拉黑的用户列表
                if (position == -1) {//全部移出
                    blockedUsers.clear();
                } else {
                    blockedUsers.remove(position);
                }
                if (blockedUsers.size() == 0) {
                    showError(emptyMessage);
                    if (recyclerView.getVisibility() != View.GONE)
                        recyclerView.setVisibility(View.GONE);

                }
                adapter.notifyDataSetChanged();
            }


            // On failure the list is left untouched and only a toast is shown.
            public void showFailure(String message) {
                ToastUtils.show(StringUtils.isEmpty(message) ? "移出失败" : message);
            }
        });
    }


    /**
     * Handles the first page and every refresh. A null page, or an activity that is finishing or
     * destroyed, is ignored before any view is touched. A non-empty page replaces the list and
     * resets the cursor. An empty page shows the empty view. refreshComplete runs in both branches
     * so the pull header stops spinning.
     */
    @Override
    public void getNewData(ArrayList newsListBeans) {
        if (newsListBeans == null)
            return;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        rightUserBlock.setVisibility(View.VISIBLE);
        if (newsListBeans.size() > 0) {
            noMoreData = false;
            blockedUsers.clear();
            blockedUsers.addAll(newsListBeans);
            // The block uid must be a numeric string, because Integer.valueOf throws
            // NumberFormatException otherwise.
            lastBlockUid = Integer.valueOf(((UserBlockListBean) newsListBeans.get(newsListBeans.size() - 1)).getBlockUid());
            listSize = blockedUsers.size();
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE)
                recyclerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {//返回空值
            showError(emptyMessage);
            if (recyclerView.getVisibility() != View.GONE)
                recyclerView.setVisibility(View.GONE);
            blockedUsers.clear();
        }
        recyclerView.refreshComplete();
    }

    @Override
    public void getNextData(ArrayList list) {
        if (list == null)
            return;
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (list.size() > 0) {
            noMoreData = false;
            blockedUsers.addAll(list);
            lastBlockUid = Integer.valueOf(((UserBlockListBean) list.get(list.size() - 1)).getBlockUid());
            listSize = blockedUsers.size();
            adapter.notifyDataSetChanged();

        }
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(list.size() <= 0);
    }


    @Override
    protected String ActivityTitle() {
        return "";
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
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType mNetType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * The white background is applied only outside dark mode. The remove-all button is hidden
     * while the error view shows, and getNewData makes it visible again.
     */
    @Override
    public void showError(String message) {
        if (!readApp.isDarkMode)
            layoutError.setBackgroundColor(Color.WHITE);
        layoutError.setVisibility(View.VISIBLE);
        viewErrorTv.setText(message);
        rightUserBlock.setVisibility(View.GONE);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // A missing title extra becomes an empty string, which initView treats as absent.
            pageTitle = extras.getString("title", "");
        }
    }


    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Offline, this only toasts and calls refreshComplete, so the pull header does not spin
     * forever.
     */
    @Override
    public void onRefresh() {
        // load data here
        if (NetworkUtils.isNetworkConnected(mContext)) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onMyRefresh-");
            if (presenter != null)
                presenter.refresh();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.refreshComplete();
        }
    }

    /**
     * Sends the cursor recorded by the last non-empty page. Offline, loadMoreComplete stops the
     * footer's spinner.
     */
    @Override
    public void onLoadMore() {
        if (NetworkUtils.isNetworkConnected(mContext)) {
            Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onMyRefresh-");
            if (presenter != null)
                presenter.loadMore(lastBlockUid, listSize);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Pending presenter requests are cancelled. The page callbacks also check isFinishing and
     * isDestroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancelRequests();
        }
    }

    private void styleRightButton() {
        rightUserBlock.setBackground(null);
        rightUserBlock.setText("全部移出");
        rightUserBlock.setTextSize(15);
        rightUserBlock.setVisibility(View.VISIBLE);

        // Only a toolbar background that parses to exactly white recolours the label to
        // dialogColor. Color.parseColor throws if the configured string is not a valid color.
        int bakground = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
        if (bakground == Color.WHITE) {
            rightUserBlock.setTextColor(dialogColor);
        }
    }


    /**
     * A tap on the error layout asks the presenter to refresh, and the remove-all button opens the
     * bulk dialog with -1 and defaultUid.
     */
    @OnClick({R.id.layout_error, R.id.baoliao_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout_error) {
            if (presenter != null) {
                presenter.refresh();
            }
        } else if (id == R.id.baoliao_save) {
            showUnblockDialog(-1, defaultUid);
        }
    }
}
