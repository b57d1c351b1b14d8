/*
 * Holds one day of a single store's costs: purchase and closing stock amounts, each also as a
 * percentage of turnover, plus separate values for the chart. All values are kept as text.
 */
package com.galrovio.canboss.model.bean.cost;

/**
 * One day of a store: purchases, closing stock, both as percentages of the turnover, and the
 * amounts plotted.
 */
public class CostStorePurchaseRateBean {

    /**
     * The day as text; no date parsing happens here.
     */
    private String date;
    private String purchaseAmount;
    private String stockAmount;
    private String purchaseSaleProportion;
    private String stockSaleProportion;
    /**
     * Chart values are stored apart from purchaseAmount and stockAmount and are not derived from
     * them here, so the chart may plot different numbers from those listed.
     */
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
