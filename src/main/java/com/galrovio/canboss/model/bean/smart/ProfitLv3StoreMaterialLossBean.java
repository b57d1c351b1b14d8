/*
 * Reports a store's material loss for a day. It gives the store-level profit lost with its rate,
 * and a list of materials, each with lost quantity, unit and lost amount. Nothing here sums the
 * list, so the store total and the item amounts agree only as delivered.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A day's material loss of a store: the profit lost, its rate, and the materials lost.
 */
public class ProfitLv3StoreMaterialLossBean {

    private String storeProfitLostAmount;
    private String storeProfitLostRate;
    private List<StoreProfitLostDetailListResponseListBean> storeProfitLostDetailListResponseList;

    public String getStoreProfitLostAmount() {
        return storeProfitLostAmount;
    }

    public String getStoreProfitLostRate() {
        return storeProfitLostRate;
    }

    public List<StoreProfitLostDetailListResponseListBean> getStoreProfitLostDetailListResponseList() {
        return storeProfitLostDetailListResponseList;
    }

    public static class StoreProfitLostDetailListResponseListBean {

        private String materialName;
        /**
         * Show this together with unitName. For example, "1.5" with "kg" reads as 1.5 kg.
         */
        private String lostQuantity;
        private String unitName;
        private String lostAmount;

        public String getMaterialName() {
            return materialName;
        }

        public String getLostQuantity() {
            return lostQuantity;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getLostAmount() {
            return lostAmount;
        }
    }
}
