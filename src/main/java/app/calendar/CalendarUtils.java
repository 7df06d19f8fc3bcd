/*
 * Builds the data for a month calendar grid and converts dates between forms. buildMonthDays pads
 * the month with the end of the previous month and the start of the next, so there are weekRows
 * times 7 cells. buildDayInfo fills each cell from LunarUtils and HolidayUtils, or from the
 * optional holiday and remark maps. Public months run from 1 to 12, except in toMillis, and month
 * - 1 is passed to HolidayUtils.firstWeekday and LunarUtils.getLunarDate.
 */
package app.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.raltetix.news.yuanherb.digital.epaper.bean.DayInfo;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public abstract class CalendarUtils {

    /**
     * 将 {年, 月, 日} 或 {年, 月} 数组转换成毫秒，缺少日时取1号
     */
    public static long toMillis(int[] date) {
        // A two-element {year, month} array has no day, so the 1st is used; a longer array must
        // hold the day at index 2.
        int day = date.length == MINLENGTH ? 1 : date[2];
        Calendar cal = Calendar.getInstance();
        // Calendar.set takes a 0-based month, so date[1] is read as 0-based here; the time of day
        // stays at the current time from getInstance.
        cal.set(date[0], date[1], day);
        return cal.getTimeInMillis();
    }
    /**
     起始范围年月   和终止范围年月  的  月份相差数
     */
    public static int monthDiff(int Y1, int M1, int Y2, int M2) {
        // Positive when Y1/M1 is later: year 5 month 2 against year 4 month 11 gives 12 + 2 - 11 =
        // 3.
        return (Y1 - Y2) * 12 + M1 - M2;
    }

    /**
     * return 返回年、月、日 0：年，1：月，2：日
     */
    public static int[] today() {
        int[] data = new int[3];
        final Calendar CAL = Calendar.getInstance();
        data[0] = CAL.get(Calendar.YEAR);
        data[1] = CAL.get(Calendar.MONTH) + 1;
        data[2] = CAL.get(Calendar.DAY_OF_MONTH);
        return data;
    }

    /**
     * 返回当月某一天的 {@link DayInfo}
     */
    public static DayInfo getDayInfo(int year, int month, int day) {
        int type = 1;
        return buildDayInfo(year,month,day,type,null,null);
    }


    /**
     * 返回该月月历数据，前后用上月和下月的日期补齐整周
     */
    public static List buildMonthDays(int year, int month, Map<String,String> dates, Map<String, String> remarkMap){
        int dayNum = 1;
        List monthViewList = new ArrayList();
        // Weekday of the 1st with Sunday as 0, which is also the number of leading cells taken
        // from the previous month.
        int weekNum = HolidayUtils.firstWeekday(year,month-1);

        int lastYear ;
        int lastMonth ;
        if(month == 1){
            lastYear = year -1;
            lastMonth = 12;
        }else {
            lastYear = year;
            lastMonth = month - 1;
        }
        int lastDayNum = HolidayUtils.daysInMonth(lastYear,lastMonth);
        int dayNumOfMonth = HolidayUtils.daysInMonth(year,month);

        int nextYear;
        int nextMonth;
        if(month == 12){
            nextYear = year + 1;
            nextMonth = 1;
        }else {
            nextYear = year;
            nextMonth = month + 1;
        }

        for (int i=0;i < weekNum;i++) {
            // Leading cells end on the previous month's last day: with 30 days there and weekNum 3
            // they are the 28th, 29th and 30th, type 0.
            DayInfo dayInfo = buildDayInfo(lastYear,lastMonth,lastDayNum-weekNum+1+i,0,dates,remarkMap);
            monthViewList.add(dayInfo);
        }

        // 当月的日期
        for (int i = 0;i < dayNumOfMonth;i++) {
            DayInfo dayInfo = buildDayInfo(year,month,dayNum++,1,dates,remarkMap);

            monthViewList.add(dayInfo);
        }
        // 用下月日期补齐最后一周
        for (int i = 0; i <  weekRows(year,month) * 7 - dayNumOfMonth - weekNum; i++) {
            DayInfo dayInfo = buildDayInfo(nextYear,nextMonth,i+1,2,dates,remarkMap);
            monthViewList.add(dayInfo);
        }

        return monthViewList;
    }


    /**
     * Rows are the ceiling of (days + weekday of the 1st) / 7, at most 6 (31 + 6 = 37). A result
     * of 4 occurs only for a 28-day month starting on Sunday, and it is raised to 5.
     */
    public static int weekRows(int year, int month) {
        // 当月1号是星期几（星期日为0）
        int firstWeekDay = HolidayUtils.firstWeekday(year,month-1);
        // 当月天数
        int dayNumOfMonth = HolidayUtils.daysInMonth(year,month);

        int sumOfDay = dayNumOfMonth + firstWeekDay;
        // odd is true when sumOfDay is an exact multiple of 7, so no partial row is added.
        boolean odd = sumOfDay%7 == 0;
        int weekRows = (odd) ? sumOfDay/7 : sumOfDay/7 + 1;


        return  weekRows == 4 ? 5 : weekRows ;
    }


    /**
     按屏幕 densityDpi 放大
     */
    public static int scaleByDensityDpi(Context context,int oneDp){
        // Multiplies by the raw densityDpi: 2 on a 320 dpi screen gives 640.
        return oneDp * context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int toPx(Context context,int px) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // COMPLEX_UNIT_PX leaves the value unchanged, so px comes back as passed.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, px, dm);
    }


    public static int spToPx(Context context,int SpValue) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The cast truncates: 15 sp at scaledDensity 1.75 gives 26.25, returned as 26.
        return (int) (SpValue * dm.scaledDensity);
    }





    /**
     * With dates null, the texts come from LunarUtils. Otherwise dates is keyed by an unpadded
     * year.month.day and remarkMap by a zero-padded year.MM.dd. remarkMap is read only when dates
     * holds the day.
     */
    private static  DayInfo buildDayInfo(int year, int month, int dayNum, int type, Map<String,String> dates, Map<String, String> remarkMap){
        DayInfo dayInfo = new DayInfo();
        dayInfo.setDate(year,month,dayNum);
        if(dates == null) {
            String[] festivals = LunarUtils.getFestivalTexts(year,month,dayNum);
            String[] texts = new String[2];
            texts[0] = festivals[0];
            texts[1] = festivals[1];
            dayInfo.setFestivalTexts(texts);
            dayInfo.setExtraText(festivals[2]);
        } else {
            // March 5 is looked up as year + ".3.5".
            if (dates.containsKey(year + "." + month + "." + dayNum)) {
                String holiday = dates.get(year + "." + month + "." + dayNum);
                dayInfo.setFestivalTexts(new String[]{"", holiday, ""});
                String m =  "" + month;
                // Padding makes the remark key for March 5 year + ".03.05".
                if(m.length() == 1) m = "0" + m;
                String d = "" + dayNum;
                if(d.length() == 1) d = "0" + d;
                String remark = remarkMap.get(year + "." + m + "." + d);
                if(!StringUtils.isEmpty(remark)){
                    dayInfo.setRemark(remark);
                }
            }else {
                dayInfo.setFestivalTexts(new String[]{"", "", ""});
            }
        }

        dayInfo.setType(type);

        dayInfo.setLunarDate(LunarUtils.getLunarDate(year,month-1,dayNum));

        // Both branches make the same lookup, so type does not change the holiday name.
        if (type == 0) {
            dayInfo.setHoliday(HolidayUtils.getHolidayName(year,month,dayNum));
        } else {
            dayInfo.setHoliday(HolidayUtils.getHolidayName(year,month,dayNum));
        }

        return dayInfo;
    }

    /**
     * add 14 from month 11 gives 1 extra year and 14 % 12 + 11 = 13, which wraps to month 1 with
     * one more year. A sum of exactly 12 stays 12.
     */
    public static int[] shiftYearMonth(int add, int year, int month) {
        int currentYear = add / 12 + year;
        int currentMonth = add % 12 + month;

        if(currentMonth > 12) {
            currentMonth = currentMonth % 12;
            currentYear = currentYear + 1;
        }

        return new int[]{currentYear,currentMonth};
    }

    /**
     * "5.3.12" gives {5, 3, 12}; null or empty returns null, and a non-numeric part throws
     * NumberFormatException.
     */
    public static int[] parseDate(String date){
        if(!TextUtils.isEmpty(date)){
            String[] times = date.split("\\.");
            int[] arr = new int[times.length];
            for(int i=0;i<times.length;i++){
                arr[i] = Integer.valueOf(times[i]);
            }
            return arr;
        }
        return null;

    }

    static final int MINLENGTH = 2;

}
