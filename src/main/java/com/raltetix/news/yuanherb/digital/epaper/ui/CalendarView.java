/*
 * Turns a date range into a ViewPager of month pages and keeps the selected day the same on every
 * page. Callers chain the setters first, then call init. init builds a MonthPagerAdapter with one
 * page per month, packs the maps into an EpaperAttrsBean and jumps to the starting page. Page
 * changes are reported to the change listener, the year check and the row-count report. Taps on a
 * MonthView come back through onDayClicked, which moves the selection on the adapter and on each
 * page built so far.
 */
package com.raltetix.news.yuanherb.digital.epaper.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.digital.epaper.bean.DayInfo;
import com.raltetix.news.yuanherb.digital.epaper.bean.EpaperAttrsBean;

import java.util.HashMap;
import java.util.Map;

import app.calendar.CalendarUtils;
import app.epaper.adapter2.MonthPagerAdapter;
import listener.OnCheckHasYearListener;
import listener.OnLineCountListener;
import listener.OnPagerChangeListener;
import listener.OnSingleChooseListener;

/**
 * The e-paper date picker: one MonthView page per month from the first to the last paper date. Dates are
 * "yyyy.M.d" text (leading zeros allowed). The paper map (banner map, "yyyy.M.d" keys) marks the days with a
 * paper; the column map ("yyyy.MM.dd" keys) gives each day's remark.
 */
public class CalendarView extends ViewPager {

    private Map<String, String> bannerMap = new HashMap<>();
    private Map<String, String> columnMap = new HashMap<>();
    private int[] minDate;
    private int[] maxDate;
    private int[] startDate;
    private int[] initDate;
    private Drawable selectedBackground;
    private MonthPagerAdapter pagerAdapter;
    private int count;
    private OnLineCountListener lineCountListener;
    private OnPagerChangeListener pagerPositionListener;
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;
    private OnCheckHasYearListener checkHasYearListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView setBannerMap(Map bannerMap) {
        // A null map is replaced by an empty one, so the maps handed to the month pages are never
        // null.
        this.bannerMap = bannerMap == null ? new HashMap<String, String>() : bannerMap;
        return this;
    }

    public CalendarView setColumnMap(Map columnMap) {
        this.columnMap = columnMap == null ? new HashMap<String, String>() : columnMap;
        return this;
    }

    /**
     * The range is only read by init, so it must be set first; an end left unset becomes today
     * there.
     */
    public CalendarView setDateRange(String min, String max) {
        this.minDate = CalendarUtils.parseDate(min);
        this.maxDate = CalendarUtils.parseDate(max);
        return this;
    }

    /** The selected day. */
    public CalendarView setStartDate(String date) {
        this.startDate = CalendarUtils.parseDate(date);
        return this;
    }

    /** The day whose month is shown first. */
    public CalendarView setInitDate(String date) {
        this.initDate = CalendarUtils.parseDate(date);
        return this;
    }

    public CalendarView setSelectedBackground(Drawable drawable) {
        this.selectedBackground = drawable;
        return this;
    }

    public Drawable getSelectedBackground() {
        return selectedBackground;
    }

    public CalendarView setOnLineCountListener(OnLineCountListener listener) {
        this.lineCountListener = listener;
        return this;
    }

    public void setOnPagerPositionListener(OnPagerChangeListener listener) {
        this.pagerPositionListener = listener;
        // If init has already run, the new listener is told the current page and the page count at
        // once.
        if (pagerAdapter != null && listener != null) listener.onPagerPosition(getCurrentItem(), count);
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        this.singleChooseListener = listener;
    }

    public void setCheckHasYearListener(OnCheckHasYearListener listener) {
        this.checkHasYearListener = listener;
        // Called here so a listener set after init learns at once whether a year jump is possible;
        // before init it does nothing.
        checkHasYear();
    }

