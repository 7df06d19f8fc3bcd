/*
 * Fragment that shows one user's creation list inside a column or user page: it loads pages,
 * filters them by status, lets the owner multi-select drafts and delete them, and swaps in
 * empty-state or access-restriction panels. readArguments fills the mode fields, then initViews
 * builds the presenter and adapter and wires the SmartRefreshLayout so pull and load-more go to
 * the presenter. The presenter reports back through onNewData, onNextData and showError. Those
 * callbacks refill the shared items list, advance the lastFileId/totalCount paging cursor and
 * switch which layer is visible. The filter and mode setters only act once initViews has created
 * the presenter, and EventBus events for login, logout and page close trigger refreshes.
 */
package com.raltetix.news.yuanherb.creation.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import app.classtag.CreationListAdapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.creation.views.CreationUserActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivityOld;
import com.raltetix.news.yuanherb.socialHub.SocialUserActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.creation.CreationListCallback;
import app.creation.CreationNavigator;
import app.contribute.ContributeListPresenter;
import app.contribute.CreationPresenter;
import app.request.ApiClient;
import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import click.ClickUtils;
import toast.ToastUtils;
import callback.DataCallback;
import logging.GrayscaleUtils;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 自媒体用户创作列表
 **/
public class CreationListFragment extends AppBaseFragment implements CreationListCallback{

    @BindView(R.id.parent_layout)
    RelativeLayout parent_layout;

    @BindView(R.id.comment_list)
    XRecyclerView recyclerView;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    @BindView(R.id.custom_column)
    ImageView custom_column;

    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;

    @BindView(R.id.my_list_top_tv)
    TextView my_list_top_tv;

    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;

    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;

    @BindView(R.id.create_layout)
    LinearLayout create_layout;

    @BindView(R.id.create_tv)
    TextView create_tv;
    @BindView(R.id.create_img)
    ImageView create_img;

    @BindView(R.id.draft_bottom_layout)
    RelativeLayout draft_bottom_layout;

    @BindView(R.id.draft_select_all_layout)
    RelativeLayout draft_select_all_layout;

    @BindView(R.id.draft_select_all_iv)
    public ImageView draft_select_all_iv;

    @BindView(R.id.draft_bottom_all_tv)
    TextView draft_bottom_all_tv;

    @BindView(R.id.draft_delete_tv)
    TextView draft_delete_tv;

    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Paging cursor passed to presenter.reloadPage on load-more; taken from the server's value
     * when positive, otherwise from the fileID of the last item received.
     */
    private int lastFileId;
    /**
     * Count passed along with the cursor; falls back to the number of items held when the server
     * reports zero or less.
     */
    private int totalCount;
    private boolean loadingMore;
    /**
     * Backing list handed to CreationListAdapter; it is cleared and refilled in place, and the
     * adapter is then notified rather than rebuilt.
     */
    private ArrayList items = new ArrayList();
    private CreationListAdapter adapter;
    private ContributeListPresenter presenter;
    private String pageType;
    /**
     * Stays -1 when the "cid" argument is absent, and is passed unchanged to the presenter.
     */
    private int columnId = -1;
    public String originUid;
    /**
     * Status filter read by every refresh and load-more request; filterAll resets it to "-1".
     */
    public String listStatus = "-1";
    public boolean columnOwner = false;
    /**
     * Set while a draft delete request is pending so the select-all control refuses to change the
     * selection mid-delete; cleared on both success and failure.
     */
    private boolean deleting = false;

    public NewColumn column;
    public boolean selectMode = false;
    //自媒体号订阅列表模式
    private boolean subListMode;

    /**
     * Copies mode and filter values from the arguments; with a null bundle every field keeps its
     * default, for example listStatus "-1" and columnId -1.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        if(arguments!=null) {
            originUid =  arguments.getString("originUid");
            subListMode =  arguments.getBoolean("isSubList");
            pageType = arguments.getString("page_type","");
            column = (NewColumn) arguments.getSerializable("NewColumn");
            columnId = arguments.getInt("cid",-1);
            listStatus = arguments.getString("status","-1");
        }
    }

    /**
     * Returns 0 rather than throwing when items is null.
     */
    public int getListSize() {
        if (items!=null)
            return items.size();
        return 0;
    }

