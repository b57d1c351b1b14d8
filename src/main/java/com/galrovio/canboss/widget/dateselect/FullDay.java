/*
 * Holds an immutable year, month and day that sort in calendar order and compare and hash by
 * value.
 */
package com.galrovio.canboss.widget.dateselect;

/**
 * One calendar day; month runs 1 to 12.
 */
public class FullDay implements Comparable<FullDay> {
    private final int year;
    private final int month;
    private final int day;

    public FullDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public int compareTo(FullDay other) {
        // Packs each day as yyyymmdd, e.g. 2024-03-05 as 20240305, so the sign of the difference
        // orders by year, then month, then day.
        return (year * 10000 + month * 100 + day) - (other.year * 10000 + other.month * 100 + other.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FullDay && compareTo((FullDay) o) == 0;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }
}
