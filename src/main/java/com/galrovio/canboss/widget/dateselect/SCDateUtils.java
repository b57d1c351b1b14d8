package com.galrovio.canboss.widget.dateselect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SCDateUtils {

    /** Every month from January of startYear to December of endYear. */
    public static List<SCMonth> generateMonths(int startYear, int endYear, int firstDayOfWeek) {
        List<SCMonth> months = new ArrayList<>();
        for (int year = startYear; year <= endYear; year++) {
            for (int month = 1; month <= 12; month++) {
                months.add(new SCMonth(year, month, firstDayOfWeek));
            }
        }
        return months;
    }

    /** Days from the first date to the second (months 1 to 12), e.g. 0 for the same day. */
    public static int countDays(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(startYear, startMonth - 1, startDay);
        Calendar end = Calendar.getInstance();
        end.clear();
        end.set(endYear, endMonth - 1, endDay);
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }
}
