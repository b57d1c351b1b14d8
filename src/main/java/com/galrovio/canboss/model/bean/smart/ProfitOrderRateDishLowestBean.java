package com.galrovio.canboss.model.bean.smart;

/**
 * A dish among those ordered least on a day: its order rate.
 */
public class ProfitOrderRateDishLowestBean {

    private String dishName;
    private String orderRate;

    public String getDishName() {
        return dishName;
    }

    public String getOrderRate() {
        return orderRate;
    }
}
