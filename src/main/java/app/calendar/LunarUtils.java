package app.calendar;

import android.icu.util.ChineseCalendar;
import android.os.Build;
import android.icu.util.GregorianCalendar;

/**
 * Chinese lunar dates, festivals and solar terms for the e-paper month calendar (CalendarUtils).
 * Lunar dates come from ICU's ChineseCalendar; the 24 solar terms use the 21st-century day formula
 * floor(Y * 0.2422 + C) - floor(L), Y the last two digits of the year, L leap days before it.
 * ChineseCalendar needs API 24: below that the lunar date and lunar festivals are "".
 */
public class LunarUtils {

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_PREFIX = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};
    private static final double[] TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1,
            5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438,
            7.438, 22.36, 7.18, 21.94};

    /**
     * Lunar date of a Gregorian day, month 0-based: the month name ("正月", "闰四月") on the
     * first day of a lunar month, otherwise the day name ("初八", "廿三").
     */
    public static String getLunarDate(int year, int month, int day) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        int[] lunar = toLunar(year, month, day);
        if (lunar[1] == 1) {
            return (lunar[2] == 1 ? "闰" : "") + MONTH_NAMES[lunar[0]];
        }
        return dayName(lunar[1]);
    }

    /**
     * Texts of a Gregorian day, month 1-based: [0] the lunar festival, [1] the solar festival,
     * [2] the solar term. An entry is "" when the day has none.
     */
    public static String[] getFestivalTexts(int year, int month, int day) {
        return new String[]{lunarFestival(year, month - 1, day), solarFestival(month, day), solarTerm(year, month, day)};
    }

    /** {lunar month 0-11, lunar day 1-30, 1 when the month is a leap month} */
    private static int[] toLunar(int year, int month, int day) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTime(new GregorianCalendar(year, month, day).getTime());
        return new int[]{chinese.get(ChineseCalendar.MONTH), chinese.get(ChineseCalendar.DAY_OF_MONTH),
                chinese.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    private static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        return DAY_PREFIX[day / 10] + DIGITS[day % 10 - 1];
    }

    private static String lunarFestival(int year, int month, int day) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "";
        }
        int[] lunar = toLunar(year, month, day);
        if (lunar[2] == 0) {
            int key = (lunar[0] + 1) * 100 + lunar[1];
            switch (key) {
                case 101: return "春节";
                case 115: return "元宵节";
                case 505: return "端午节";
                case 707: return "七夕";
                case 815: return "中秋节";
                case 909: return "重阳节";
                case 1208: return "腊八节";
            }
        }
        // 除夕: the next day is the first day of the lunar year
        GregorianCalendar next = new GregorianCalendar(year, month, day);
        next.add(GregorianCalendar.DAY_OF_MONTH, 1);
        int[] tomorrow = toLunar(next.get(GregorianCalendar.YEAR), next.get(GregorianCalendar.MONTH),
                next.get(GregorianCalendar.DAY_OF_MONTH));
        return tomorrow[0] == 0 && tomorrow[1] == 1 && tomorrow[2] == 0 ? "除夕" : "";
    }

    private static String solarFestival(int month, int day) {
        switch (month * 100 + day) {
            case 101: return "元旦";
            case 214: return "情人节";
            case 308: return "妇女节";
            case 312: return "植树节";
            case 401: return "愚人节";
            case 501: return "劳动节";
            case 504: return "青年节";
            case 601: return "儿童节";
            case 701: return "建党节";
            case 801: return "建军节";
            case 910: return "教师节";
            case 1001: return "国庆节";
            case 1225: return "圣诞节";
            default: return "";
        }
    }

    private static String solarTerm(int year, int month, int day) {
        int y = year % 100;
        for (int i = (month - 1) * 2; i <= (month - 1) * 2 + 1; i++) {
            // The January and February terms count the leap days before the current year.
            int leapDays = i < 4 ? (y - 1) / 4 : y / 4;
            int termDay = (int) Math.floor(y * 0.2422 + TERM_C[i]) - leapDays;
            if (termDay == day) {
                return SOLAR_TERMS[i];
            }
        }
        return "";
    }
}
