package com.galrovio.canboss.model.bean.smart;

/**
 * The home board of smart management: the store's level (1-3), its income increase as total, margin and profit for a date, and the days the profit manager has been in use.
 */
public class SmartStoreProfitBean {

    private int level;
    private String totalPrice;
    private String margin;
    private String profit;
    private String date;
    private int useDay;

    public int getLevel() {
        return level;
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

    public String getDate() {
        return date;
    }

    public int getUseDay() {
        return useDay;
    }
}
