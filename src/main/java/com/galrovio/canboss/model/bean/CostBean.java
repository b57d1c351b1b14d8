package com.galrovio.canboss.model.bean;

/**
 * The four cost rates of the asked store or area and period, as percentage texts.
 */
public class CostBean {

    private String grossMarginRate;
    private String returnRate;
    private String profitLostRate;
    private String purchaseSaleProportion;

    public String getGrossMarginRate() {
        return grossMarginRate;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public String getProfitLostRate() {
        return profitLostRate;
    }

    public String getPurchaseSaleProportion() {
        return purchaseSaleProportion;
    }
}
