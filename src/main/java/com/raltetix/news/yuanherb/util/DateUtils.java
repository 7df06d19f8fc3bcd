/*
 * Stateless static helpers in which many public names only forward to a few workers. toDate is the
 * shared parser for every server form. formatTime and formatFriendlyTime build on it and fall back
 * to the input text when it fails. formatTimeDiff turns a millisecond gap into relative text, and
 * getTimeDifference turns it into a span. Each call makes a new SimpleDateFormat, which is not
 * thread-safe, so no formatter is shared between threads.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import logging.Logger;

/**
 * Date and time text. Server times come as "yyyy-MM-dd HH:mm:ss" (also without seconds, with "/",
 * as epoch milliseconds, or as ISO/UTC "yyyy-MM-dd'T'HH:mm:ss(.SSS)Z"); they are shown either in
 * the pattern the config names (unifyPatternFormat) or as relative text: 刚刚, N分钟前, N小时前,
 * N天前, then the date. Durations are shown as mm:ss or HH:mm:ss, spans as N天N小时N分钟.
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * The patterns are tried in order, longest first. parse ignores trailing text, so trying
     * "yyyy-MM-dd" first would accept a full date-time and drop its clock part.
     */
    private static final String[] LOCAL_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};
    private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"};
    /**
     * Fixed-length units; calendar days of 23 or 25 hours around a clock change are still counted
     * as 24 hours.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        // Locale.CHINA fixes digits and names whatever the device language is; the time zone stays
        // the device default unless a caller sets one.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    // ---- parsing

    /** The time in the given pattern, or null when it does not match. */
    public static Date parseDate(String time, String pattern) {
        if (time == null || pattern == null) {
            return null;
        }
        try {
            // Parsing is lenient by default, so out-of-range fields such as month 13 roll over
            // instead of failing, and text after a match is ignored.
            return format(pattern).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parse(String time, String pattern) {
        return parseDate(time, pattern);
    }

    public static Date stringToDate(String time, String pattern) {
        return parseDate(time, pattern);
    }

    /** Any of the server's time forms; null when none matches. */
    public static Date toDate(String time) {
        if (StringUtils.isBlank(time)) {
            return null;
        }
        String t = time.trim();
        // Ten digits are read as epoch seconds and multiplied by 1000; eleven to thirteen digits
        // are read as milliseconds.
        if (t.matches("\\d{10,13}")) {
            long value = Long.parseLong(t);
            return new Date(t.length() == 10 ? value * 1000 : value);
        }
        if (t.contains("T")) {
            for (String p : ISO_PATTERNS) {
                SimpleDateFormat f = format(p);
                // With a quoted 'Z' the Z is only literal text, so the zone is set to UTC by hand.
                // The unquoted Z patterns read offsets such as +0800 themselves, and the last
                // pattern, which has no zone, uses the device zone.
                if (p.endsWith("'Z'")) {
                    f.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                try {
                    return f.parse(t);
                } catch (ParseException ignored) {
                }
            }
        }
        // Text with a "T" that matches no ISO form still falls through to the local forms.
        for (String p : LOCAL_PATTERNS) {
            Date d = parseDate(t, p);
            if (d != null) {
                return d;
            }
        }
        return null;
    }

    /** The time in the pattern as epoch milliseconds; 0 when it does not match. */
    public static long toMillis(String time, String pattern) {
        Date d = parseDate(time, pattern);
        return d == null ? 0L : d.getTime();
    }

    /** Whole days from one date to the other. */
    public static int daysBetween(Date from, Date to) {
        // Integer division truncates toward zero: 47 hours counts as 1 day, and -47 hours as -1.
        return (int) ((to.getTime() - from.getTime()) / DAY);
    }

    public static Timestamp toTimestamp(String time) {
        Date d = toDate(time);
        return d == null ? null : new Timestamp(d.getTime());
    }

    // ---- now

    public static String getCurrentTime() {
        return format(DEFAULT_PATTERN).format(new Date());
    }

    public static String currentDateString() {
        return getNowTime("yyyy-MM-dd HH:mm");
    }

    public static String getCurrentDateTime() {
        return getCurrentTime();
    }

    public static String getNow() {
        return getCurrentTime();
    }

    public static String getNowTime(String pattern) {
        return format(pattern).format(new Date());
    }

    public static String getCurrentDate() {
        return getNowTime("yyyy-MM-dd");
    }

    public static String getCurrentDate(String pattern) {
        return getNowTime(pattern);
    }

    /** The date days from today, as yyyy-MM-dd. */
    public static String getOffsetDate(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.add rolls the month and year, so -1 on the first of a month gives the last day
        // of the month before.
        return format("yyyy-MM-dd").format(c.getTime());
    }

    /** The date days from today as "MM-dd~周X". */
    public static String getDayAndWeek(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes WEEK starting from 周日.
        return format("MM-dd").format(c.getTime()) + "~" + WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // ---- reformatting

    /** The server time in the pattern; the input unchanged when it can't be read. */
    public static String formatTime(String time, String pattern) {
        Date d = toDate(time);
        if (d == null || StringUtils.isBlank(pattern)) {
            // Falls back to the raw input (or "" for null) so the screen shows the server text
            // rather than nothing.
            return time == null ? "" : time;
        }
        return format(pattern).format(d);
    }

    /** Relative text, as formatFriendlyTime. */
    public static String formatTime(String time) {
        return formatFriendlyTime(time);
    }

    public static String formatDate(String time) {
        return formatFriendlyTime(time);
    }

    public static String formatDate(String time, String pattern) {
        return formatTime(time, pattern);
    }

    /** date written in pattern, in the default time zone. */
    public static String formatDate(Date date, String pattern) {
        // Unlike the other formatters, this one uses the device locale, so month and day names
        // follow the phone language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatUtcTime(String time, String pattern) {
        return formatTime(time, pattern);
    }

    public static String formatIsoTime(String time, String pattern) {
        return formatTime(time, pattern);
    }

    public static String formatWithPattern(String time, String pattern) {
        return formatTime(time, pattern);
    }

    public static String formatDateWithPattern(String time, String pattern) {
        return formatTime(time, pattern);
    }

    public static String formatUtcDate(String time, String pattern) {
        return formatTime(time, pattern);
    }

    public static String formatDefaultTime(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    public static String convertFormat(String time, String fromPattern, String toPattern) throws ParseException {
        // A mismatched input throws ParseException to the caller; this is the only reformatting
        // method that does not catch it.
        return format(toPattern).format(format(fromPattern).parse(time));
    }

    public static String formatHourMinute(String time) {
        return formatTime(time, "HH:mm");
    }

    public static String toHourMinute(String time) {
        return formatHourMinute(time);
    }

    public static String formatLiveDate(Date date, String pattern, boolean isEnd, int style) {
        return date == null ? "" : format(pattern).format(date);
    }

    /** Epoch milliseconds (or seconds) as yyyy-MM-dd HH:mm:ss; other text unchanged. */
    public static String convertTime(String time) {
        if (time != null && time.trim().matches("\\d{10,13}")) {
            // toDate applies the ten-digit seconds versus longer milliseconds split, so both forms
            // print the same way.
            return format(DEFAULT_PATTERN).format(toDate(time));
        }
        return time;
    }

    /** Trimmed, with "/" dates written with "-". */
    public static String normalizeTime(String time) {
        return time == null ? null : time.trim().replace('/', '-');
    }

    // ---- relative text

    /** 刚刚, N分钟前, N小时前, N天前 (up to 30 days), then yyyy-MM-dd. */
    public static String formatTimeDiff(long now, long then) {
        long diff = now - then;
        // The checks go from the smallest unit up, and each result is truncated: a 90-minute gap
        // gives 1小时前, and 29 days 23 hours gives 29天前. A future time has a negative gap and also
        // reads 刚刚.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // From 30 days on, the date of then is shown, in the device time zone.
        return format("yyyy-MM-dd").format(new Date(then));
    }

    public static String formatTimeAgo(long now, long then) {
        return formatTimeDiff(now, then);
    }

    public static String getTimeAgo(long now, long then) {
        return formatTimeDiff(now, then);
    }

    public static String getRelativeTime(long now, long then) {
        return formatTimeDiff(now, then);
    }

    public static String formatFriendlyTime(String time) {
        Date d = toDate(time);
        return d == null ? (time == null ? "" : time) : formatTimeDiff(System.currentTimeMillis(), d.getTime());
    }

    public static String formatPublishTime(String time) {
        return formatFriendlyTime(time);
    }

    public static String formatPubTime(String time) {
        return formatFriendlyTime(time);
    }

    public static String formatCreateTime(String time) {
        return formatFriendlyTime(time);
    }

    public static String formatCommentTime(String time) {
        return formatFriendlyTime(time);
    }

    public static String formatUpdateTime(String time) {
        return formatFriendlyTime(time);
    }

    /** The span between two times as N天N小时N分钟 (leading zero parts left out). */
    public static String getTimeDifference(Date from, Date to) {
        if (from == null || to == null) {
            return "";
        }
        // The absolute value makes the order of the two dates irrelevant.
        long diff = Math.abs(to.getTime() - from.getTime());
        StringBuilder sb = new StringBuilder();
        if (diff >= DAY) {
            sb.append(diff / DAY).append("天");
        }
        if (diff >= HOUR) {
            // The hour part is the remainder within a day and shows whenever the span reaches an
            // hour: 1 day 5 minutes prints 1天0小时5分钟, while 59 minutes prints 59分钟. Minutes always
            // appear, as 0分钟 for less than a minute.
            sb.append(diff % DAY / HOUR).append("小时");
        }
        sb.append(diff % HOUR / MINUTE).append("分钟");
        return sb.toString();
    }

    public static String getRemainingTime(Date now, Date end) {
        return getTimeDifference(now, end);
    }

    public static String getTimeRange(Date now, Date end) {
        return getTimeDifference(now, end);
    }

    public static void logTimeRange(Date now, Date end) {
        // The arguments are swapped so the logged span runs from end to now.
        Logger.debug("DateUtils", "ended " + getTimeDifference(end, now) + " ago");
    }

    public static String getTimeDistance(Context context, Date now, Date target) {
        return getTimeDifference(now, target);
    }

    public static String getTimeDiffText(Context context, Date now, Date target) {
        return getTimeDifference(now, target);
    }

    public static String formatTimeSpan(Context context, Date now, Date target) {
        return getTimeDifference(now, target);
    }

    public static String formatTimeDiff(Context context, Date now, Date target) {
        return getTimeDifference(now, target);
    }

    public static String getTimeDiff(Context context, Date now, Date target) {
        return getTimeDifference(now, target);
    }

    /** to - from in milliseconds. */
    public static long getTimeDiff(Date from, Date to) {
        // Negative when to is earlier than from.
        return to.getTime() - from.getTime();
    }

    public static long secondsBetween(long startMillis, long endMillis) {
        return (endMillis - startMillis) / 1000;
    }

    public static long getDuration(long start, long end) {
        return end - start;
    }

    /** A programme's state by its start time: 3 not started, 2 started today, 1 on an earlier day. */
    public static int getTimeState(String startTime) {
        Date start = toDate(startTime);
        if (start == null) {
            // 0 means the start time could not be read.
            return 0;
        }
        Date now = new Date();
        if (start.after(now)) {
            return 3;
        }
        // Same-day is decided by comparing yyyyMMdd text in the device zone, so a programme that
        // started before midnight counts as 1.
        return format("yyyyMMdd").format(start).equals(format("yyyyMMdd").format(now)) ? 2 : 1;
    }

    // ---- durations

    /** Seconds as mm:ss, or HH:mm:ss from an hour up. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // E.g. 3725 seconds gives h 1, m 2, s 5, printed as 01:02:05; 125 seconds prints 02:05.
        // Minutes never go past 59 because the hours take them.
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatVideoTime(long seconds) {
        return formatDuration(seconds);
    }
}
