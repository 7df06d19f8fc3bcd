/*
 * Shows a column's header image and title above a vertical list of its child columns, fetched from
 * the API by the column's ID. The fetched JSON goes through handleColumns into columnGroups, the
 * same list object the adapter was given, so the list is cleared and refilled in place and the
 * adapter is then notified. An access check runs in initViews and again in onVisible, which
 * onResume calls. When the check fails or the user is not logged in, a restriction panel is shown
 * instead of the list, and clicking it hides the panel, reloads the list or starts one-key login.
 * Scrolling the app bar fades in the toolbar background and title colour through blendColor, and a
 * sticky EventBus profile event shows or hides the menu red dot.
 */
package com.raltetix.news.yuanherb.Local;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.Local.adapter.LocalAdapter;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import org.greenrobot.eventbus.ThreadMode;

import app.account2.UserAccountManager;

import app.auth.OneKeyLoginHelper2;

import app.request.ApiClient;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

/**
 * 本地
 */
public class LocalFragment extends AppBaseFragment
{
    public String TAG = "LocalFragment";
    @BindView(R.id.local_appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.local_toolbar)
    Toolbar localToolbar;
    @BindView(R.id.local_toolbar_text)
    TextView local_toolbar_text;
    @BindView(R.id.head_img)
    SelfadaptionImageView headImg;
    @BindView(R.id.local_recyclerView)
    XRecyclerView localRecyclerView;
    @BindView(R.id.left_navagation_menu_layout)
    RelativeLayout left_navagation_menu_layout;
    @BindView(R.id.left_navagation_menu)
    ImageView left_navagation_menu;
    @BindView(R.id.left_navagation_menu_red_dot)
    ImageView left_navagation_menu_red_dot;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    LocalAdapter adapter;
    ArrayList dataList = new ArrayList();

    /**
     * 列数
     */
    int spanCount = 3;

    Boolean homeScroll;
    /**
     * Column read from the arguments: its columnID drives every fetch, and its accessType and
     * allowUserGroupID drive the access check.
     */
    NewColumn column;
    boolean isFirstLoad = true;
    /**
     * Each inner list is either a run of consecutive columns with isShowRaw 0 or a single column
     * with isShowRaw 1; the adapter reads this exact list object.
     */
    List<List> columnGroups = new ArrayList<>();

