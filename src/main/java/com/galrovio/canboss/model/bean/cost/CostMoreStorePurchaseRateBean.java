/*
 * Describes one store's purchases and closing stock, each as a percentage of its turnover, kept as
 * text.
 */
package com.galrovio.canboss.model.bean.cost;

/**
 * One store: purchases and closing stock as percentages of its turnover.
 */
public class CostMoreStorePurchaseRateBean {

    /**
     * A boxed Long that may be null, unlike a primitive id.
     */
    private Long storeId;
    private String storeName;
    private String purchaseSaleProportion;
    private String stockSaleProportion;

    public Long getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getPurchaseSaleProportion() {
        return purchaseSaleProportion;
    }

    public String getStockSaleProportion() {
        return stockSaleProportion;
    }
}
