package com.galrovio.canboss.model.bean;

/**
 * One dish of a sales ranking: its name, quantity sold and sales amount.
 */
public class RevenueSellRankBean {

    private String dishName;
    private int saleCount;
    private double saleAmount;

    public String getDishName() {
        return dishName;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public double getSaleAmount() {
        return saleAmount;
    }
}
