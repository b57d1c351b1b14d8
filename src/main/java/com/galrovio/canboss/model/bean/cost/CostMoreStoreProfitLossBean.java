/*
 * Holds material profit and loss across several stores: a combined amount and rate, then one entry
 * per store. Every amount and rate is kept as a String, so callers must parse them before doing
 * any arithmetic.
 */
package com.galrovio.canboss.model.bean.cost;

import java.util.List;

/**
 * Material profit and loss of several stores: the amount, its rate (percent) and each store.
 */
public class CostMoreStoreProfitLossBean {

    /**
     * Total over all stores as text; the rate beside it is a percentage, also as text.
     */
    private String tenantProfitLostAmount;
    private String tenantProfitLostRate;
    /**
     * One entry per store, each with its own amount and rate.
     */
    private List<TenantProfitLostDetailResponseListBean> tenantProfitLostDetailResponseList;

    public String getTenantProfitLostAmount() {
        return tenantProfitLostAmount;
    }

    public String getTenantProfitLostRate() {
        return tenantProfitLostRate;
    }

    public List<TenantProfitLostDetailResponseListBean> getTenantProfitLostDetailResponseList() {
        return tenantProfitLostDetailResponseList;
    }

    /**
     * One store: id, name, profit/loss amount and rate (percent).
     */
    public static class TenantProfitLostDetailResponseListBean {

        /**
         * A boxed Long, so a store without an id gives null rather than 0; unboxing it without a
         * check would throw.
         */
        private Long storeId;
        private String storeName;
        /**
         * The store's amount and rate are kept as text, like the totals.
         */
        private String profitLostAmount;
        private String profitLostRate;

        public Long getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getProfitLostAmount() {
            return profitLostAmount;
        }

        public String getProfitLostRate() {
            return profitLostRate;
        }
    }
}
