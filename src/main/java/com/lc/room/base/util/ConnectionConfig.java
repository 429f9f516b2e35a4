/*
 * Gathers the date and time patterns and helpers used by the screens and requests, plus a small
 * key/value table for the packet header settings. Each format or parse builds its own
 * SimpleDateFormat, so no formatter is shared between threads; all use the device's default locale
 * and time zone. The parsing helpers differ in failure handling: parseWithFormat and parseDate
 * throw ParseException, while parseOrNull, compareDateTime, minutesBetween and addMinutesToString
 * catch any exception and return null, 0 or the input.
 */
package com.lc.room.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期时间格式与工具方法，以及通信包头使用的配置值。
 */
public class ConnectionConfig {

    /**
     * 界面显示的日期，例如 "2024年1月5日"
     */
    public static final String DATE_FORMAT = "yyyy年M月d日";
    public static final String DATETIME_FORMAT = DATE_FORMAT + " HH:mm:ss";
    public static final String TIME_FORMAT = "HH:mm";
    public static final String TIME_SECONDS_FORMAT = "HH:mm:ss";
    /**
     * 请求和服务器使用的日期，例如 "2024-01-05"
     */
    public static final String DATE_PLAIN_FORMAT = "yyyy-MM-dd";
    /**
     * 预约会议的开始时间 starttime，例如 "2024-01-05 10:00:00"
     */
    public static final String STARTTIME_FORMAT = DATE_PLAIN_FORMAT + " HH:mm:ss";
    /**
     * Aliases of STARTTIME_FORMAT and TIME_FORMAT, so a change to those changes these too.
     */
    public static final String PARSE_PATTERN = STARTTIME_FORMAT;
    public static final String DISPLAY_PATTERN = TIME_FORMAT;

    /**
     * 包头后缀的配置键。后缀为 8 个字符，与 8 位的 socket 序号合起来占包头的 16 个字符。
     */
    public static final String suffixKey = "packet_suffix";

    /**
     * Filled only in the static block; getValue returns null for any other key.
     */
    private static final Map<String, String> values = new HashMap<>();

    static {
        values.put(suffixKey, "00000000");
    }

    private static final String[] WEEKDAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 配置值，未配置的键返回 null
     */
    public static String getValue(String key) {
        return values.get(key);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 格式化为 TIME_FORMAT（HH:mm）
     */
    public static String formatTime(Date date) {
        return formatDate(date, TIME_FORMAT);
    }

    public static Date parseWithFormat(String text, String pattern) throws ParseException {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over: with
        // DATE_PLAIN_FORMAT, "2024-13-05" parses as 5 January 2025.
        return new SimpleDateFormat(pattern).parse(text);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return parseWithFormat(text, pattern);
    }

    /**
     * 解析 DATE_FORMAT 格式的日期，无法解析时返回 null
     */
    public static Date parseDateString(String text) {
        return parseOrNull(text, DATE_FORMAT);
    }

    /**
     * 解析 currentDateTimeString 格式（STARTTIME_FORMAT）的时间，无法解析时返回 null
     */
    public static Date parseDateTime(String text) {
        return parseOrNull(text, STARTTIME_FORMAT);
    }

    private static Date parseOrNull(String text, String pattern) {
        try {
            return parseWithFormat(text, pattern);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前时间，STARTTIME_FORMAT 格式
     */
    public static String currentDateTimeString() {
        return formatDate(new Date(), STARTTIME_FORMAT);
    }

    /**
     * 当前时刻，TIME_SECONDS_FORMAT（HH:mm:ss）格式
     */
    public static String currentTimeOfDay() {
        return formatDate(new Date(), TIME_SECONDS_FORMAT);
    }

    public static String getTodayString(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * 比较两个同格式的时间：first 晚于 second 返回 -1，早于返回 1，相同返回 0。
     * 任一无法解析时返回 0。
     */
    public static int compareDateTime(String first, String second, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            long firstTime = format.parse(first).getTime();
            long secondTime = format.parse(second).getTime();
            // The sign is reversed from compareTo: "2024-01-05 10:00:00" against "2024-01-05
            // 09:00:00" gives -1.
            if (firstTime > secondTime) {
                return -1;
            } else if (firstTime < secondTime) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached both when the times are equal and when either fails to parse, so 0 alone does
        // not tell the two apart.
        return 0;
    }

    /**
     * 从 start 到 end 的分钟数（end 早于 start 时为负）。任一无法解析时返回 0。
     */
    public static int minutesBetween(String start, String end, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            long diff = format.parse(end).getTime() - format.parse(start).getTime();
            // Integer division truncates toward zero: 10:00:00 to 10:01:59 gives 1, and 10:01:30
            // to 10:00:00 gives -1.
            return (int) (diff / (60 * 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * time 加上 minutes 分钟，按同一格式返回。无法解析时原样返回。
     */
    public static String addMinutesToString(String time, String pattern, int minutes) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Date date = format.parse(time);
            return format.format(addMinutesToDate(date, minutes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning the input unchanged lets callers always show a value, so a failure shows up
        // only in the log.
        return time;
    }

    public static Date addMinutesToDate(Date date, int minutes) {
        // minutes * 60 is int arithmetic, so minutes must stay within ±35,791,394 to fit.
        return addSeconds(date, minutes * 60);
    }

    public static Date addSeconds(Date date, int seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, seconds);
        return calendar.getTime();
    }

    /**
     * 是否晚于当前时间，null 返回 false
     */
    public static boolean isFutureDate(Date date) {
        return date != null && date.after(new Date());
    }

    /**
     * 本周一 00:00:00
     */
    public static Date getWeekStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK 为 1（周日）到 7（周六），周日属于以周一开始的这一周的最后一天
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar.getTime();
    }

    /**
     * Calendar.DAY_OF_WEEK（1 周日 … 7 周六）对应的星期名："日"、"一" … "六"
     */
    public static String getWeekdayName(int dayOfWeek) {
        // A dayOfWeek outside 1 to 7 throws ArrayIndexOutOfBoundsException.
        return WEEKDAY_NAMES[dayOfWeek - 1];
    }
}
