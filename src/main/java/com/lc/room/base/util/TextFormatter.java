/*
 * Static UI helpers that split 8-character codes into two groups of four, label a date relative to
 * now, name the part of the day for an hour, build a room download URL, scroll a RecyclerView,
 * parse integers leniently, load avatars and forward logout to HxClient. The date label relies on
 * ConnectionConfig for the week start, the weekday names and the fallback format. The only shared
 * state is the public roomUrlBase prefix used by buildRoomUrl.
 */
package com.lc.room.base.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.room.R;
import com.lc.room.base.view.CircleImageView;
import com.lc.room.meeting.HxClient;

import java.util.Calendar;
import java.util.Date;

public class TextFormatter {

    /**
     * Only an 8-character string is changed. For example, "12345678" gives "1234 " and then "5678
     * ", and trimming yields "1234 5678". Any other length, including empty, comes back unchanged.
     */
    public static String formatWithSpaces(String str) {
        if (str.length() == 8) {
            StringBuilder temp = new StringBuilder();
            try {
                int j = 0;
                while (j < str.length()) {
                    // substring()截取字符串,保存到temp里
                    temp.append(str.substring(j, j + 4));
                    temp.append(" ");// 添加空格
                    j = j + 4;
                }
                String s = temp.toString();
                if (s != null && s.length() > 0) {
                    // Drops the separator that was appended after the last group.
                    str = s.substring(0, s.length() - 1);
                } else {
                    str = s;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Same split as formatWithSpaces but with a dash, so "12345678" becomes "1234-5678".
     */
    public static String formatWithDashes(String str) {
        if (str.length() == 8) {
            StringBuilder temp = new StringBuilder();
            try {
                int j = 0;
                while (j < str.length()) {
                    // substring()截取字符串,保存到temp里
                    temp.append(str.substring(j, j + 4));
                    temp.append("-");
                    j = j + 4;
                }
                String s = temp.toString();
                if (s != null && s.length() > 0) {
                    str = s.substring(0, s.length() - 1);
                } else {
                    str = s;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    public static void logout() {
        HxClient.getInstance().logout();
    }

    public static String formatRelativeDate(Date d, String style) {
        // Both current and today start at now, and current is later moved back one day to find
        // yesterday.
        Calendar current = Calendar.getInstance();
        Calendar today = Calendar.getInstance();    //今天

        Calendar input = Calendar.getInstance();
        input.setTime(d);
        int inputYear = input.get(Calendar.YEAR);
        int inputMonth = input.get(Calendar.MONTH);
        int inputDay = input.get(Calendar.DATE);
        int inputDayOfWeek = input.get(Calendar.DAY_OF_WEEK);

        today.setTime(new Date());
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DATE);

        // A date on the same calendar day as now returns an empty label.
        if (inputYear == todayYear && inputMonth == todayMonth && inputDay == todayDay) {
            return "";
        }

        // Calendar.add rolls the month and year, so on the first of a month yesterday becomes the
        // last day of the previous month.
        current.add(Calendar.DAY_OF_MONTH, -1);
        int yesterdayYear = current.get(Calendar.YEAR);
        int yesterdayMonth = current.get(Calendar.MONTH);
        int yesterdayDay = current.get(Calendar.DATE);

        if (inputYear == yesterdayYear && inputMonth == yesterdayMonth && inputDay == yesterdayDay) {
            return "昨天";
        }

        // Any other date at or after the week start, including a future one, gets 周 plus the name
        // for its DAY_OF_WEEK (Calendar numbers these 1 for Sunday through 7 for Saturday).
        // Earlier dates use ConnectionConfig.formatDate with the given style.
        Date weekStartDate = ConnectionConfig.getWeekStartDate();
        if (d.getTime() >= weekStartDate.getTime()) {
            String weekDayName = ConnectionConfig.getWeekdayName(inputDayOfWeek);
            return "周" + weekDayName;
        } else {
            return ConnectionConfig.formatDate(d, style);
        }
    }

    public static String getDayPeriod(Date d) {
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTime(d);
        int h = timeCal.get(Calendar.HOUR_OF_DAY);

        String period = "";
        // Hours 0–6 map to 凌晨, 7–11 to 上午, 12–17 to 下午 and 18–23 to 晚上. HOUR_OF_DAY stays in 0–23,
        // so one branch always matches.
        if (h >= 0 && h <= 6) {
            period = "凌晨";
        } else if (h > 6 && h <= 11) {
            period = "上午";
        } else if (h > 11 && h <= 17) {
            period = "下午";
        } else if (h > 17 && h <= 24) {
            period = "晚上";
        }

        return period;
    }

    /** Download base of the room client packages; a setting (see HxApplication). */
    public static String roomUrlBase = "https://rooms.example/dwd/rooms/";

    public static String buildRoomUrl(String id) {
        // A null or empty id returns "" rather than the bare prefix.
        if(!TextUtils.isEmpty(id)) return roomUrlBase + id;
        return "";
    }

    public static void scrollToPosition(int pos, RecyclerView recyclerView) {
        // The cast needs a LinearLayoutManager or a subclass, and offset 0 aligns the item with
        // the start edge of the list.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(pos, 0);
    }

    public static int parseIntOrDefault(String str) {
        // Returns -1 both for null and for any text Integer.parseInt rejects, so a parsed "-1"
        // looks the same as a failure.
        int value = -1;
        try {
            if (str != null) value = Integer.parseInt(str);
        } catch (Exception e) {
            value = -1;
        }
        return value;
    }

    public static void loadAvatar(Context context, CircleImageView imageView, String data) {
        // Both loaders use the default avatar placeholder and differ only in the text size passed
        // on: 15 here and 20 for the large one.
        applyAvatar(context, imageView, data, R.drawable.cm_ic_avatar_default, 15);
    }

    public static void loadLargeAvatar(Context context, CircleImageView imageView, String data) {
        applyAvatar(context, imageView, data, R.drawable.cm_ic_avatar_default, 20);
    }

    /**
     * Resets the view before each load by clearing the old drawable and enabling text display,
     * then hands the data, size and placeholder to updateAvatar.
     */
    private static void applyAvatar(Context context, CircleImageView imageView, String data, int placeholderRes, int textSizeSp) {
        imageView.setImageDrawable(null);
        imageView.setShowText(true);
        imageView.updateAvatar(data, textSizeSp, placeholderRes);
    }
}
