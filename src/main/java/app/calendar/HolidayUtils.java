/*
 * Supplies the weekday and day-count arithmetic that CalendarUtils builds its grid from, and names
 * holidays for a day. getHolidayName first matches month and day against a table of fixed dates.
 * If none matches, it checks days in April, May and June: the day from getSolarTermName, and the
 * second or third Sunday from firstSundayOffset, which relies on firstWeekday. firstWeekday takes
 * a 0-based month, while daysInMonth and getHolidayName take 1 to 12.
 */
package app.calendar;

import android.text.TextUtils;

import java.util.Calendar;

public abstract class HolidayUtils {
    /**
     * 根据年份和4月的日期判断是否为清明节
     */
    public static  String getSolarTermName(int Y,int M) {
        String termName = "";
        // getHolidayName passes the April day as M; the method returns "" unless M is 4 to 6 and
        // equals the day computed from Y.
        if(M < 4 || M > 6) {
            return termName;
        }

        int monthCode = 0;
        int mark;
        if(Y <= 1999) {
            mark = Y - 1900;
            // mark/4 is integer division: for mark 5, (int)(5.59 + 1.211 - 1) = 5.
            monthCode = (int) (5.59 + 0.2422 * mark - mark/4);
        } else {
            mark = Y - 2000;
            // For mark 24: (int)(4.81 + 5.8128 - 6) = (int)4.6228 = 4.
            monthCode = (int) (4.81 + 0.2422 * mark - mark/4);
        }

        // 日期不是当年的清明日
        if(monthCode != M) {
            return termName;
        }

        termName = "清明节";
        return termName;
    }

    /**
     * 返回该月1号是星期几，星期日为0
     *
     * @param year  不能传0
     * @param month 从0开始的月份
     */
    public static int firstWeekday(int year, int month) {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so subtracting 1 gives 0 to 6.
        Calendar calendar = Calendar.getInstance();// 获得一个日历的实例
        calendar.set(year, month, 1);
        // 星期日为0
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 本月一共有多少天
     *
     * @param month 1～12，其他值返回-1
     */
    public static int daysInMonth(int year, int month) {


        switch (month) {
            case 1:
                return 31;
            case 2:
                // A year divisible by 100 but not by 400 gets 28.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) { // 判断是否闰年
                    return 29;
                } else {
                    return 28;
                }
            case 3:
                return 31;
            case 4:
                return 30;
            case 5:
                return 31;
            case 6:
                return 30;
            case 7:
                return 31;
            case 8:
                return 31;
            case 9:
                return 30;
            case 10:
                return 31;
            case 11:
                return 30;
            case 12:
                return 31;
            default:
                return -1;
        }

    }

    public static String getHolidayName(int y, int mon, int d) {
        String holidayName = "";

        // Appends the day's digits to the month: October 1 gives 10 * 10 + 1 = 101, and December
        // 25 gives 12 * 100 + 25 = 1225.
        final int dayTemp = d < 10 ? 1 : 2;   // d < 10 1位数 dayTemp = 1
        final int MONTH_DAYS = (int) (mon * Math.pow(10, dayTemp) + d);

        switch (MONTH_DAYS) {
            case 11:   // 元旦
                holidayName = "元旦";
                break;
            case 38:  // 妇女节
                holidayName = "妇女节";
                break;
            case 41:   // 愚人节
                holidayName = "愚人节";
                break;
            case 51:   // 劳动节
                holidayName = "劳动节";
                break;
            case 54:   // 青年节
                holidayName = "青年节";
                break;
            case 61:   // 儿童节
                holidayName = "儿童节";
                break;
            case 71:   // 建党节
                holidayName = "建党节";
                break;
            case 81:   // 建军节
                holidayName = "建军节";
                break;
            case 101:  // 国庆节
                holidayName = "国庆节";
                break;
            case 214:  // 情人节
                holidayName = "情人节";
                break;
            case 312:  // 植树节
                holidayName = "植树节";
                break;
            case 512:  // 护士节
                holidayName = "护士节";
                break;
            case 910:   // 教师节
                holidayName = "教师节";
                break;
            case 1111: // 光棍节
                holidayName = "光棍节";
                break;
            case 1224: // 平安夜
                holidayName = "平安夜";
                break;
            case 1225: // 圣诞节
                holidayName = "圣诞节";
                break;

            default:
                break;
        }

        // A fixed-date match wins, and the computed days below are checked only when there is
        // none.
        if (!TextUtils.isEmpty(holidayName)) {
            return holidayName;
        }

        if (mon == 4) {

            String solarTermName = HolidayUtils.getSolarTermName(y, d);
            holidayName = solarTermName;
        } else if (mon == 5) {

            // n = 1 selects the second Sunday of May.
            if (d == firstSundayOffset(y, mon, 1))
                holidayName = "母亲节";
        } else if (mon == 6) {

            // n = 2 selects the third Sunday of June.
            if (d == firstSundayOffset(y, mon, 2))
                holidayName = "父亲节";
        }

        return holidayName;
    }

    /**
     * @param month 6月 传6进来
     * @param n     在第1个星期日之后再加n周
     * @return 该月第n+1个星期日的日期
     */
    private static int firstSundayOffset(int year, int month, int n) {
        final int week = HolidayUtils.firstWeekday(year, month - 1); // 星期日为0
        // A 1st on Sunday counts as 7, giving day 1; a 1st on Wednesday (3) gives 8 - 3 = 5, and
        // with n = 1 the result is 12.
        return 8 - (week == 0 ? 7 : week) + 7 * n;
    }
}
