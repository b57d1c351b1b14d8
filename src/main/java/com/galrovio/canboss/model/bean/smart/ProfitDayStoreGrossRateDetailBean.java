package com.galrovio.canboss.model.bean.smart;

/**
 * A store's gross rate for one day (yesterday or today) against its target, with the month's rate, the city ranking, the rate level and the count of abnormal dishes.
 */
public class ProfitDayStoreGrossRateDetailBean {

    private boolean firstEnter;
    private boolean businessOccurred;
    private String grossProfitRateTarget;
    private String grossProfitRate;
    private String revenue;
    private String cost;
    private String cityRankingRate;
    private String date;
    private String monthlyGrossProfitRate;
    private int grossProfitRateLevel;
    private int exceptionalDishCount;

    public boolean isFirstEnter() {
        return firstEnter;
    }

    public boolean isBusinessOccurred() {
        return businessOccurred;
    }

    public String getGrossProfitRateTarget() {
        return grossProfitRateTarget;
    }

    public String getGrossProfitRate() {
        return grossProfitRate;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getCost() {
        return cost;
    }

    public String getCityRankingRate() {
        return cityRankingRate;
    }

    public String getDate() {
        return date;
    }

    public String getMonthlyGrossProfitRate() {
        return monthlyGrossProfitRate;
    }

    public int getGrossProfitRateLevel() {
        return grossProfitRateLevel;
    }

    public int getExceptionalDishCount() {
        return exceptionalDishCount;
    }
}
