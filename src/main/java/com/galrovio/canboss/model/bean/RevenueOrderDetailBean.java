/*
 * Holds one paid order: its table, pay time, three money amounts and the dishes on it. The class
 * only exposes getters, so its values come from whatever fills the fields.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One order: table, pay time, undiscounted, discount and paid amounts, and its dishes.
 */
public class RevenueOrderDetailBean {

    private String tableName;
    private String payTime;
    /**
     * The three amounts are kept separately as doubles; nothing here derives one from the others,
     * so they agree only if the source data does.
     */
    private double undiscountAmount;
    private double discountAmount;
    private double paidAmount;
    /**
     * Left null if no dish list was supplied.
     */
    private List<DishListBean> dishList;

    public String getTableName() {
        return tableName;
    }

    public String getPayTime() {
        return payTime;
    }

    public double getUndiscountAmount() {
        return undiscountAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public List<DishListBean> getDishList() {
        return dishList;
    }

    /**
     * One dish of the order: name, quantity and amount.
     */
    public static class DishListBean {

        private String dishName;
        /**
         * Quantity as a whole number, while amount below is a double.
         */
        private int count;
        private double amount;

        public String getDishName() {
            return dishName;
        }

        public int getCount() {
            return count;
        }

        public double getAmount() {
            return amount;
        }
    }
}
