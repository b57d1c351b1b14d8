package com.galrovio.canboss.model.bean.smart;

/**
 * The outcome (status 1-6) of an optimisation run, how many items it changed and its id.
 */
public class ProfitLv2OptimizeDayGrossRateBean {

    private int resultStatus;
    private String optimizedItemCount;
    private long optimizationId;

    public int getResultStatus() {
        return resultStatus;
    }

    public String getOptimizedItemCount() {
        return optimizedItemCount;
    }

    public long getOptimizationId() {
        return optimizationId;
    }
}
