package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Gross margin of one store per dish category: total cost, overall rate (a fraction), categories.
 */
public class CostGrossMarginRateBean {

    private List<DishesTypeListBean> dishesTypeList;
    private double cost;
    private double grossMarginRate;

    public List<DishesTypeListBean> getDishesTypeList() {
        return dishesTypeList;
    }

    public double getCost() {
        return cost;
    }

    public double getGrossMarginRate() {
        return grossMarginRate;
    }

    /**
     * One dish category: id, name, cost and gross margin rate (a fraction).
     */
    public static class DishesTypeListBean {

        private String id;
        private String name;
        private double cost;
        private double grossMarginRate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getCost() {
            return cost;
        }

        public double getGrossMarginRate() {
            return grossMarginRate;
        }
    }
}
