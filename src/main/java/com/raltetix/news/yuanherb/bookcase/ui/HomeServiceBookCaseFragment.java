/*
 * Shows a column's articles as a grid of cover images and titles, three or four to a row, in an
 * XRecyclerView with pull-to-refresh and load-more. readArguments takes the column and flags from
 * the bundle, and initViews calls initList, which builds the grid, adapter and presenter. The
 * presenter reports back through the NewsListView callbacks: getNewData replaces dataList,
 * getNextData appends to it, and setHasMoretData stores the paging cursor that loadNextData sends
 * with the next request. When the fragment is built with a toolbar, vertical drags slide the
 * toolbar and bottom bar and set the shared ReaderApplication isZoom flag, which onVisible and
 * onInvisible read to shift the list by one bar height. Column access is checked in initList and
 * checked again in onVisible, and a restriction panel is shown when the user's group may not view
 * the column.
 */
package com.raltetix.news.yuanherb.bookcase.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.home.model.ColumnViewState;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.welcome.presenter.BasePresenter;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import app.callback2.NewsListView;
import app.crypto.NewsListPresenter;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import logging.Logger;
import logging.GrayscaleUtils;
import logging.DeviceUtils;
import click.ClickUtils;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeServiceBookCaseFragment
        extends AppBaseFragment
    implements NewsListView, XRecyclerView.LoadingListener
{

    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.ww_home_service)
    XRecyclerView newsListFragment;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;


    /**
     * Created in initList. It is typed as BasePresenter, but loadMore, refreshData and
     * cancelRequest are reached by casting it to NewsListPresenter.
     */
    private BasePresenter presenter;
    private int attId = 0;
    /**
     * Paging cursor. setHasMoretData overwrites lastDocId, lastArticleId, lastSortValue and
     * pageNumber, and loadNextData passes them unchanged to loadMore. onRefresh resets only
     * pageNumber.
     */
    private int lastDocId = 0;
    private int lastArticleId = -1;
    private int lastSortValue = 0;
    int pageNumber = 0;


    /**
     * Grid span count, 3 by default. initList may replace it with showCols from the column keyword
     * JSON, clamped to 3..4. onCreateViewHolder uses the three-column item layout only when it is
     * exactly 3.
     */
    private int columnCount = 3;
    /**
     * One HashMap row per grid cell. bindItem and the item click handler both index it by adapter
     * position.
     */
    private ArrayList dataList = new ArrayList();
    private String parentColumnName;
    public boolean isHomeScroll;
    private boolean hasMore;
    private boolean loadNetData;
    /**
     * Set to true when onVisible or onInvisible has scrolled the list down by one bar height, so
     * that the shift is applied once and undone once.
     */
    boolean hasAutoScrolled = false;
    boolean autoScrollEnabled = true;
    /**
     * Only mode 0 turns on the drag-driven bar animation and the auto-scroll in onVisible and
     * onInvisible.
     */
    int toolbarMode = 0;
    /**
     * The toolbar and the bars and views below it are set only by the seven-argument constructor,
     * and only when its toolbar argument is non-null. Every toolbar path checks toolbar for null
     * first.
     */
    Toolbar toolbar;
    LinearLayout secondLayout;
    LinearLayout bottomLayout;
    View toolbarSpacer, unusedView, zoomView;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    ValueAnimator valueAnimator;
    private float startOffset = 0;
    private float lastRawY = 0;
    int lastY = 0;
    int lastX = 0;


    private NewColumn column;
    private HomeServiceBookCaseFragment.MyRecylerViewAdapter adapter;
    private Drawable placeholderDrawable;
    /**
     * Decides the direction from the step thisY - lastY. A negative step (the finger moved up the
     * screen) hides both bars by sliding them 46dp up and sets isZoom. Any other step slides them
     * back to 0 and clears isZoom. Example: lastY 300 and thisY 270 give thisUp -30, so the bars
     * hide.
     */
    private void animateToolbar(int rawY, int thisY, int lastY){
        if (toolbar == null) {
            return;
        }
        String logStr = thisY+"<==========>"+lastY;

        // Cancels running animators so that the new animation starts from the current translationY
        // and does not compete with one already in progress.
        if(toolbarAnimator != null && toolbarAnimator.isRunning()){
            toolbarAnimator.cancel();
        }
        // Cleared so that when the isZoom checks below create no animator, an earlier one is not
        // restarted at the start call further down.
        toolbarAnimator = null;
        if(bottomAnimator != null && bottomAnimator.isRunning()){
            bottomAnimator.cancel();
        }
        if(valueAnimator != null && valueAnimator.isRunning()){
            valueAnimator.cancel();
        }

        int thisUp = thisY - lastY;
        if(thisUp < 0){

            // The toolbar animates only when its state would change: it hides only when not
            // already zoomed, and shows only when zoomed. The bottom bar is animated on every
            // call.
            if(!ReaderApplication.getInstace().isZoom){//判断zoom状态是非滚动收起状才允许继续滚动
                // Starts from the current translationY, so an animation cut short by a cancel
                // resumes from where it stopped instead of jumping.
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", new float[] {toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46F)});
                toolbarSpacer.getLayoutParams();

                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once the toolbar is hidden, zoomView is shown and, where DeviceUtils
                        // reports support, the status bar switches to light mode. The reverse
                        // branch hides zoomView and restores the stable layout flag.
                        zoomView.setVisibility(View.VISIBLE);
                        if (DeviceUtils.supportsLightStatusBar()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                        }
                    }
                });
            }
        }else {
            toolbarSpacer.getLayoutParams();

            if(ReaderApplication.getInstace().isZoom){//判断zoom状态是滚动收起状才允许继续滚动
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", new float[] {toolbar.getTranslationY(), 0});

                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        zoomView.setVisibility(View.GONE);
                        if (DeviceUtils.supportsStableLayout()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                        }
                    }
                });
            }
        }
        if(toolbarAnimator != null){
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                    android.R.interpolator.linear));
        }
        // isZoom is written only here, after the toolbar branch has read it, so that branch sees
        // the state from before this drag step.
        if(thisUp < 0){//向下滑动
            ReaderApplication.getInstace().isZoom = true;
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[] {bottomLayout.getTranslationY(), -DensityUtils.dp2px(context, 46F)});
        }else{
            bottomAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[] {bottomLayout.getTranslationY(), 0});
            ReaderApplication.getInstace().isZoom = false;
        }
        if(bottomAnimator != null){
            bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(),
                    android.R.interpolator.linear));
            bottomAnimator.start();
        }
    }
    /**
     * The presenter answers this request through setHasMoretData, which moves the cursor, and
     * getNextData, which appends the rows.
     */
    private void loadNextData() {
        Logger.d(tag,tag+"-getNextData-thisLastdocID:"+lastDocId);
        ((NewsListPresenter)presenter).loadMore(true, lastDocId, lastArticleId, lastSortValue, pageNumber);

    }
    private void initAdapter() {
        this.adapter = new HomeServiceBookCaseFragment.MyRecylerViewAdapter();

        this.newsListFragment.setAdapter(this.adapter);
        this.newsListFragment.setItemAnimator(new DefaultItemAnimator());
        // Item clicks go to a different NavigationHelper screen depending on the row's articleType
        // string.
        this.adapter.setItemClickListener(new HomeServiceBookCaseFragment.OnItemClickListener() {
            public void onItemClick(View view, int position) {

                HashMap map = (HashMap) dataList.get(position);
                String articleType = JsonHelper.getStringValue(map,"articleType");
                // Rows without an articleType are ignored.
                if(articleType == null){
                    return;
                }
                // Writes columnFullColumn (the column name, or "" when it is empty) into the
                // shared row map itself, so the row keeps that key afterwards.
                map.put("columnFullColumn",StringUtils.isEmpty(column.columnName) ? "" : column.columnName);
                // "0" and "7" both open the news detail. "4" and "8" both open a link, but only
                // "8" passes the converted column. A type not listed here, such as "5", does
                // nothing.
                if(articleType.equalsIgnoreCase("0")){
                    NavigationHelper.openNewsDetail(context,map,column.columnID);
                }else if (articleType.equalsIgnoreCase("2")) {
                    NavigationHelper.openVideoItem(context, map,null);
                } else if(articleType.equalsIgnoreCase("1")){
                    NavigationHelper.openImageView(context,map,column.columnID);
                } else if (articleType.equalsIgnoreCase("3")) {
                    NavigationHelper.openSpecialNews(context, map);
                }else if(articleType.equalsIgnoreCase("4")){
                    NavigationHelper.openNewsLink(context, map,articleType,null);
                }else if (articleType.equalsIgnoreCase("6")) {
                    NavigationHelper.openLivingItem(context, map, ExchangeColumnBean.exchangeNewColumn(column));
                } else if (articleType.equals("7")) {
                    NavigationHelper.openNewsDetail(context,map,column.columnID);
                } else if (articleType.equals("8")) {
                    NavigationHelper.openNewsLink(context, map, articleType, ExchangeColumnBean.exchangeNewColumn(column));
                } else if (articleType.equals("16")) {
                    // fileID goes through Integer.valueOf, which throws NumberFormatException when
                    // it is absent or not numeric. An empty discussClosed becomes 0.
                    NavigationHelper.openPoliticalDetail(context, JsonHelper.getStringValue(map, "sharePic")
                            , Integer.valueOf(JsonHelper.getStringValue(map,"fileID")),StringUtils.isEmpty(JsonHelper.getStringValue(map, "discussClosed")) ? 0 : Integer.valueOf(JsonHelper.getStringValue(map, "discussClosed")),
                            JsonHelper.getStringValue(map, "title"),JsonHelper.getStringValue(map, "content"), column.columnID,false);
                }

            }
        });
    }

    /**
     * Touch positions recorded by the list's touch listener.
     */
    int downY, downX;
    int touchY, touchX;

    /**
     * Sets up, in order: list styling, span count, layout manager, adapter, presenter, access
     * check, then padding and the drag listener. The adapter and presenter exist before any
     * callback can arrive.
     */
    private void initList() {
        this.newsListFragment.setRefreshProgressStyle(22);
        this.newsListFragment.setLoadingMoreProgressStyle(22);
        this.newsListFragment.setNestedScrollingEnabled(true);
        this.newsListFragment.setLoadingListener(this);
        final FooterView footerView = new FooterView(context);
        // Gives the list the same dialog colour and dark-mode flag as the footer.
        this.newsListFragment.y(dialogColor,app.isDarkMode);
        footerView.setStyle(dialogColor,app.isDarkMode);
        newsListFragment.setFootView(footerView);
        // 每行列数限定在3到4之间
        if(column != null && !StringUtils.isEmpty(column.keyword)){
            try {
                JSONObject jsonObject = new JSONObject(column.keyword);

                if (jsonObject.has("showCols")) {
                    // Example: {"showCols":5} gives 4 and {"showCols":2} gives 3. A non-integer
                    // value gives 0 from optInt and so becomes 3. An unparsable keyword is caught
                    // and leaves the default 3.
                    columnCount = jsonObject.optInt("showCols");
                    if(columnCount < 3){
                        columnCount = 3;
                    }else if(columnCount > 4){
                        columnCount = 4;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.newsListFragment.setLayoutManager(new GridLayoutManager(this.context,
                columnCount));
        initAdapter();
        ColumnViewState columnViewState = new ColumnViewState();
        columnViewState.context = context;
        columnViewState.requestService = this;
        // The presenter works from a ColumnViewState carrying this fragment as its requestService,
        // which is how it reaches the NewsListView callbacks.
        columnViewState.column = Column.NewColumn2ColumnBean(column);
        this.presenter = new NewsListPresenter(columnViewState);
        if (column != null) {
            //判断栏目访问权限
            firstLoad = ((BaseActivity)activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // If access is allowed, presenter.onDestroy runs only when this fragment is the current
        // one in its parent. If access is refused, the restriction panel is shown instead.
        if (firstLoad) {
            if (isCurrentFragment(getParentFragment())) {
                this.presenter.onDestroy();
            }
        } else {

            showRestrictError(true);
        }
        // Padding is 6dp on every side. When home scrolling is on, the top padding is larger, so
        // the first row starts below the overlaid bars and the status bar: 40dp plus the home
        // toolbar height when the toolbar header is shown, and 46dp otherwise.
        int margin = DensityUtils.dp2px(context,6F);
        if(isHomeScroll && app.configBean.FenceSetting.isScroll){
            if(toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                newsListFragment.setPadding( margin, DensityUtils.dp2px(context, 40F) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, margin, margin);

                // Returns false, so the list still receives the event and scrolls.
                newsListFragment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float rawY = event.getY();
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                downY = (int) event.getY();
                                downX = (int) event.getX();
                                lastRawY = downY;
                                lastY = downY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                touchY = (int) event.getY();
                                touchX = (int) event.getX();
                                String logStr = lastY + "Action_up" + touchY + "<==========>" + (touchY - lastY);
                                // A move counts as a drag only if this single event moved more
                                // than 20px vertically and less than 20px horizontally since the
                                // previous one. lastY updates on every move, so a slow drag of 5px
                                // per event never triggers. Example: lastY 500, touchY 470, X
                                // change 5 → animateToolbar hides the bars.
                                if(Math.abs(touchX - lastX) < 20 && Math.abs(touchY - lastY) > 20){
                                    animateToolbar(0, touchY, lastY);
                                }

                                lastRawY = rawY;
                                lastY = touchY;
                                lastX = touchX;
                                break;
                        }
                        return false;
                    }
                });

            }else{
                newsListFragment.setPadding( margin, DensityUtils.dp2px(context, 46F) + app.staBarHeight, margin, margin);
            }
        }else{
            newsListFragment.setPadding(margin, margin, margin, margin);

        }
        // Installed under the toolbar conditions alone, whatever isHomeScroll is. A View keeps a
        // single OnTouchListener, so when both branches run, this one replaces the listener set
        // above.
        if(toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            newsListFragment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float rawY = event.getY();
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downY = (int) event.getY();
                            downX = (int) event.getX();
                            lastRawY = downY;
                            lastY = downY;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            touchY = (int) event.getY();
                            touchX = (int) event.getX();
                            String logStr = lastY + "Action_up" + touchY + "<==========>" + (touchY - lastY);
                            if(Math.abs(touchX - lastX) < 20 && Math.abs(touchY - lastY) > 20){
                                animateToolbar(0, touchY, lastY);
                            }

                            lastRawY = rawY;
                            lastY = touchY;
                            lastX = touchX;
                            break;
                    }
                    return false;
                }
            });
        }


    }

    /**
     * 显示栏目权限受限制错误提示
     * @param show
     */
    private void showRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(this.getResources().getString(!firstLoad && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click does nothing when the user is logged in but access is refused.
                        // Otherwise: a logged-in user with rows already loaded just hides the
                        // panel; a logged-in user whose loadAccount() is non-null hides it and
                        // calls presenter.onDestroy; anyone else gets the one-key login with
                        // isdetail set.
                        if (firstLoad || !UserAccountManager.loggedIn) {
                            if (UserAccountManager.loggedIn && dataList != null && dataList.size() > 0) {
                                showRestrictError(false);
                            } else if (UserAccountManager.loggedIn && loadAccount() != null) {
                                showRestrictError(false);
                                presenter.onDestroy();
                            } else {
                                Bundle params = new Bundle();
                                params.putBoolean("isdetail", true);
                                new OneKeyLoginHelper2(activity, context, params);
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

    public HomeServiceBookCaseFragment(){

    }
    /**
     * Takes the host's bars so drags can animate them. With a null toolbar, all the fields stay
     * unset and the fragment behaves as if built with no arguments.
     */
    public HomeServiceBookCaseFragment(Toolbar toolbar, LinearLayout bottomLayout, View toolbarSpacer, LinearLayout secondLayout, View unusedView, int mode, View zoomView){
        if(toolbar != null) {
            this.toolbar = toolbar;
            this.secondLayout = secondLayout;
            this.bottomLayout = bottomLayout;
            this.toolbarSpacer = toolbarSpacer;
            this.unusedView = unusedView;
            this.toolbarMode = mode;
            this.zoomView = zoomView;
        }
    }
    @Override
    protected void readArguments(Bundle bundle) {
        // Missing keys give: isHomeScroll false, attId 0, and an empty parent column name. The
        // name is trimmed. If reading NewColumn fails, the stack trace is printed and column stays
        // null.
        isHomeScroll =bundle.getBoolean("isHomeScroll", false);
        this.attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;

        String tmpP = bundle.containsKey("theParentColumnName") ? bundle.getString("theParentColumnName") : "";
        this.parentColumnName = tmpP;
        if (parentColumnName != null) {
            this.parentColumnName = parentColumnName.trim();
        }
        try {
            this.column = (NewColumn) bundle.getSerializable("NewColumn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_bookcase_fragment;
    }

    /**
     * Skipped while the fragment is detached or being removed. The error panel and the list swap
     * visibility, and the spinner turns off when the error shows and back on when the list
     * returns.
     */
    public void showErrorState(boolean show) {
        if (isDetached() || isRemoving()) {
            return;
        }
        if (show) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            // The error icon is drawn in grayscale only when themeGray is 1.
            if(theme.themeGray == 1){
                GrayscaleUtils.setGray(errorIv);

            }
            newsListFragment.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            newsListFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        initList();
    }

    /**
     * Intentionally empty. The presenter calls happen in initList and onVisible.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void getCurrentColumn(NewColumn column) {

    }
    public class MyRecylerViewAdapter extends RecyclerView.Adapter {

        private HomeServiceBookCaseFragment.OnItemClickListener itemClickListener = null;


        /**
         * In dark mode, the item background is recoloured and given a 0.5dp stroke. This casts the
         * background to GradientDrawable, so both item layouts need a shape drawable there.
         */
        public void bindItem(HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder holder, final int position) {
            if(app.isDarkMode){
                GradientDrawable bgShape = (GradientDrawable) holder.item_parent_layout.getBackground();
                bgShape.setColor(getResources().getColor(R.color.card_bg_color_dark));
                bgShape.setStroke(DensityUtils.dp2px(context, 0.5F), Color.parseColor("#efefef"));
            }
            HashMap map = (HashMap) dataList.get(position);
            if (map != null) {
                // Uses the bookRackPic cover, and falls back to pic1 when bookRackPic is blank.
                String imagePath = (String)map.get("bookRackPic");

                if(StringUtils.isBlank(imagePath)){
                    imagePath = (String)map.get("pic1");
                }
                String title = (String)map.get("title");
                placeholderDrawable  = context.getResources().getDrawable(R.drawable.holder_color_bg);
                // Shows only the placeholder when there is no image path or theme.isWiFi is false.
                // Otherwise Glide loads the image, and the grayscale filter applies only to loaded
                // images.
                if (StringUtils.isEmpty(imagePath) || !theme.isWiFi) {
                    holder.homeServiceGriditemImage.setImageDrawable(placeholderDrawable);
                } else {

                    Glide.with(context).load(imagePath).placeholder(placeholderDrawable).into(holder.homeServiceGriditemImage);
                    if(theme.themeGray == 1){
                        GrayscaleUtils.setGray(holder.homeServiceGriditemImage);

                    }
                }

                holder.homeServiceGriditemTitle.setText(StringUtils.formatText(title,context));
            }
            // The listener captures the position at bind time and reports it to the item click
            // handler, which reads dataList at that index.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (HomeServiceBookCaseFragment.MyRecylerViewAdapter.this.itemClickListener != null) {
                        HomeServiceBookCaseFragment.MyRecylerViewAdapter.this.itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // A columnCount of 3 uses the three-column item layout, and any other value (4 after
            // the clamp) uses the four-column one.
            if(columnCount == 3){
                view = LayoutInflater.from(context).inflate(R.layout.home_service_bookcase_grid_item, parent, false);
            }else{
                view = LayoutInflater.from(context).inflate(R.layout.home_service_bookcase_grid4_item, parent, false);
            }
            return new HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder) holder, position);
        }

        public void setItemClickListener(HomeServiceBookCaseFragment.OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;
            @BindView(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;
            @BindView(R.id.item_parent_layout)
            LinearLayout item_parent_layout;

            public MyViewHolder(View view) {
                super(view);
                // ButterKnife fills the three annotated fields from the inflated item view.
                ButterKnife.bind(this, view);
            }
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void getNextData(int currentPageNumber, ArrayList list) {
        // Ignored once the fragment is detached, not added, being removed, or has no context.
        if (isDetached() || !isAdded() || isRemoving() || context == null) {
            return;
        }

        // Example: a page of 12 rows is appended, the grid refreshes, and load-more stays on. An
        // empty page appends nothing and setNoMore(true) turns load-more off.
        if (list.size() > 0) {
            Logger.d(tag,tag+"-getNextData-"+list.size());
            dataList.addAll(list);
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
        if (this.newsListFragment != null) {
            // Called even for an empty page, so the footer's loading state always ends.
            this.newsListFragment.loadMoreComplete();
        }
        if (this.newsListFragment != null && !isDetached() && isAdded() && !isRemoving()) {
            newsListFragment.setNoMore(list.size() > 0 ? false :true);
        }
    }

    @Override
    public void getNewData(int currentPageNumber, ArrayList list, boolean fromCache, boolean needRereshAdapter, boolean isFirstLoad) {
        // Does nothing unless isFragmentActive() returns true.
        if (!isFragmentActive())
            return;
        // A non-empty page replaces dataList. An empty page shows the error panel and leaves the
        // earlier rows in dataList, hidden behind that panel.
        if (list.size() > 0) {
            this.isDisplayed = true;
            this.dataList.clear();
            this.dataList.addAll(list);
            if (layoutError != null) {
                layoutError.setVisibility(View.GONE);
            }
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        } else {
            showError("");

        }
        // Records the refresh time under a key built from the column ID. This reads
        // column.columnID, so it needs a non-null column.
        prefs.put("key_news_column_update_time_" + column.columnID, "" + System.currentTimeMillis());
        if(this.newsListFragment != null) {
            this.newsListFragment.refreshComplete();
        }
    }

    @Override
    public void hideLoading() {
        if(contentInitProgressbar != null){
            contentInitProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void startLoadNetData(boolean loadNetData, boolean hasMore) {//页面数据加载开始
        // Only stores the two flags.
        this.loadNetData = loadNetData;
        this.hasMore = hasMore;
    }

    @Override
    public void setHasMoretData(boolean hasMore, int lastDocID, int newsArticleType, int lastSortValue, int pageNumber) {
        Logger.d(tag,tag+"-setHasMoretData-"+hasMore+","+lastDocID);
        this.hasMore = hasMore;
        this.lastDocId = lastDocID;
        // The newsArticleType argument is stored as lastArticleId and sent back as that cursor
        // field on the next load.
        this.lastArticleId = newsArticleType;
        this.lastSortValue = lastSortValue;
        this.pageNumber = pageNumber;
    }

    @Override
    public void showCloseApp() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    @Override
    public void setSubColumn(NewColumn column, ArrayList list) {
    }

    @Override
    public void showError(String message) {
        showErrorState(true);
    }

    @Override
    public void showLoading() {
        if(contentInitProgressbar != null){
            // The spinner takes the dialog colour each time it is shown.
            contentInitProgressbar.setIndicatorColor(dialogColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTenantExpireDialog(String msg) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(msg);
        }
    }

    @Override
    protected void onInvisible() {

        // When the bars are hidden and the list has not yet been shifted, scrolls it down by 46dp
        // once before the fragment is hidden, and marks the shift.
        if(toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")
                && autoScrollEnabled && ReaderApplication.getInstace().isZoom && !hasAutoScrolled){
            newsListFragment.scrollBy(0, DensityUtils.dp2px(context, 46F));

            hasAutoScrolled = true;
        }
    }

    @Override
    protected void onVisible() {
        // Keeps the list offset in line with the shared isZoom state, which another fragment may
        // have changed. Zoomed and not shifted → scroll 46dp down. Not zoomed and shifted → scroll
        // 46dp back up.
        if(isHomeScroll && app.configBean.FenceSetting.isScroll && toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
            if(autoScrollEnabled && ReaderApplication.getInstace().isZoom && !hasAutoScrolled){
                newsListFragment.scrollBy(0, DensityUtils.dp2px(context, 46F));

                hasAutoScrolled = true;
            }else if(autoScrollEnabled && !ReaderApplication.getInstace().isZoom && hasAutoScrolled){
                newsListFragment.scrollBy(0, -DensityUtils.dp2px(context, 46F));
                Logger.d(tag,autoScrollEnabled+"-onUserInvisible之行到此-"+ReaderApplication.getInstace().isZoom);
                hasAutoScrolled = false;
            }
        }

        //这里重新判断栏目访问权限
        if(column != null && column.accessType != 0){


            firstLoad = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            // Allowed and logged in: hide the panel, and call presenter.onDestroy only when no
            // rows are loaded yet. Allowed but not logged in, or not allowed: show the panel.
            if(firstLoad ) {
                if(UserAccountManager.loggedIn){
                    showRestrictError(false);
                    if(!(dataList != null && dataList.size() > 0)){
                        if (isCurrentFragment(getParentFragment())) {
                            presenter.onDestroy();
                        }
                    }
                }else {
                    showRestrictError(true);
                }
            } else {

                showRestrictError(true);
            }
        } else {
            if (isCurrentFragment(getParentFragment())) {
                presenter.onDestroy();
            }
        }
    }

    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        // Ignores repeated taps that ClickUtils judges too fast.
        if(ClickUtils.isFastClick()){
            return;
        }
        if (view.getId() == R.id.layout_error) {
            // Switches back to the list before calling refresh() on it.
            showErrorState(false);
            this.newsListFragment.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the presenter to cancel its request once the fragment is destroyed.
        if (this.presenter != null && this.presenter instanceof NewsListPresenter) {
            ((NewsListPresenter) this.presenter).cancelRequest();
        }

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, onVisible reruns the offset sync and the access check.
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onLoadMore() {
        // Offline, a toast is shown, loading more is ended and the paging cursor stays as it was.
        if (NetworkUtils.isNetworkConnected(this.context)) {
            this.loadNextData();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            newsListFragment.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // pageNumber is reset before the network check, so even an offline refresh resets it,
        // while the other cursor fields keep their values.
        pageNumber = 0;

        if (NetworkUtils.isNetworkConnected(this.context)) {
            Logger.d(tag,tag+"-onMyRefresh-");
            if (presenter != null) {
                ((NewsListPresenter)presenter).refreshData(false);
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            newsListFragment.refreshComplete();
        }
    }
}
