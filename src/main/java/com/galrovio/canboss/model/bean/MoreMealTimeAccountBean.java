package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Today's takings of a store's meal-time account: the total (already formatted, e.g. "1280.50")
 * and the amount per pay method.
 */
public class MoreMealTimeAccountBean {

    private String todayAmount;
    private List<PayTodayAmountBean> payTodayAmount;

    public String getTodayAmount() {
        return todayAmount;
    }

    public void setTodayAmount(String todayAmount) {
        this.todayAmount = todayAmount;
    }

    public List<PayTodayAmountBean> getPayTodayAmount() {
        return payTodayAmount;
    }

    public void setPayTodayAmount(List<PayTodayAmountBean> payTodayAmount) {
        this.payTodayAmount = payTodayAmount;
    }

    /**
     * Today's amount of one pay method; id is the pay method's number as a string.
     */
    public static class PayTodayAmountBean {

        private String id;
        private String name;
        private double number;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getNumber() {
            return number;
        }

        public void setNumber(double number) {
            this.number = number;
        }
    }
}