    /**
     * The second request argument is an empty string. On success the data goes to handleColumns;
     * on failure the refresh indicator is only stopped, so any groups already shown stay on
     * screen.
     */
    private void loadColumns(int columnId) {
        ApiClient.getInstance().getColumnList(String.valueOf(columnId), "", new DataCallback<String>(){
            @Override
            public void onSuccess(String data) {
                handleColumns(data);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFail(String error) {
                localRecyclerView.refreshComplete();
            }
        });
    }

    /**
     * The click listener is set only when the panel changes from another state to visible, while
     * the hint text is refreshed on every show call.
     */
    private void updateRestrictView(boolean show) {
        if(show) {
            // hint2 is used for a logged-in user who failed the group check; hint is used in every
            // other case, including a user who is not logged in.
            restrict_error_tv.setText(getResources().getString(UserAccountManager.loggedIn && !firstLoad ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if(layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a logged-in user who failed the group check, the click does nothing.
                        if(!firstLoad && UserAccountManager.loggedIn) {
                            return;
                        }
                        // Groups are already loaded, so only the panel needs hiding.
                        if(UserAccountManager.loggedIn && columnGroups != null && columnGroups.size() > 0) {
                            updateRestrictView(false);
                            return ;
                        }
                        // When logged in and loadAccount returns non-null, the panel is hidden and
                        // the list is fetched; otherwise the click falls through to one-key login.
                        if(UserAccountManager.loggedIn && loadAccount() != null) {
                            updateRestrictView(false);
                            loadColumns(column.columnID);
                            return ;
                        }

                        // 一键登录
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isdetail",true);
                        new OneKeyLoginHelper2(activity, context, bundle);
                    }
                });
            }
        } else if(layout_column_restrict_error.getVisibility() != View.GONE) {
            layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty response keeps the old groups and only stops the refresh. Otherwise the
     * groups are rebuilt: consecutive columns with flag 0 collect into one list, and each column
     * with flag 1 first closes the pending run and then becomes its own one-item list. For flags
     * 0,0,1,0 on a,b,c,d the result is [[a,b],[c],[d]]. Columns with any other flag value are
     * dropped.
     */
    private void handleColumns(String result) {
        if (result == null || result.length() <= 0) {
            localRecyclerView.refreshComplete();
            return;
        }
        columnGroups.clear();
        ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(result);
        List<List> groups = new ArrayList<>();
        if (columnsResponse.columns.size() > 0){
            ArrayList onlyFour = new ArrayList<NewColumn>();
            ArrayList more = new ArrayList<NewColumn>();
            for (int i = 0; i <columnsResponse.columns.size() ; i++) {
                NewColumn bean = columnsResponse.columns.get(i);

                if(bean.isShowRaw==0){
                    more.add(bean);
                }else if(bean.isShowRaw==1){
                    if(more.size()>0){
                        groups.add(more);
                        more = new ArrayList<NewColumn>();
                    }
                    onlyFour.add(bean);
                    if(onlyFour.size()>0){
                        groups.add(onlyFour);
                        onlyFour = new ArrayList<NewColumn>();}
                }
                // Flushes a trailing run of flag-0 columns that no flag-1 column closed.
                if(i==columnsResponse.columns.size()-1&&more.size()>0){
                    groups.add(more);
                    more = new ArrayList<NewColumn>();
                }
            }
            columnGroups.addAll(groups);
        }
        // The adapter holds columnGroups itself, so the in-place change needs this notify before
        // it is drawn.
        adapter.notifyDataSetChanged();
        localRecyclerView.refreshComplete();
    }


    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            homeScroll  = arguments.getBoolean("isHomeScroll",false);
            column      = (NewColumn) arguments.getSerializable("column");
            spanCount   = arguments.getInt("spanCount");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local;
    }

    @Override
    protected void initViews() {
        headImg.setRatio(3f);
        // The check keeps a single registration when initViews runs again. onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The side-menu button appears only when the host is HomeActivityNew and its leftOrTab is
        // "0"; clicks are forwarded to that activity's onClick with the layout as the view.
        if (activity != null && activity instanceof HomeActivityNew) {
            if ("0".equals(((HomeActivityNew) activity).leftOrTab)) {
                left_navagation_menu_layout.setVisibility(View.VISIBLE);
                left_navagation_menu.setImageDrawable(getResources().getDrawable(R.drawable.icon_lefthead_menu_new));
                int user_icon_padding = DensityUtils.dip2px(context, app.configBean.TopNewSetting.user_icon_padding);
                left_navagation_menu.setPadding(user_icon_padding, user_icon_padding, user_icon_padding, user_icon_padding);
                if (app.isOneKeyGray) {
                    GrayscaleUtils.setGray(left_navagation_menu_red_dot);
                }
                if(((HomeActivityNew) activity).showDotStarted){
                    left_navagation_menu_red_dot.setVisibility(View.VISIBLE);
                }
                left_navagation_menu_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((HomeActivityNew)activity).onClick(left_navagation_menu_layout);
                    }
                });
            }
        }
        localRecyclerView.y(dialogColor, app.isDarkMode);
        // verticalOffset runs from 0 when fully expanded to minus the total scroll range when
        // collapsed, so the ratio goes from 0 to 1. For example, offset -150 with range 300 gives
        // 0.5, which halves dialogColor's alpha.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //垂直方向偏移量
                localToolbar.setBackgroundColor(blendColor(dialogColor, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));

                if(verticalOffset == 0) {//完全展开
                    local_toolbar_text.setTextColor(getResources().getColor(R.color.white));
                    // System UI flags are changed only when the host is not HomeActivityNew.
                    if (!(activity instanceof HomeActivityNew)) {
                        if (DeviceUtils.supportsTransparentStatusBar()) {
                            //恢复SystemUI为普通模式
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }

                } else {
                    local_toolbar_text.setTextColor(blendColor(iconColor, Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));

                    if (!(activity instanceof HomeActivityNew)) {
                        if (DeviceUtils.supportsLightStatusBar()) {
                            //状态栏使用深色图标
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
                    }

                }
            }
        });
        // With no column argument, no header, title, access check or fetch happens here.
        if(column !=null){
            if (!StringUtils.isEmpty(column.colLifeBg))
            {
                Glide.with(context).load(column.colLifeBg)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.holder_big_21)
                        .into(headImg);
            }
            if (!StringUtils.isEmpty(column.columnName)) {
                local_toolbar_text.setText(column.columnName);
            }

            if(column!=null){
                // firstLoad holds the group access result; it decides between fetching and showing
                // the panel, and updateRestrictView and its click handler read it later.
                firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            }
            if(firstLoad) {
                loadColumns(column.columnID);
            } else {
                updateRestrictView(true);
            }
        }
        if (theme.themeGray == 1) {
            GrayscaleUtils.setGray(headImg);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        localRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the columnGroups object, which is why handleColumns mutates that
        // list rather than assigning a new one.
        adapter = new LocalAdapter(context, columnGroups, column.columnName, spanCount);
        localRecyclerView.setAdapter(adapter);
        // Pull-to-refresh refetches the whole list; load-more only logs.
        localRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isFirstLoad = true;
                loadColumns(column.columnID);
            }
            @Override
            public void onLoadMore() {
                Logger.log("NewsColumnRvListFragment", "onLoadMore====");
            }
        });

    }

    /**
     * The list is loaded from initViews, onVisible and pull-to-refresh instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {
        if(column!=null){
            int accessType = column.accessType;
            if(accessType!=0){
                firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(accessType, column.allowUserGroupID);
                if(firstLoad) {
                    // Passing the group check is not enough: a user who is not logged in still
                    // gets the panel.
                    if (UserAccountManager.loggedIn) {
                        updateRestrictView(false);

                        // 加载列表
                        if (columnGroups == null || columnGroups.size() <= 0) {
                            loadColumns(column.columnID);
                        }
                    } else {
                        // 用户尚未登陆
                        updateRestrictView(true);
                    }
                }else {
                    updateRestrictView(true);
                }
            }
        }
    }

    @Override
    protected void onInvisible() {
    }

    /**
     * Delivered on the main thread, and as a sticky event also right after registration. The dot
     * shows when the tip-off or comment reply flag equals 1, or when the unread or politics reply
     * count is at least 1. A profile whose nickname is "16", or one with no interaction data,
     * leaves the dot unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder profileHolder) {
        if(!"16".equals(profileHolder.nickname) && profileHolder.interaction != null) {
            if (profileHolder.interaction.getTipoffReply() == 1
                    || profileHolder.interaction.getUnRedMsgReply() >= 1
                    || profileHolder.interaction.getPoliticsReply() >= 1
                    || profileHolder.interaction.getCommentReply() == 1) {
                //显示红点
                if (left_navagation_menu_red_dot != null) {
                    left_navagation_menu_red_dot.setVisibility(View.VISIBLE);
                }
            } else {
                //隐藏红点
                if (left_navagation_menu_red_dot != null) {
                    left_navagation_menu_red_dot.setVisibility(View.GONE);
                }
            }
        }
        // The sticky event is removed once handled, so later registrations do not receive it
        // again.
        EventBus.getDefault().removeStickyEvent(profileHolder);
    }



    /**
     * Keeps the RGB channels and scales only the alpha by the ratio, truncating the result: alpha
     * 255 with ratio 0.5 gives 127.
     */
    public int blendColor(int color1, float ratio1) {
        int red1 = Color.red(color1);
        int green1 = Color.green(color1);
        int blue1 = Color.blue(color1);
        int a2 = Color.alpha(color1);
        int a22 = (int) (a2*ratio1);
        int colorAlpha = Color.argb(a22,red1, green1, blue1);
        return colorAlpha;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }
}
