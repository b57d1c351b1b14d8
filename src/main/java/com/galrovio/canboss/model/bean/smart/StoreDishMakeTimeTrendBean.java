/*
 * Read-only summary of one dish's making times over a period, plus its day-by-day series in
 * averageServingResponseList. There are only getters, so unset fields stay null, 0 or false.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A dish's making times over 7 or 30 days: count, overtime count, average, speed and whether it got slower.
 */
public class StoreDishMakeTimeTrendBean {

    private int makeCount;
    /**
     * Unlike makeCount, this count is a String, so it must be parsed before it can be compared
     * with makeCount.
     */
    private String overtimeCount;
    private String averageDate;
    private int storeCount;
    private String makeSpeed;
    private int dishWaveStatus;
    /**
     * Null when never filled. Each entry pairs one day's average with the history average, the
     * same shape as StoreRangeDateDishMakeBean.
     */
    private List<AverageServingResponseListBean> averageServingResponseList;

    public int getMakeCount() {
        return makeCount;
    }

    public String getOvertimeCount() {
        return overtimeCount;
    }

    public String getAverageDate() {
        return averageDate;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public String getMakeSpeed() {
        return makeSpeed;
    }

    public int getDishWaveStatus() {
        return dishWaveStatus;
    }

    public List<AverageServingResponseListBean> getAverageServingResponseList() {
        return averageServingResponseList;
    }

    public static class AverageServingResponseListBean {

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
}
