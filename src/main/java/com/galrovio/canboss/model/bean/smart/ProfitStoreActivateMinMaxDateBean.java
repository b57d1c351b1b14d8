package com.galrovio.canboss.model.bean.smart;

/**
 * The first and last month (yyyy-MM) with gross rate data of a store.
 */
public class ProfitStoreActivateMinMaxDateBean {

    private String maxMonth;
    private String minMonth;

    public String getMaxMonth() {
        return maxMonth;
    }

    public String getMinMonth() {
        return minMonth;
    }
}
