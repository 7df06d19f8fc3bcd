/*
 * Shows a grid of child columns fetched for a parent column id and lets the user pick one. Launch
 * extras supply the parent id, the currently selected id and where the request came from. initView
 * sets the theme colour and the grid, initData asks ColumnPresenter to load, and the presenter
 * calls back getSunColumnsX with raw text that is parsed, filtered and shown. A tap either posts
 * sticky EventBus messages and records the choice in mCache, or returns it as an activity result,
 * and then closes the screen. The activity and its adapter share the columns list, and selectedId
 * decides which cell is highlighted.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callback2.SunColumnsView;
import logging.GrayscaleUtils;
import app.crypto.ColumnPresenter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.FooterView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class LocationSwitchActivity extends BaseActivity implements SunColumnsView {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * The application object is cast to ThemeData, so the cast fails unless the application class
     * implements it; its themeGray flag picks the colour in initView.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * This is the parent column whose children are loaded. It is also sent with IdNameHolder on
     * bottom-tab picks, and it must be positive for the retry tap to reload.
     */
    private int columnId;
    private ColumnPresenter columnPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.local_switch_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            // Each id is read as an int first and, if that gives 0, read again as a string, so
            // callers may pass either type; e.g. cid put as the string "42" makes getInt return 0,
            // then getString gives "42" and valueOf gives 42.
            columnId = extras.getInt("cid");
            if (columnId == 0) {
                columnId = Integer.valueOf(extras.getString("cid", "0"));
            }

            // selectedId goes through the same int-then-string fallback, so an id of 0 looks the
            // same as an absent one.
            selectedId = extras.getInt("selectID");
            if (selectedId == 0) {
                selectedId = Integer.valueOf(extras.getString("selectID", "0"));
            }

            // fromNewsList chooses between the EventBus path and the activity-result path on tap;
            // clickFrom defaults to empty, which matches neither tab branch.
            fromNewsList = extras.getBoolean("fromNewsList");
            clickFrom = extras.getString("clickFrom", "");
        }
    }

    private boolean fromNewsList;
    private String clickFrom;
    /**
     * This list of ColumnBean items is shared: the adapter constructor assigns this same field,
     * and getSunColumnsX clears and refills it in place, so the adapter sees new data after
     * notifyDataSetChanged.
     */
    private ArrayList columns = new ArrayList();
    private int selectedId;
    /**
     * It is resolved in initView and used for the loading indicator, the footer and the outline of
     * the selected cell.
     */
    private int themeColor;
    private LocalSwitchAdapter adapter;

    @Override
    protected void initView() {
        setTitle("切换城市频道");

        setStatusBar();

        // A themeGray of 1 gives the grey colour and greys the error image, 0 parses the theme
        // colour string, and any other value falls back to the colour from the app config.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
            GrayscaleUtils.applyGray(viewErrorIv);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        FooterView footerView = new FooterView(mContext);
        footerView.applyTheme(themeColor, readApp.isDarkMode);

        loadingView.setIndicatorColor(themeColor);

        // The loading indicator shows before any request; getSunColumnsX hides it once a parsed
        // result arrives, with or without items.
        loadingView.setVisibility(View.VISIBLE);

        adapter = new LocalSwitchAdapter(columns);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clicks at positions past the current list size are ignored.
                if (position < columns.size()) {
                    ColumnClassifyResponse.ColumnBean columnBean = (ColumnClassifyResponse.ColumnBean) columns.get(position);

                    // Setting selectedId and refreshing redraws the highlight on the tapped cell
                    // before the screen closes.
                    if (adapter != null) {
                        selectedId = columnBean.columnID;

                        adapter.notifyDataSetChanged();
                    }

                    if (fromNewsList) {
                        // A sticky post lets a subscriber that registers later still receive the
                        // chosen name, id, clickFrom and image URL.
                        EventBus.getDefault().postSticky(new CommonHolder.FiveStringHolder(columnBean.columnName, "" + columnBean.columnID, clickFrom, "", columnBean.imgUrl));

                        // Bottom-tab picks are stored under selectBottomID and also post the
                        // parent column id with the chosen name; top-tab picks are only stored
                        // under selectTabID.
                        if ("bottom_tab".equals(clickFrom)) {
                            mCache.put("selectBottomID", "" + columnBean.columnID);
                            EventBus.getDefault().postSticky(new CommonHolder.IdNameHolder(columnId, columnBean.columnName));
                        } else if ("top_tab".equals(clickFrom)) {
                            mCache.put("selectTabID", "" + columnBean.columnID);
                        }
                    } else {
                        // Without fromNewsList the choice goes back to the caller as strings in
                        // the result intent, with result code 11052.
                        Intent intent = new Intent();
                        intent.putExtra("selectColumnID", "" + columnBean.columnID);
                        intent.putExtra("columnName", columnBean.columnName);
                        setResult(11052, intent);
                    }

                    // Both paths end by closing the screen.
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void initData() {
        loadColumns();
    }

    /**
     * The presenter is created once and reused, so retry taps go through the same instance that
     * onDestroy cancels; the id is passed as a string, e.g. 42 becomes "42".
     */
    private void loadColumns() {
        if (columnPresenter == null) {
            columnPresenter = new ColumnPresenter(this);
        }
        columnPresenter.loadColumns("" + columnId);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showNetError() {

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
    public void showError(String error) {

    }

    @Override
    public void getSunColumnsX(String result) {
        // Results that arrive while the activity is finishing or destroyed are dropped before any
        // view is touched.
        if (isDestroyed() || isFinishing() || result == null || result == "") {
            return;
        }

        // The list is cleared before parsing, so a parse that yields null leaves it empty and
        // leads to the error layout.
        columns.clear();
        ColumnClassifyResponse columnClassifyResponse = ColumnClassifyResponse.objectFromData(result);
        if (columnClassifyResponse != null) {
            // The response has two levels: each group holds its own columns, and these are
            // flattened into one list that keeps only items whose isHide is 0; e.g. groups [[a(0),
            // b(1)], [c(0)]] give [a, c].
            for (int i = 0; i < columnClassifyResponse.columns.size(); i++) {
                List<ColumnClassifyResponse.ColumnBean> column = columnClassifyResponse.columns.get(i).columns;
                for (int ii = 0; ii < column.size(); ii++) {
                    ColumnClassifyResponse.ColumnBean cb = column.get(ii);
                    if (0 == cb.isHide) {
                        columns.add(cb);
                    }
                }
            }
        }

        // With at least one item the grid refreshes and both the loading and error views hide;
        // with none, the error layout shows and tapping it retries.
        if (columns.size() > 0) {
            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
            layoutError.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            layoutError.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        // A retry runs only when a positive parent id was supplied.
        if (view.getId() == R.id.layout_error && columnId > 0) {
            loadColumns();
        }
    }

    /**
     * This adapter works over the activity's columns field and reads selectedId and themeColor
     * from the activity on each getView call.
     */
    public class LocalSwitchAdapter extends BaseAdapter {
        /**
         * The constructor stores the passed list into the outer field, so the activity and the
         * adapter hold one list.
         */
        public LocalSwitchAdapter(ArrayList subCats) {
            columns = subCats;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int i) {
            return columns.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, so ids follow positions rather than items when the
            // data changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder mHolder;
            // Each cell view is inflated once and then reused through the holder stored as its
            // tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.local_switch_item_layout, viewGroup, false);

                mHolder = new MyViewHolder(view);
                view.setTag(mHolder);
            } else {
                mHolder = (MyViewHolder) view.getTag();
            }

            final ColumnClassifyResponse.ColumnBean subColumn = (ColumnClassifyResponse.ColumnBean) columns.get(i);
            if (subColumn != null) {
                mHolder.title.setText(subColumn.columnName);
            }

            // the selected column is outlined in the theme color, the others in light grey
            if (selectedId == subColumn.columnID) {
                mHolder.title.setTextColor(themeColor);
                // The corner radius and stroke width are converted from 4dp and 1dp to pixels for
                // the screen density, and both states use the same values, so only the colours
                // differ.
                mHolder.title.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(mContext, 4.0F), themeColor,
                        false, DensityUtils.dip2px(mContext, 1.0F)));
            } else {
                mHolder.title.setTextColor(Color.BLACK);
                mHolder.title.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(mContext, 4.0F), Color.parseColor("#DDDDDD"),
                        false, DensityUtils.dip2px(mContext, 1.0F)));
            }

            return view;
        }

        class MyViewHolder {
            @BindView(R.id.title)
            TextView title;

            public MyViewHolder(View view) {
                // ButterKnife fills title through the generated MyViewHolder binding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is cancelled before the base teardown; it is null if loadColumns never
        // ran.
        if (columnPresenter != null) {
            columnPresenter.cancel();
        }

        super.onDestroy();
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }
}