    /**
     * Stores the filter before refreshing so later pull-to-refresh and load-more requests, which
     * read listStatus, keep using the same filter; does nothing before initViews has created the
     * presenter.
     */
    public void filterAll(){
        if(presenter!=null){
            listStatus = "-1";
            presenter.refresh("-1");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    /**
     * Same pattern as filterAll with status "2": stored first so subsequent page requests stay
     * filtered.
     */
    public void filterStatus2(){
        if(presenter!=null){
            listStatus = "2";
            presenter.refresh("2");
        }
    }
    public void filterStatus3(){
        if(presenter!=null){
            listStatus = "3";
            presenter.refresh("3");
        }
    }
    public void filterStatus1(){
        if(presenter!=null){
            listStatus = "1";
            presenter.refresh("1");
        }
    }


    /**
     * Switches between subscription-list and ordinary mode: presenter apiVersion becomes "3" or
     * "2" and the adapter flag "1" or "0", then a refresh reloads the list. Before initViews only
     * subListMode is stored, and initViews later applies it.
     */
    public void setSubListMode(boolean isList,String reason){
        subListMode = isList;
        if(presenter!=null){
            presenter.apiVersion = isList?"3":"2";
            if(adapter!=null)
                adapter.subListFlag = isList?"1":"0";
            if(refreshLayout!=null)
                refreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initViews() {
        // Registering here means any sticky login or logout event already posted is delivered at
        // once to the handlers below; the guard prevents a double registration if the views are
        // built again.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // A column with a positive ID gets its full details fetched asynchronously; that fetch
        // also configures the create button.
        if(column!=null&&column.columnID>0){
            loadColumnInfo();
        }
        // The list's built-in pull and load-more are switched off further down, because
        // SmartRefreshLayout drives both through the listener set below.
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // mutate gives this view its own drawable state, so the colour filter does not tint other
        // users of the same resource; SRC_IN recolours the icon's opaque pixels white for the
        // current theme.
        Drawable menu_icon_drw = getResources().getDrawable(R.drawable.custom_column).mutate();
        menu_icon_drw.setBounds(0, 0, menu_icon_drw.getIntrinsicWidth(), menu_icon_drw.getIntrinsicHeight());
        menu_icon_drw.setColorFilter(new PorterDuffColorFilter(getResources().getColor(app.isDarkMode ? R.color.white_dark : R.color.white_light), PorterDuff.Mode.SRC_IN));
        custom_column.setImageDrawable(menu_icon_drw);

        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        header_view.setAccentColor(dialogColor);
        // Both callbacks read listStatus when they fire, so a filter change made through the
        // filter methods applies to the next pull or load-more.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if(presenter!=null)
                    presenter.reloadPage(listStatus,lastFileId,totalCount);
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if(presenter!=null)
                    presenter.refresh(listStatus);
            }
        });

        // When the viewer owns the list and the requested status is "1", the filter is widened to
        // "-1". columnOwner only becomes true when the uid is non-empty and matches originUid.
        String uid = ApiUrls.buildCommonParams().get("uid");
        if(uid.equals(originUid)&&"1".equals(listStatus)){
            listStatus = "-1";
        }
        if(!StringUtils.isEmpty(uid) && uid.equals(originUid)){
            columnOwner = true;
        }
        // apiVersion depends on the host: "-1" inside SocialUserActivity, "3" in subscription-list
        // mode, otherwise whatever the presenter sets by default.
        presenter = new ContributeListPresenter(context, pageType, columnId, originUid, this);
        // 从社交用户页打开时
        if(activity instanceof SocialUserActivity){
            presenter.apiVersion = "-1";
        }else if(subListMode){
            presenter.apiVersion = "3";
        }
        adapter = new CreationListAdapter(this, subListMode ? "1" : "0",pageType,listStatus,items,dialogColor,context);
        recyclerView.setAdapter(adapter);
        // Column access is checked through the host BaseActivity; without a column, firstLoad
        // keeps its inherited value.
        if(column!=null){
            firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        //引导用户登陆或是注册
        if(firstLoad){
            if(isCurrentFragment(getParentFragment()))
                refreshLayout.autoRefresh();
        }else {
            showColumnRestrict(true);
        }
    }

    /**
     * Fetches the column's details and replaces the column field with the parsed result. For
     * pageType "2" it also builds the create button from the column's contribute-jump settings.
     * retryCount is reset to 0 before the request is made.
     */
    private void loadColumnInfo(){
        final HashMap common_params = ApiUrls.buildCommonParams();
        ApiClient.getInstance().retryCount = 0;
        ApiClient.getInstance().getSignedArticles("/api/getColumnDy",
                ApiUrls.getColumnDyUrl((String) common_params.get("sid"), column.columnID,(String) common_params.get("uid")),
                column.columnID+"",new DataCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String strJson) {
                parseColumn(strJson);
            }
            // Parse or view errors are caught, logged and routed to onEmptyResult, which does
            // nothing, so a bad response leaves the previous column and button state in place.
            private void parseColumn(final String strJson){
                try{
                    NewColumn cl = NewColumn.objectFromData(strJson);
                    if (cl!=null){
                        column = cl;
                        //创作按钮
                        if("2".equals(pageType)){
                            // An empty jump type, or type "2" without an image value, falls back
                            // to type "1". Example: type "2" with an empty value shows the text
                            // button, not an image.
                            String contributeJumpType = "";
                            String contributeJumpValue = "";
                            if(column!=null){
                                contributeJumpType = column.contributeJumpType;
                                contributeJumpValue = column.contributeJumpValue;
                                if(StringUtils.isEmpty(contributeJumpType) ||
                                        ("2".equals(contributeJumpType) && StringUtils.isEmpty(contributeJumpValue))){
                                    contributeJumpType = "1";
                                }
                            }else{
                                contributeJumpType = "1";
                            }
                            // Type "1" shows the padded text pill; a non-empty jump value becomes
                            // its label and hides the custom_column icon.
                            if("1".equals(contributeJumpType)){
                                create_img.setVisibility(View.GONE);
                                create_layout.setPadding(DensityUtils.dip2px(context,6), DensityUtils.dip2px(context,6),DensityUtils.dip2px(context,12), DensityUtils.dip2px(context,6));
                                if(!StringUtils.isEmpty(contributeJumpValue)){
                                    custom_column.setVisibility(View.GONE);
                                    create_tv.setText(contributeJumpValue);
                                }
                                create_layout.setVisibility(View.VISIBLE);
                            }else if("2".equals(contributeJumpType)){
                                create_layout.setVisibility(View.GONE);
                                create_img.setVisibility(View.VISIBLE);
                                // Type "2" hides the text pill and loads the jump value as an
                                // image URL. The listener returns false in both callbacks, so
                                // Glide still delivers the result to the target below.
                                Glide.with(context).load(contributeJumpValue).diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH).listener(new RequestListener() {
                                    @Override
                                    public boolean onLoadFailed(GlideException ex, Object model, Target target, boolean isFirstResource) {
                                        Logger.debug("topbg","顶部logo加载失败 ex:"+ex.getMessage());
                                        return false;
                                    }
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                    }

                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onResourceReady(Drawable drawable, Transition formatTransition) {
                                        setupImage(drawable, formatTransition);
                                    }

                                    // Scales the image to a quarter of the screen width and keeps
                                    // its aspect ratio. Example: with a 1080px screen and a
                                    // 600x200 image, the width is 270 and the height is rint(270 /
                                    // 3.0) = 90. If no bitmap is produced, width and height are 0,
                                    // the ratio is NaN and the height casts to 0.
                                    private void setupImage(Drawable drawable, Transition formatTransition){
                                        final Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                                        int widthSpace = app.screenWidth/4;
                                        int width = 0;//图片宽度
                                        int height = 0;//图片高度
                                        if(bitmap!=null){
                                            width = bitmap.getWidth();
                                            height = bitmap.getHeight();
                                        }
                                        int heightSpace = (int) Math.rint(widthSpace/(((float)width)/height));
                                        //修改布局
                                        ViewGroup.LayoutParams layoutParams =  create_img.getLayoutParams();
                                        layoutParams.width = widthSpace;
                                        layoutParams.height = heightSpace;
                                        create_img.setLayoutParams(layoutParams);
                                        create_img.setPadding(0, 0, 0, 0);
                                        create_img.setImageBitmap(bitmap);
                                        create_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        // Clicking the image forwards to create_layout's click
                                        // listener, so the image button goes through the same
                                        // login, fast-click and shut-up checks as the text button.
                                        create_img.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                create_layout.performClick();
                                            }
                                        });
                                        create_img.setImageDrawable(drawable);
                                    }
                                });
                                if(app.isOneKeyGray)
                                    GrayscaleUtils.applyGray(create_img);
                            }
                            // A rounded background of 50dp radius in dialogColor is applied even
                            // when the pill is hidden for an image button.
                            GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context,50), dialogColor, true, 1);
                            create_layout.setBackground(drawable);
                            create_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Users who are not logged in, or who have no loaded account,
                                    // are sent to one-key login instead. Fast repeat clicks are
                                    // dropped before the asynchronous shut-up check runs.
                                    if(!UserAccountManager.loggedIn || loadAccount()==null) {
                                        new OneKeyLoginHelper2(activity,getContext(), null);
                                        return;
                                    }

