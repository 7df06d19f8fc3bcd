/*
 * Supplies one MonthView per pager page, where each page position counts months forward from the
 * start year and month in the attributes bean. setAttrsBean must be called before any page is
 * created, because instantiateItem reads it for the month shift and for the date bounds. Pages
 * removed by destroyItem are queued and reused by the next instantiateItem. Live pages are indexed
 * by position in a map that callers read through getViewsByPosition.
 */
package app.epaper.adapter2;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.raltetix.news.yuanherb.digital.epaper.bean.EpaperAttrsBean;
import com.raltetix.news.yuanherb.digital.epaper.ui.MonthView;

import app.calendar.CalendarUtils;
import app.calendar.HolidayUtils;

import listener.DateSelectListener;

import java.util.LinkedList;

public class MonthPagerAdapter extends PagerAdapter {

    /**
     * Detached pages waiting for reuse. Each destroyItem adds one, and each instantiateItem that
     * finds the queue non-empty takes one.
     */
    private LinkedList<MonthView> recycledViews = new LinkedList<>();

    private SparseArray<MonthView> viewsByPosition = new SparseArray<>();
    private int selectedPosition;


    private int pageCount;

    public MonthPagerAdapter(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Only stores the position. It reaches pages as they are created, not pages already on screen.
     */
    public void setSelectedPosition(int position,DateSelectListener dateSelectListener) {
        this.selectedPosition = position;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MonthView view = (MonthView) object;

        container.removeView(view);

        recycledViews.addLast(view);

        viewsByPosition.remove(position);

    }

    @Override
    public int getCount() {
        return pageCount;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MonthView dayView;

        if (!recycledViews.isEmpty()) {
            // Re-use a recycled view if one exists.
          dayView = recycledViews.removeFirst();
        } else {
            // Otherwise, create a new view.
            dayView = new MonthView(container.getContext());
        }
        // ymArr is the start year and month shifted by position months, with the year at index 0
        // and the month at index 1.
        int[]ymArr=CalendarUtils.shiftYearMonth(position,attrsBean.getStartYearMonth()[0],attrsBean.getStartYearMonth()[1]);
        dayView.setAttrsBean(attrsBean);
        dayView.setSelectedPosition(selectedPosition,null);
        // The day cells are built between the bean's start and end dates, and passed along with
        // that month's day count.
        dayView.setMonthData(CalendarUtils.buildMonthDays(ymArr[0],ymArr[1],attrsBean.getStartDate(),attrsBean.getEndDate()),HolidayUtils.daysInMonth(ymArr[0],ymArr[1]));
        viewsByPosition.put(position, dayView);
        container.addView(dayView);
        return dayView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the MonthView itself, so a reference comparison is enough.
        return (view == object);
    }

    public SparseArray<MonthView> getViewsByPosition() {
        return viewsByPosition;
    }

    public void setAttrsBean(EpaperAttrsBean attrsBean) {
        this.attrsBean=attrsBean;

    }

    private EpaperAttrsBean attrsBean;
}
