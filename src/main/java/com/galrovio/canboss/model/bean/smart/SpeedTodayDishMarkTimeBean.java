/*
 * Holds one store's serving-time snapshot for a day as read-only values. The class declares only
 * getters and no constructor, so its fields keep Java defaults (null, 0, false) unless they are
 * filled from outside, for example by reflection.
 */
package com.galrovio.canboss.model.bean.smart;

/**
 * Today's serving time of a store against its history and ideal time, its status (1-5) and whether there are dishes to watch.
 */
public class SpeedTodayDishMarkTimeBean {

    private String date;
    private String todayServingDate;
    /**
     * Count values are kept as Strings like the times, so arithmetic on them needs parsing first,
     * as DoubleOperation's String methods do.
     */
    private String todayOrderAverageDishCount;
    private int upAndDownType;
    private String compareDate;
    private String status;
    private String historyServingDate;
    private String historyOrderAverageDishCount;
    private String idealServingDate;
    private boolean optimizeDishd;

    public String getDate() {
        return date;
    }

    public String getTodayServingDate() {
        return todayServingDate;
    }

    public String getTodayOrderAverageDishCount() {
        return todayOrderAverageDishCount;
    }

    public int getUpAndDownType() {
        return upAndDownType;
    }

    public String getCompareDate() {
        return compareDate;
    }

    public String getStatus() {
        return status;
    }

    public String getHistoryServingDate() {
        return historyServingDate;
    }

    public String getHistoryOrderAverageDishCount() {
        return historyOrderAverageDishCount;
    }

    public String getIdealServingDate() {
        return idealServingDate;
    }

    public boolean isOptimizeDishd() {
        return optimizeDishd;
    }
}
