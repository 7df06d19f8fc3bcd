/*
 * Lays out one month of day cells and draws the selection on them. setMonthData rebuilds the
 * DayInfo list and the child TextViews in the same order, so child i shows days[i];
 * refreshSelection depends on that pairing. The selected background comes from the parent
 * CalendarView, so the highlight appears only while this page is attached to it.
 */
package com.raltetix.news.yuanherb.digital.epaper.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.yuanherb.digital.epaper.bean.DayInfo;
import com.raltetix.news.yuanherb.digital.epaper.bean.EpaperAttrsBean;

import java.util.ArrayList;
import java.util.List;

import listener.DateSelectListener;

/**
 * One month of the e-paper date picker: a 7-column grid of days (Sunday first), padded with the days of
 * the months before and after, which stay empty. Days with a paper (status 1) are drawn dark and can be
 * chosen; the selected day gets the calendar's selected background. A tap on a day of the month goes to
 * the CalendarView that holds this page.
 */
public class MonthView extends ViewGroup {

    private EpaperAttrsBean attrsBean;
    /** The selected day as year * 10000 + month * 100 + day; 0 for none. */
    private int selectedPosition;
    private DateSelectListener dateSelectListener;
    private final List<DayInfo> days = new ArrayList<>();
    private int daysInMonth;

    public MonthView(Context context) {
        super(context);
    }

    public void setAttrsBean(EpaperAttrsBean attrsBean) {
        this.attrsBean = attrsBean;
    }

    /**
     * Redraws at once, so a page already on screen moves its highlight.
     */
    public void setSelectedPosition(int selectedPosition, DateSelectListener dateSelectListener) {
        this.selectedPosition = selectedPosition;
        this.dateSelectListener = dateSelectListener;
        refreshSelection();
    }

    public List<DayInfo> getDays() {
        return days;
    }

    public int getDaysInMonth() {
        return daysInMonth;
    }

    public void setMonthData(List monthDays, int daysInMonth) {
        this.daysInMonth = daysInMonth;
        days.clear();
        // The day list and the cells are both rebuilt, so a second call replaces the month and
        // does not append to it.
        removeAllViews();
        for (Object o : monthDays) {
            final DayInfo day = (DayInfo) o;
            // A day has a paper when the paper date map (start date map) holds it.
            if (day.getType() == 1 && attrsBean != null && attrsBean.getStartDate() != null
                    && attrsBean.getStartDate().containsKey(day.getDate()[0] + "." + day.getDate()[1] + "." + day.getDate()[2])) {
                // The key is joined from plain ints, so "yyyy.M.d" has no zero padding; padding
                // days (type other than 1) never get status 1.
                day.setStatus(1);
            }
            days.add(day);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Cells of other months still take their grid slot, which keeps each weekday in its
            // column.
            if (day.getType() == 1) {
                cell.setText(String.valueOf(day.getDate()[2]));
                cell.setTextColor(day.getStatus() == 1 ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getParent() instanceof CalendarView) {
                            ((CalendarView) getParent()).onDayClicked(v, day);
                        }
                    }
                });
            }
            addView(cell);
        }
        refreshSelection();
        requestLayout();
    }

    private void refreshSelection() {
        Drawable selected = getParent() instanceof CalendarView ? ((CalendarView) getParent()).getSelectedBackground() : null;
        for (int i = 0; i < getChildCount() && i < days.size(); i++) {
            DayInfo day = days.get(i);
            // A selectedPosition of 0 matches no real day, and padding days are never selected.
            boolean isSelected = day.getType() == 1 && key(day.getDate()) == selectedPosition;
            View cell = getChildAt(i);
            // Each selected cell gets its own mutated copy of the drawable, so its state is not
            // shared with the original or with other cells.
            cell.setBackground(isSelected && selected != null && selected.getConstantState() != null
                    ? selected.getConstantState().newDrawable().mutate() : null);
            if (cell instanceof TextView && day.getType() == 1) {
                ((TextView) cell).setTextColor(isSelected ? Color.WHITE
                        : day.getStatus() == 1 ? Color.parseColor("#333333") : Color.parseColor("#CCCCCC"));
            }
        }
    }

    static int key(int[] date) {
        // Month 12, day 31 adds 1231 to year times 10000, so keys sort in date order.
        return date[0] * 10000 + date[1] * 100 + date[2];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching is the first point at which the CalendarView parent, and so its background,
        // can be reached.
        refreshSelection();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rows are the cell count over seven, rounded up: 35 cells give (35+6)/7 = 5 rows, and 36
        // give 6.
        int rows = Math.max(1, (getChildCount() + 6) / 7);
        int cellWidth = width / 7;
        // With no height limit the view is as tall as rows of square cells; width 700 and 5 rows
        // give a height of 500.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? cellWidth * rows : MeasureSpec.getSize(heightMeasureSpec);
        int cellHeight = height / rows;
        // Cells are square, using the smaller side: width 700 with an exact height of 540 over 6
        // rows gives min(100, 90) = 90.
        int size = Math.min(cellWidth, cellHeight);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int rows = Math.max(1, (getChildCount() + 6) / 7);
        int cellWidth = (r - l) / 7;
        int cellHeight = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cell i sits in column i % 7 and row i / 7, centred in its slot; with 100-pixel slots
            // and 90-pixel cells, cell 9 starts at left 205.
            int left = (i % 7) * cellWidth + (cellWidth - child.getMeasuredWidth()) / 2;
            int top = (i / 7) * cellHeight + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
