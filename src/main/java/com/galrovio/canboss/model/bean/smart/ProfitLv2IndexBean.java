package com.galrovio.canboss.model.bean.smart;

/**
 * Last month's gross rate and this month's optimised rate of a store.
 */
public class ProfitLv2IndexBean {

    private String lastMonthGrossProfit;
    private String monthOptimizationGrossProfit;

    public String getLastMonthGrossProfit() {
        return lastMonthGrossProfit;
    }

    public String getMonthOptimizationGrossProfit() {
        return monthOptimizationGrossProfit;
    }
}
