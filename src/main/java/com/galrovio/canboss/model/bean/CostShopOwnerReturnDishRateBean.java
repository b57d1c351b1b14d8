package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One page of a store's returned dishes, with the page count and the store's totals.
 */
public class CostShopOwnerReturnDishRateBean {

    private int pages;
    private ResultBean result;

    public int getPages() {
        return pages;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Returned dishes in all, return rate (a fraction) and this page's dishes.
     */
    public static class ResultBean {

        private int returnCount;
        private double returnRate;
        private List<ReturnDishListBean> returnDishList;

        public int getReturnCount() {
            return returnCount;
        }

        public double getReturnRate() {
            return returnRate;
        }

        public List<ReturnDishListBean> getReturnDishList() {
            return returnDishList;
        }

        /**
         * One returned dish: name, quantity, amount and reason.
         */
        public static class ReturnDishListBean {

            private String dishName;
            private int returnCount;
            private double returnAmount;
            private String reason;

            public String getDishName() {
                return dishName;
            }

            public int getReturnCount() {
                return returnCount;
            }

            public double getReturnAmount() {
                return returnAmount;
            }

            public String getReason() {
                return reason;
            }
        }
    }
}