    /** Builds the month pages and shows the month of the init date. */
    public void init() {
        int[] today = CalendarUtils.today();
        if (minDate == null) minDate = today;
        if (maxDate == null) maxDate = today;
        // count is the month difference plus one, so a range inside one month gives one page; a
        // result below one is raised to one.
        count = CalendarUtils.monthDiff(maxDate[0], maxDate[1], minDate[0], minDate[1]) + 1;
        if (count < 1) count = 1;
        EpaperAttrsBean attrs = new EpaperAttrsBean();
        attrs.setStartYearMonth(minDate[0], minDate[1]);
        attrs.setStartDate(bannerMap);
        attrs.setEndDate(columnMap);
        pagerAdapter = new MonthPagerAdapter(count);
        pagerAdapter.setAttrsBean(attrs);
        // The adapter starts with the selected day's key, or with 0 (no selection) when no start
        // date with three parts is set.
        pagerAdapter.setSelectedPosition(startDate != null && startDate.length == 3 ? MonthView.key(startDate) : 0, null);
        setAdapter(pagerAdapter);
        // Clearing the old listeners first keeps a repeated init from stacking page-change
        // callbacks.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(yearMonthOf(position), position, count);
                }
                checkHasYear();
                getCurrentMonthViewsData();
            }
        });
        // The first page is the init date's month, else the start date's, else the last month.
        // With 24 pages, a computed page of 30 is clamped to 23, and a date before minDate gives
        // page 0.
        int[] shown = initDate != null && initDate.length >= 2 ? initDate : startDate;
        int page = shown == null ? count - 1 : CalendarUtils.monthDiff(shown[0], shown[1], minDate[0], minDate[1]);
        setCurrentItem(Math.max(0, Math.min(count - 1, page)), false);
        // The position and year flags are reported here as well, since setting the first page need
        // not fire onPageSelected.
        if (pagerPositionListener != null) pagerPositionListener.onPagerPosition(getCurrentItem(), count);
        checkHasYear();
    }

    /** Reports the day count and the rows of the month shown. */
    public void getCurrentMonthViewsData() {
        if (pagerAdapter == null) return;
        int[] ym = yearMonthOf(getCurrentItem());
        int lines = CalendarUtils.weekRows(ym[0], ym[1]);
        // A page the adapter has not built yet has no view, so its day count is taken as rows
        // times seven; 5 rows give 35.
        MonthView view = pagerAdapter.getViewsByPosition().get(getCurrentItem());
        int days = view != null ? view.getDays().size() : lines * 7;
        if (lineCountListener != null) lineCountListener.onLineCountChanged(days, lines);
    }

    public void lastMonth() {
        if (getCurrentItem() > 0) setCurrentItem(getCurrentItem() - 1, true);
    }

    public void nextMonth() {
        if (getCurrentItem() < count - 1) setCurrentItem(getCurrentItem() + 1, true);
    }

    public void lastYear() {
        // Year jumps move twelve pages without animation, and only when the target page exists. At
        // page 5 of 20, lastYear does nothing and nextYear goes to page 17.
        if (getCurrentItem() - 12 >= 0) setCurrentItem(getCurrentItem() - 12, false);
    }

    public void nextYear() {
        if (getCurrentItem() + 12 < count) setCurrentItem(getCurrentItem() + 12, false);
    }

    /** A tap on a day of a month page: a day with a paper becomes the selected one. */
    void onDayClicked(View view, DayInfo day) {
        // Only a day with a paper moves the selection, but the listener below is told of every
        // tapped day.
        if (day.getStatus() == 1) {
            startDate = day.getDate();
            int selected = MonthView.key(startDate);
            pagerAdapter.setSelectedPosition(selected, null);
            SparseArray<MonthView> views = pagerAdapter.getViewsByPosition();
            // Pages already built hold their own selected key, so each one is updated to move its
            // highlight off the old day.
            for (int i = 0; i < views.size(); i++) {
                views.valueAt(i).setSelectedPosition(selected, null);
            }
        }
        if (singleChooseListener != null) singleChooseListener.onSingleChoose(view, day);
    }

    private int[] yearMonthOf(int position) {
        return CalendarUtils.shiftYearMonth(position, minDate[0], minDate[1]);
    }

    private void checkHasYear() {
        if (checkHasYearListener != null && pagerAdapter != null) {
            // The two flags tell whether lastYear and nextYear would move.
            checkHasYearListener.onCheckHasYear(getCurrentItem() - 12 >= 0, getCurrentItem() + 12 < count);
        }
    }
}