                                    if(ClickUtils.isFastClick())
                                        return;

                                    // Publishing opens only when the callback passes true.
                                    ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                                        @Override
                                        public void onResult(boolean isShutUp) {
                                            if(isShutUp){
                                                CreationNavigator.openPublish(activity, "2", false);
                                            }
                                        }
                                    });

                                }
                            });
                        }
                    }
                }catch (Exception e){
                    Logger.error("JSON","JSON:"+e.getMessage());
                    onEmptyResult("");
                }
            }

            @Override
            public void onFail(String strJson) {
                onEmptyResult(strJson);
            }

            protected void onEmptyResult(String strMsg) {

            }
        });
    }

    /**
     * Shows the delete action in dialogColor when something is selected and in gray otherwise.
     */
    public void setDeleteTextColor(boolean isSelected){
        if(isSelected){
            draft_delete_tv.setTextColor(dialogColor);
        }else {
            draft_delete_tv.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }
    }


    //修改（进入 退出）草稿编辑模式
    public void toggleDraftBar(){
        // Enters or leaves draft edit mode. Showing the bottom bar enlarges its text for
        // olderVersion and attaches fresh listeners each time; both paths end by toggling the
        // adapter's select mode, so the bar and the adapter stay in step. Nothing happens before
        // the adapter exists.
        if(adapter!=null){
            if(draft_bottom_layout.getVisibility()==View.GONE){
                draft_bottom_layout.setVisibility(View.VISIBLE);
                draft_bottom_all_tv.setTextSize(app.olderVersion?17:15);
                draft_delete_tv.setTextSize(app.olderVersion?19:17);

                draft_select_all_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(deleting){
                            ToastUtils.show("正在删除，请稍后");
                            return;
                        }
                        // After the adapter toggles the selection, the select-all icon is reset to
                        // unchecked and the delete colour follows selectMode.
                        adapter.toggleSelectAll();
                        setSelectAllIcon(false);
                        setDeleteTextColor(selectMode);
                    }
                });
                draft_delete_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selected ID list is flattened through its toString form. Example:
                        // [12, 34] becomes "12, 34", and full-width commas are turned into ASCII
                        // ones, so splitting gives "12" and " 34". Each part is trimmed when
                        // compared below.
                        if(adapter.selectedIds.size()>0&&adapter.items!=null){
                            deleting = true;
                            String deleteIds = adapter.selectedIds.toString().replace("[", "").replace("]", "").replace("，",",").trim();
                            final String [] ids = deleteIds.split(",");
                            // Sends the joined IDs with operation code 2 and updates the list only
                            // after the callback reports back.
                            new CreationPresenter(context).operateUserContribute(2, deleteIds, new DataCallback<Boolean>() {
                                @Override
                                public void onStart() {

                                }
                                @Override
                                public void onSuccess(Boolean deleteSuccess) {
                                    onDeleteSuccess(deleteSuccess);
                                }

                                @Override
                                public void onFail(Boolean deleteFailed) {
                                    onDeleteFailed(deleteFailed);
                                }

                                // For each deleted ID, removes the first adapter item whose fileID
                                // matches, then stops that inner scan. The cost grows with IDs
                                // times items, and IDs with no match are ignored.
                                private void onDeleteSuccess(Boolean deleteSuccess){
                                    for(int deleteIndex=0;deleteIndex<ids.length;deleteIndex++){
                                        for(int j=0;j<adapter.items.size();j++){
                                            if(ids[deleteIndex].trim().equals(""+((AudioArticleBean)adapter.items.get(j)).getFileID())){
                                                adapter.items.remove(j);
                                                break;
                                            }
                                        }
                                    }
                                    // When hosted by CreationUserActivity, a click is performed on
                                    // that activity's draft view after the local removal.
                                    if(activity instanceof CreationUserActivity)
                                        ((CreationUserActivity)activity).draft.performClick();
                                    adapter.notifyDataSetChanged();
                                    setSelectAllIcon(false);
                                    deleting = false;
                                }

                                private void onDeleteFailed(Boolean deleteFailed){
                                    deleting = false;
                                }
                            });
                        }
                    }
                });
            }else {
                draft_bottom_layout.setVisibility(View.GONE);
            }
            adapter.toggleSelectMode();
        }
    }

    /**
     * The checked icon has a gray variant for isOneKeyGray; unchecked always uses the normal icon.
     */
    public void setSelectAllIcon(boolean selectAll){
        if(selectAll){
            draft_select_all_iv.setBackground(context.getResources().getDrawable(app.isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon));

        }else {
            draft_select_all_iv.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Columns with a non-zero accessType are re-checked on each show, since login state may have
     * changed. When allowed and logged in, the panel is hidden if data exists or a refresh starts
     * if not; any other case shows the restriction. Unrestricted lists refresh only if nothing has
     * been displayed yet.
     */
    @Override
    protected void onVisible() {
        if(column!=null&&column.accessType!=0){
            firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if(firstLoad){
                if(UserAccountManager.loggedIn){
                    if(items.size()>0){
                        showColumnRestrict(false);
                    }else {
                        if(isCurrentFragment(getParentFragment()))
                            refreshLayout.autoRefresh();
                    }
                }else {
                    showColumnRestrict(true);
                }
            }else {
                showColumnRestrict(true);
            }
        }else {
            if(!isDisplayed){
                if(isCurrentFragment(getParentFragment()))
                    refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Refreshes the list when another screen posts the "关闭页面" string through EventBus; it is
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishPageListener(CommonHolder.StringHolder stringHolder){
        if(stringHolder!=null){
            if("关闭页面".equals(stringHolder.value)){
                if(refreshLayout!=null)
                    refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Unregistering balances the registration in initViews so EventBus stops calling a destroyed
     * fragment; the guard makes a repeated call harmless.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * The sticky login event is removed once handled so it is not delivered again on a later
     * registration; each such event triggers one refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshListLogin(CommonHolder.AccountHolder accountHolder){
        if(accountHolder!=null){
            EventBus.getDefault().removeStickyEvent(accountHolder);
            refreshLayout.autoRefresh();
            Logger.debug("=====CreationListFragment====","refreshListLogin");
        }

    }

    /**
     * Last logout message that caused a refresh; used to skip repeated refreshes for the same
     * reason.
     */
    private String lastLogoutReason = "";

    /**
     * Refreshes only when the logout message differs from the previous one, or when it contains
     * "其他设备", which refreshes every time. The sticky event is always removed after handling.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void refreshListLogout(CommonHolder.MessageHolder accountHolder){
        if(accountHolder!=null){
            EventBus.getDefault().removeStickyEvent(accountHolder);
            if(!lastLogoutReason.equals(accountHolder.msg)||accountHolder.msg.contains("其他设备")){
                refreshLayout.autoRefresh();
                lastLogoutReason = accountHolder.msg;
            }
            Logger.debug("=====CreationListFragment====","refreshListLogout");
        }

    }

    /**
     * Replaces the list with the empty-state layout and picks its text and click action. Other
     * users' lists, pageType "2", and statuses "3" and "0" get the first branch; the owner's
     * default list gets the second. Both branches stop the refresh and load-more spinners.
     */
    @Override
    public void showError(final String errorMsg) {
        if(my_list_error_layout!=null){
            my_list_error_layout.setVisibility(View.VISIBLE);
            if(refreshLayout.getVisibility()!=View.GONE)
                refreshLayout.setVisibility(View.GONE);

            HashMap common_params = ApiUrls.buildCommonParams();
            // Another user's list means originUid is non-blank and differs from the session uid; a
            // blank originUid counts as the viewer's own list.
            final boolean otherUser = (!StringUtils.isBlank(originUid) && !((String) common_params.get("uid")).equals(originUid)) ;

            if("2".equals(pageType)
                    || "3".equals(listStatus)
                    ||"0".equals(listStatus)
                    ||otherUser
            ){
                // Label precedence: status "0" gives "暂无数据", then another user's list gives
                // "还没有创作内容", otherwise "去创作".
                my_list_error_tv.setText("0".equals(listStatus) ? "暂无数据" : (otherUser ?"还没有创作内容" : "去创作"));
                my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On another user's list, tapping the icon only retries loading.
                        if(otherUser){
                            refreshLayout.autoRefresh();
                            return;
                        }

                        ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean isShutUp) {
                                if (isShutUp){

                                    // 创作作者申请功能
                                    if(ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1
                                            && loadAccount() != null  && loadAccount().getUserSubscribe() != null
                                            && loadAccount().getUserSubscribe().status != 1
                                            && subListMode
                                    ) {
                                        // 3 被禁止 不能申请 其他状态，进入申请页面
                                        if(loadAccount().getUserSubscribe().status != 3) {
                                            CreationNavigator.openSubscribeApply(activity);
                                        }
                                        return;
                                    }

                                    // The publish screen is chosen by the creation_new_style
                                    // config flag and is told whether subscription-list mode is
                                    // on.
                                    Intent intent = new Intent();
                                    intent.putExtra("isSubList",subListMode);
                                    if(ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style){
                                        intent.setClass(context, PublishCreationActivity.class);
                                    }else {
                                        intent.setClass(context, PublishCreationActivityOld.class);
                                    }
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
            }else{

                // Owner's default empty state: the top line and label follow the subscription
                // status. Status 3 shows the banned text, subscription-list mode shows the join
                // prompt, and everything else shows the create prompt.
                my_list_top_tv.setVisibility(View.VISIBLE);

                // 创作作者申请功能
                if(ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1
                        && loadAccount() != null  && loadAccount().getUserSubscribe() != null
                        && loadAccount().getUserSubscribe().status != 1
                ) {
                    if (loadAccount().getUserSubscribe().status == 3) {
                        my_list_top_tv.setText("订阅号已被封号");
                        my_list_error_tv.setText("无法创作");
                    } else if(subListMode){
                        my_list_top_tv.setText("还没有入驻成为订阅号");
                        my_list_error_tv.setText("去入驻");
                    }else {
                        my_list_top_tv.setText("还没有创作");
                        my_list_error_tv.setText("去创作");
                    }
                }else {
                    my_list_top_tv.setText("还没有创作");
                    my_list_error_tv.setText("去创作");
                }
                // The top margin is cleared and the theme's title colour applied for this branch
                // only; the first branch keeps the layout defaults.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) my_list_error_tv.getLayoutParams();
                lp.topMargin = 0;
                my_list_error_tv.setLayoutParams(lp);
                my_list_error_tv.setTextColor(getResources().getColor(app.isDarkMode?R.color.title_text_color_dark:R.color.title_text_color_light));
                my_list_error_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same shut-up check and subscription gate as in the other branch, so
                        // either empty state leads to the same destinations.
                        ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean isShutUp) {
                                if(isShutUp){

                                    // 创作作者申请功能
                                    if(ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1
                                            && loadAccount() != null  && loadAccount().getUserSubscribe() != null
                                            && loadAccount().getUserSubscribe().status != 1
                                            && subListMode
                                    ) {
                                        // 3 被禁止 不能申请 其他状态，进入申请页面
                                        if(loadAccount().getUserSubscribe().status != 3) {
                                            CreationNavigator.openSubscribeApply(activity);
                                        }
                                        return;
                                    }

                                    Intent intent = new Intent();
                                    intent.putExtra("isSubList",subListMode);
                                    if(ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style){
                                        intent.setClass(context, PublishCreationActivity.class);
                                    }else {
                                        intent.setClass(context, PublishCreationActivityOld.class);
                                    }
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
                my_list_error_icon.setImageDrawable(getResources().getDrawable(
                        R.drawable.my_social_dynamic_icon));
            }
            if(app.isOneKeyGray)
                GrayscaleUtils.applyGray(my_list_error_icon);

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        }
    }

    /**
     * First-page result. Non-empty data replaces items, updates the cursor, hides the error layers
     * and shows the list. Empty data shows the empty state and clears items. Null data, or a
     * fragment being removed or detached, only shows the error. Load-more is enabled only when
     * isSuccess is true.
     */
    @Override
    public void onNewData(boolean isSuccess,int totalCount, int lastFileId, ArrayList datas,String msg) {
        if(datas!=null&&!isRemoving()&&!isDetached()){
            refreshLayout.finishRefresh();
            refreshLayout.setEnableLoadMore(isSuccess);
            if (datas.size()>0){
                // Marks that content has been shown, so onVisible does not auto-refresh an
                // unrestricted list again.
                isDisplayed = true;
                loadingMore = false;

                items.clear();
                items.addAll(datas);
                // Example: the server returns lastFileId 0 and the page ends with fileID 88, so
                // the cursor becomes 88; a positive server value wins.
                if(lastFileId>0)
                    this.lastFileId = lastFileId;
                else
                    this.lastFileId = ((AudioArticleBean)datas.get(datas.size()-1)).getFileID();
                // On a first page, the fallback count equals the page size, because items was just
                // replaced.
                if(totalCount>0){
                    this.totalCount = totalCount;
                }else {
                    this.totalCount = items.size();
                }

                if(layoutError!=null)
                    layoutError.setVisibility(View.GONE);
                if(my_list_error_layout!=null)
                    my_list_error_layout.setVisibility(View.GONE);
                if(refreshLayout.getVisibility()!=View.VISIBLE)
                    refreshLayout.setVisibility(View.VISIBLE);

                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }else {
                    adapter = new CreationListAdapter(this, subListMode ? "1" : "0",pageType,listStatus,items,dialogColor,context);
                }
            }else {
                showError(msg);
                items.clear();
            }
        }else {
            showError(msg);
        }
    }

    /**
     * Next-page result: appends to items and advances the cursor; an empty page leaves the list
     * unchanged. finishLoadMore runs on every path so the footer spinner stops, and load-more
     * stays enabled only while isSuccess is true.
     */
    @Override
    public void onNextData(boolean isSuccess, int totalCount,int lastFileId, ArrayList datas,String msg) {
        if(datas!=null&&!isRemoving()&&!isDetached()){
            if (datas.size()>0){
                loadingMore = false;
                items.addAll(datas);
                if(lastFileId>0)
                    this.lastFileId = lastFileId;
                else
                    this.lastFileId = ((AudioArticleBean)datas.get(datas.size()-1)).getFileID();
                // Here the fallback count is the running total. Example: 20 items held plus 10 new
                // ones gives 30.
                if(totalCount>0){
                    this.totalCount = totalCount;
                }else {
                    this.totalCount = items.size();
                }
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }else {
                    adapter = new CreationListAdapter(this, subListMode ? "1" : "0",pageType,listStatus,items,dialogColor,context);
                    recyclerView.setAdapter(adapter);
                }
            }
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(isSuccess);
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Shows or hides the access-restriction panel. The hint is column_restrict_hint when access is
     * allowed or the user is logged out, and column_restrict_hint2 for a logged-in user without
     * access. The click listener is attached only when the panel goes from hidden to visible.
     */
    private void showColumnRestrict(boolean show){
        if(show){
            restrict_error_tv.setText(getResources().getString(firstLoad||!UserAccountManager.loggedIn?R.string.column_restrict_hint:R.string.column_restrict_hint2));
            if(layout_column_restrict_error.getVisibility()!=View.VISIBLE){
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without access gets no action. With loaded items the
                        // panel simply hides; with an account it hides and reloads; otherwise
                        // one-key login opens with "isdetail" set.
                        if(!firstLoad&&UserAccountManager.loggedIn)
                            return;

                        if(UserAccountManager.loggedIn&&items!=null&&items.size()>0){
                            showColumnRestrict(false);
                        }else if(UserAccountManager.loggedIn&&loadAccount()!=null){
                            showColumnRestrict(false);
                            refreshLayout.autoRefresh();
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(activity,context,bundle);
                        }
                    }
                });
            }
        }else {
            if(layout_column_restrict_error.getVisibility()!=View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }
    }
}
