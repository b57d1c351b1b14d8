package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Returned dishes of several stores: total count, overall rate (a fraction) and the stores.
 */
public class CostBossReturnDishRateBean {

    private List<ReturnRateListBean> returnRateList;
    private int returnCount;
    private double returnRate;

    public List<ReturnRateListBean> getReturnRateList() {
        return returnRateList;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public double getReturnRate() {
        return returnRate;
    }

    /**
     * One store: id, name, returned dishes and return rate (a fraction).
     */
    public static class ReturnRateListBean {

        private String storeId;
        private String storeName;
        private int returnCount;
        private double returnRate;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getReturnCount() {
            return returnCount;
        }

        public double getReturnRate() {
            return returnRate;
        }
    }
}
