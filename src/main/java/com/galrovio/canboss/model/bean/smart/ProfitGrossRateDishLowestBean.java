package com.galrovio.canboss.model.bean.smart;

/**
 * A dish among those with the lowest gross rate on a day.
 */
public class ProfitGrossRateDishLowestBean {

    private String dishName;
    private String grossProfitRate;

    public String getDishName() {
        return dishName;
    }

    public String getGrossProfitRate() {
        return grossProfitRate;
    }
}
