package com.galrovio.canboss.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts. Days travel as "yyyy-MM-dd" unless a pattern is given.
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** Now in the given pattern. */
    public static String getNowDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getStringDateShort() {
        return getNowDateFormat(DAY);
    }

    /** Tomorrow as "yyyy-MM-dd". */
    public static String getTomorrowString() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime());
    }

    /**
     * A server time ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd") in pattern; text
     * in none of these forms comes back unchanged.
     */
    public static String getDateFormat(String date, String pattern) {
        for (String form : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", DAY}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA)
                        .format(new SimpleDateFormat(form, Locale.CHINA).parse(date));
            } catch (ParseException ignored) {
                // try the next, shorter form
            }
        }
        return date;
    }

    /** The day months away from date (negative goes back), as "yyyy-MM-dd". */
    public static String getMonthAgo(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, months);
        return format(calendar.getTime());
    }

    /** True when day "yyyy-MM-dd" is earlier than day other. */
    public static boolean compareToDate(String day, String other) {
        return getDate(day).before(getDate(other));
    }

    /** "yyyy-MM-dd" as a Date; throws IllegalArgumentException for other text. */
    public static Date getDate(String day) {
        try {
            return new SimpleDateFormat(DAY, Locale.CHINA).parse(day);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + day, e);
        }
    }

    /** The day of the month, 1 to 31. */
    public static int getDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The given day of the month of day "yyyy-MM-dd": ("2018-03-14", 20) gives "2018-03-20". */
    public static String setDay(String day, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate(day));
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return format(calendar.getTime());
    }

    /** The last day of the month of day "yyyy-MM-dd": "2018-02-14" gives "2018-02-28". */
    public static String getMonthLastDay(String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate(day));
        return setDay(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** "yyyy-MM-dd" with its weekday: "2018-03-14" gives "2018-03-14 星期三". */
    public static String getDateToDateAndWeek(String day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate(day));
        return day + " " + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The month number of "yyyy-MM-dd": "2018-03-14" gives "3". */
    public static String splitGetMonth(String day) {
        return String.valueOf(Integer.parseInt(day.split("-")[1]));
    }

    /**
     * A serving time "minutes:seconds" in the minute'second" form the speed screens show:
     * "12:30" gives 12'30", "15" gives 15'00"; empty gives "--".
     */
    public static String formatData(String time) {
        if (TextUtils.isEmpty(time)) {
            return "--";
        }
        String[] parts = time.split(":");
        return parts[0] + "'" + (parts.length > 1 ? parts[1] : "00") + "\"";
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }
}
