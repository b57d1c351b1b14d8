/*
 * Read-only point of a daily series: one date's average serving time beside the history average,
 * both as text; there are only getters.
 */
package com.galrovio.canboss.model.bean.smart;

/**
 * A day's average serving time against the history.
 */
public class StoreRangeDateDishMakeBean {

    private String date;
    private String onedayAverageDate;
    private String historyAverageDate;

    public String getDate() {
        return date;
    }

    public String getOnedayAverageDate() {
        return onedayAverageDate;
    }

    public String getHistoryAverageDate() {
        return historyAverageDate;
    }
}
