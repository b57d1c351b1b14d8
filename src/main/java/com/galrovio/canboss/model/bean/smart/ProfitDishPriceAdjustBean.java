/*
 * Carries a price proposal whose dish list is its only mutable part. Each nested dish can take a
 * new price through its setter, while its id, name and old price stay as received. The person and
 * effective-date fields describe the saved state that operationType marks.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * The price proposal of an optimisation: dishes with old and new price, the estimated gross rate, and (once saved) who saved it and when it applies. operationType 1: still open, 2: saved.
 */
public class ProfitDishPriceAdjustBean {

    private String optimizationDate;
    private String grossProfitEstimate;
    private String modifyPricePerson;
    private String takeEffectDate;
    /**
     * Only the values 1 and 2 have a meaning in the class comment, and the class defines none for
     * any other value.
     */
    private int operationType;
    private List<StoreDishModifypriceDetailListResponseListBean> storeDishModifypriceDetailListResponseList;

    public String getOptimizationDate() {
        return optimizationDate;
    }

    public String getGrossProfitEstimate() {
        return grossProfitEstimate;
    }

    public String getModifyPricePerson() {
        return modifyPricePerson;
    }

    public String getTakeEffectDate() {
        return takeEffectDate;
    }

    public int getOperationType() {
        return operationType;
    }

    public List<StoreDishModifypriceDetailListResponseListBean> getStoreDishModifypriceDetailListResponseList() {
        return storeDishModifypriceDetailListResponseList;
    }

    public static class StoreDishModifypriceDetailListResponseListBean {

        private long dishId;
        private String dishName;
        private String oldPrice;
        private String newPrice;

        public long getDishId() {
            return dishId;
        }

        public String getDishName() {
            return dishName;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getNewPrice() {
            return newPrice;
        }

        /**
         * Replaces the proposed price in place, so the change shows to every holder of the same
         * list. It takes any text, including null, without checking it.
         */
        public void setNewPrice(String newPrice) {
            this.newPrice = newPrice;
        }
    }
}
