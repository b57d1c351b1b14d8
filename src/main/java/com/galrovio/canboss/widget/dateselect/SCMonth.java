package com.galrovio.canboss.widget.dateselect;

import java.util.Calendar;

/**
 * One month of the calendar; month runs 1 to 12. firstDayOfWeek (a Calendar day such as
 * Calendar.SUNDAY) is the weekday of the first column.
 */
public class SCMonth {
    private final int year;
    private final int month;
    final int firstDayOfWeek;

    public SCMonth(int year, int month, int firstDayOfWeek) {
        this.year = year;
        this.month = month;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The column of day 1. */
    int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }
}
