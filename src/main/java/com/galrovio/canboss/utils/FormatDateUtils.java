package com.galrovio.canboss.utils;

/**
 * Date texts for the inventory screens.
 */
public class FormatDateUtils {

    /** The day of a server time: "2018-03-14 10:20:00" gives "2018-03-14"; shorter text is kept. */
    public static String FormatDate(String dateTime) {
        return dateTime != null && dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }
}
