/*
 * Read-only pair of a dish's average making time today and over its history, keyed by dishId;
 * there are only getters, so unset fields stay null.
 */
package com.galrovio.canboss.model.bean.smart;

/**
 * A dish's making time on a day against its history.
 */
public class StoreDishMakeBean {

    private String dishId;
    private String dishName;
    private String todayAverageDate;
    private String historyAverageDate;

    public String getDishId() {
        return dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public String getTodayAverageDate() {
        return todayAverageDate;
    }

    public String getHistoryAverageDate() {
        return historyAverageDate;
    }
}
