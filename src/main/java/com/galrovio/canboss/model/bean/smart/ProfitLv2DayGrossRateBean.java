package com.galrovio.canboss.model.bean.smart;

/**
 * The next-day gross rate target of a store and the day it applies to.
 */
public class ProfitLv2DayGrossRateBean {

    private String optimizationDate;
    private String dayOptimizationGrossProfit;

    public String getOptimizationDate() {
        return optimizationDate;
    }

    public String getDayOptimizationGrossProfit() {
        return dayOptimizationGrossProfit;
    }
}
