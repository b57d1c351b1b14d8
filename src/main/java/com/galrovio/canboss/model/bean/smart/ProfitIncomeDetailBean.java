/*
 * Holds a day's income increase in two forms. The outer bean gives the totals, and the nested list
 * breaks them down per store. Each entry in that list repeats the total, margin and profit trio
 * under its own store name.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * The income increase of a day: total, margin and profit, and the same per store for headquarters.
 */
public class ProfitIncomeDetailBean {

    private String totalPrice;
    private String margin;
    private String profit;
    private String storeName;
    /**
     * Nothing here sums these entries. The outer totals and this list agree only as far as whoever
     * fills them keeps them in step.
     */
    private List<IncomeStoreDetailResponseListBean> incomeStoreDetailResponseList;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getMargin() {
        return margin;
    }

    public String getProfit() {
        return profit;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<IncomeStoreDetailResponseListBean> getIncomeStoreDetailResponseList() {
        return incomeStoreDetailResponseList;
    }

    public static class IncomeStoreDetailResponseListBean {

        private String storeName;
        private String totalPrice;
        private String margin;
        private String profit;

        public String getStoreName() {
            return storeName;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getMargin() {
            return margin;
        }

        public String getProfit() {
            return profit;
        }
    }
}
