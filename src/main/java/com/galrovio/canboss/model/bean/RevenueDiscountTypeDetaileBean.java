package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One page of the orders a discount method was used on, with the page count and the totals over
 * all its orders.
 */
public class RevenueDiscountTypeDetaileBean {

    private int pages;
    private ResultBean result;

    public int getPages() {
        return pages;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Orders (tableNum) and discount total of the method, and this page's orders.
     */
    public static class ResultBean {

        private int tableNum;
        private double discountMoney;
        private List<DiscountTypeDetailListBean> discountTypeDetailList;

        public int getTableNum() {
            return tableNum;
        }

        public double getDiscountMoney() {
            return discountMoney;
        }

        public List<DiscountTypeDetailListBean> getDiscountTypeDetailList() {
            return discountTypeDetailList;
        }

        /**
         * One order: its id, table, pay time, discount and who granted it.
         */
        public static class DiscountTypeDetailListBean {

            private long mealId;
            private String tableName;
            private String payTime;
            private double discountMoney;
            private String operationName;

            public long getMealId() {
                return mealId;
            }

            public String getTableName() {
                return tableName;
            }

            public String getPayTime() {
                return payTime;
            }

            public double getDiscountMoney() {
                return discountMoney;
            }

            public String getOperationName() {
                return operationName;
            }
        }
    }
}
