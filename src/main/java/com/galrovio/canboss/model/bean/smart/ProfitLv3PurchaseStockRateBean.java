/*
 * Holds one day of purchase and stock figures in two forms. The first form is the amounts for
 * display with their share of sales, as text. The second is separate chart amounts, so a chart can
 * plot values that differ from the labelled ones.
 */
package com.galrovio.canboss.model.bean.smart;

/**
 * One day of purchase and stock amounts and their share of sales, with the amounts the chart plots.
 */
public class ProfitLv3PurchaseStockRateBean {

    private String date;
    private String purchaseAmount;
    private String stockAmount;
    private String purchaseSaleProportion;
    private String stockSaleProportion;
    private String chartPurchaseAmount;
    private String chartStockAmount;

    public String getDate() {
        return date;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public String getStockAmount() {
        return stockAmount;
    }

    public String getPurchaseSaleProportion() {
        return purchaseSaleProportion;
    }

    public String getStockSaleProportion() {
        return stockSaleProportion;
    }

    public String getChartPurchaseAmount() {
        return chartPurchaseAmount;
    }

    public String getChartStockAmount() {
        return chartStockAmount;
    }
}
