package com.galrovio.canboss.model.bean.smart;

/**
 * One day (yyyy-MM-dd) with income-increase data.
 */
public class ProfitStoreActivateDateBean {

    private String date;

    public String getDate() {
        return date;
    }
}
