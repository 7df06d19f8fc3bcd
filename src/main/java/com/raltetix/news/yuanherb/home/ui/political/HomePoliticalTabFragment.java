/*
 * Builds a pager of HomePoliticalFragment pages for one column, with or without a scrolling strip
 * of tab buttons. initView starts a column-list request for columnId. Its callback passes the
 * parsed response, or an empty one on failure, to showColumns. For type "1" that method makes one
 * page and one radio button per visible child column; for any other type it makes a single page
 * for the parent column and hides the strip. Tab clicks scroll the strip and move the pager, and
 * page changes click the matching tab, which keeps selectedId and currentPosition in step.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;

import app.request.ApiClient;
import callback.DataCallback;
import logging.Logger;
import app.adapter.FragmentTabPagerAdapter;

import java.util.ArrayList;

import retrofit2.Call;

public class HomePoliticalTabFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp_news)
    ViewPager viewPager;
    @BindView(R.id.political_line_view)
    View politicalLineView;
    @BindView(R.id.top_scroll_view)
    HorizontalScrollView top_scroll_view;
    @BindView(R.id.political_group_layout)
    RadioGroup political_group_layout;
    /**
     * Pages and their titles, filled in the same order by showColumns so index i of each describes
     * the same page; the adapter receives both lists.
     */
    private ArrayList fragments;
    private ArrayList titles;

    /**
     * Last page requested through setCurrentPosition; setupPager pulls it back within the page
     * count.
     */
    private int currentPosition;
    /**
     * Child columns whose isHide is 0, in response order; in the tabbed layout, tab and page i
     * both come from element i.
     */
    public ArrayList visibleColumns;
    public ColumnsResponse columnsResponse;
    /**
     * Response whose column settings buildArguments copies into every page's arguments, so it must
     * be set before showColumns builds pages.
     */
    private ColumnsResponse columnsData;
    /**
     * Calls returned by getColumnList; onDestroy cancels only the first one.
     */
    private Call[] requestCalls;

    private int columnId;
    private String parentColumnName;
    /**
     * Id of the tab last chosen by a click. It is -1 until then, so the first click on any tab,
     * even the pre-checked one, runs the scroll and the page change.
     */
    private int selectedId = -1;
    private int maxTabs = 100;
    private int marginDp = 14;

    @Override
    protected void readArguments(Bundle arguments) {
        // Missing keys give 0 and null, which then become the request id and the single-page
        // title.
        columnId = arguments.getInt("thisAttID");
        parentColumnName = arguments.getString("theParentColumnName");
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected boolean useLoadingView() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.political_tab_fragment;
    }

    @Override
    protected void initView() {
        // Keeps up to two pages on each side of the current one alive while swiping.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        loadColumns();
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void loadData() {
    }

    private void loadColumns() {
        // The request is asynchronous: pages are built only when this callback fires, so the pager
        // has no adapter until then.
        requestCalls = ApiClient.getInstance().getColumnList(String.valueOf(columnId), "", new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object message) {
                handleFailure((String) message);
            }

            public void handleFailure(String message) {
                // The request that onDestroy cancels fails here too; a fragment no longer added
                // builds no pages.
                if (isAdded()) {
                    showColumns(null);
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((String) response);
            }

            public void handleSuccess(String response) {
                // Stored before showColumns runs so that buildArguments can read the column
                // settings.
                columnsData = ColumnsResponse.objectFromData(response);
                showColumns(columnsData);
            }
        });
    }

    private void setupPager(ArrayList frags) {
        // The child fragment manager ties the pages to this fragment's lifecycle.
        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getChildFragmentManager(), frags, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Pulls a stored position back to the last page when it reaches or exceeds the page count.
        if (currentPosition >= frags.size()) {
            // For example, a stored 5 with three pages becomes 2; with no pages, max(0, -1) keeps
            // it at 0.
            currentPosition = Math.max(0, frags.size() - 1);
        }
        // Records the position and shows that page without animation.
        setCurrentPosition(currentPosition, false);
    }

    private void showColumns(ColumnsResponse data) {
        // Failure path: an empty response with no child columns stands in. It is also stored in
        // columnsData because buildArguments reads that field.
        if (data == null) {
            data = new ColumnsResponse();
            data.column = new NewColumn();
            data.columns = new ArrayList<>();
            columnsData = data;
        }

        columnsResponse = data;
        visibleColumns = new ArrayList<>();
        // Only columns with isHide == 0 get a page; isHide values 0, 1, 0 give two tabs, at
        // indexes 0 and 1.
        for (int pos = 0; pos < data.columns.size(); ++pos) {
            if (data.columns.get(pos).isHide == 0) {
                visibleColumns.add(data.columns.get(pos));
            }
        }
        // Type "1" builds one page and one tab per visible child; any other value builds a single
        // page for this fragment's own column, with no tab strip.
        if ("1".equals(data.column.politicalColumnType)) {
            for (int pos = 0; pos < visibleColumns.size(); ++pos) {
                Fragment frag = new HomePoliticalFragment();
                frag.setArguments(buildArguments(((NewColumn) visibleColumns.get(pos)).columnID, ((NewColumn) visibleColumns.get(pos)).columnName));
                fragments.add(frag);
                titles.add(((NewColumn) visibleColumns.get(pos)).columnName);
                // The button id equals pos, which is also the page index, so tab and page lookups
                // use the same number.
                createTabButton(pos, ((NewColumn) visibleColumns.get(pos)).getColumnName(), ((NewColumn) visibleColumns.get(pos)).getColumnID() + "", visibleColumns.size());
            }
            top_scroll_view.setVisibility(View.VISIBLE);
            setupPager(fragments);
            politicalLineView.setVisibility(View.VISIBLE);
        } else {
            top_scroll_view.setVisibility(View.GONE);
            Fragment frag = new HomePoliticalFragment();
            Bundle args = buildArguments(columnId, parentColumnName);
            frag.setArguments(args);
            fragments.add(frag);
            // The parent name taken from the arguments titles the only page.
            titles.add(parentColumnName);
            setupPager(fragments);
            politicalLineView.setVisibility(View.GONE);
        }
    }

    private Bundle buildArguments(int columnId, String parentColumnName) {
        Bundle args = new Bundle();
        args.putInt("thisAttID", columnId);
        args.putString("theParentColumnName", parentColumnName);
        // Every page shares the parent response's political settings, whichever child column it
        // shows.
        args.putString("politicalColumnType", columnsData.column.politicalColumnType);
        args.putString("politicalListType", columnsData.column.politicalListType);
        args.putString("importantPeNum", columnsData.column.importantPeNum);
        return args;
    }

    /**
     * When viewPager is null, only currentPosition is stored, and setupPager applies it once pages
     * exist.
     */
    public void setCurrentPosition(int position, boolean smoothScroll) {
        Logger.d(this.tag, this.tag + "-setCurrentPosition-" + position);
        if (null != viewPager) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        currentPosition = position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after cancelling, so a second onDestroy does nothing.
        if (requestCalls != null && requestCalls.length > 0) {
            requestCalls[0].cancel();
            requestCalls = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (political_group_layout != null) {
            // Child index equals page index because buttons are added in page order. The click
            // runs the tab's listener, which scrolls the strip and returns early if that tab is
            // already selectedId.
            View view = political_group_layout.getChildAt(position);
            if (view != null) {
                view.performClick();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private RadioButton createTabButton(final int index, String title, String columnId, int size) {
        final RadioButton radioButton = new RadioButton(context);
        // The id doubles as the page index, and the click listener compares it with selectedId.
        radioButton.setId(index);
        radioButton.setTextSize(13);
        int[] colors = app.isDarkMode ? new int[]{Color.parseColor(this.theme.themeColor), getResources().getColor(R.color.title_text_color_dark)} : new int[]{Color.parseColor(this.theme.themeColor), getResources().getColor(R.color.gray_999_light)};
        // A ColorStateList uses the first entry whose states match, so the checked entry comes
        // first and the empty catch-all comes last.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[0]};
        ColorStateList csl = new ColorStateList(states, colors);
        radioButton.setTextColor(csl);
        radioButton.setButtonDrawable((Drawable) null);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(title);
        int horizontalPadding = DensityUtils.dip2px(context, 6.0f);
        int verticalPadding = DensityUtils.dip2px(context, 2.0f);
        radioButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        RadioGroup.LayoutParams params = this.createLayoutParams(index, size);
        radioButton.setLayoutParams(params);
        radioButton.setMinWidth(DensityUtils.dip2px(context, 65.0f));

        // Built while selectedId still holds its value at creation time, which is -1 during
        // showColumns, so every button starts on the grey background; selection does not change
        // this drawable.
        Drawable drawable_normal = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 20), this.selectedId != index ? Color.parseColor("#FFDDDDDD") : ReaderApplication.getInstace().getThemeColor(true), true, 0);
        radioButton.setBackgroundDrawable(drawable_normal);
        radioButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (selectedId == radioButton.getId()) {
                    return;
                }
                int screenWidth = app.screenWidth;
                View cur = political_group_layout.getChildAt(index);
                if (cur != null) {
                    int curWidth = cur.getWidth();
                    int left = cur.getLeft();
                    // Scrolls so the button sits 15dp left of centre. Example: a 1080px screen, a
                    // 200px button at left 900 and 15dp = 45px give 900 - (540 - 100 - 45) = 505,
                    // which puts the button's left edge at 395px.
                    int absLeft = left - (screenWidth / 2 - curWidth / 2 - DensityUtils.dip2px(context, 15.0f));
                    top_scroll_view.smoothScrollTo(absLeft, 0);
                    selectedId = radioButton.getId();
                    if (radioButton.getId() == 0) {
                        setCurrentPosition(0, false);
                    } else {
                        setCurrentPosition(index, false);
                    }
                }
            }
        });
        // Only the first button added is pre-checked; the RadioGroup unchecks siblings when
        // another one is checked.
        if (this.political_group_layout.getChildCount() == 0) {
            radioButton.setChecked(true);
        }
        this.political_group_layout.addView(radioButton, params);
        return radioButton;
    }

    private RadioGroup.LayoutParams createLayoutParams(int index, int size) {
        // -2 is WRAP_CONTENT width, and the height is fixed at 25dp. Every button gets a right
        // margin of marginDp, 14dp.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, DensityUtils.dip2px(this.context, 25.0F));
        if (this.columnsResponse != null && "1".equals(this.columnsResponse.column.subColumnAlign)) {
            params.rightMargin = DensityUtils.dip2px(context, (float) marginDp);
        } else {
            params.rightMargin = DensityUtils.dip2px(context, (float) marginDp);
        }
        return params;
    }
}
