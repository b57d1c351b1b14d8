package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Gross margin of several stores: total cost, overall rate (a fraction) and the stores.
 */
public class CostBossGrossMarginRateBean {

    private List<StoreListBean> storeList;
    private double cost;
    private double grossMarginRate;

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public double getCost() {
        return cost;
    }

    public double getGrossMarginRate() {
        return grossMarginRate;
    }

    /**
     * One store: id, name, cost and gross margin rate (a fraction).
     */
    public static class StoreListBean {

        private String storeId;
        private String storeName;
        private double cost;
        private double grossMarginRate;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public double getCost() {
            return cost;
        }

        public double getGrossMarginRate() {
            return grossMarginRate;
        }
    }
}
