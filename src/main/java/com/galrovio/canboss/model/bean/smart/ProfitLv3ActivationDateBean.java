package com.galrovio.canboss.model.bean.smart;

/**
 * The first and last day (yyyy-MM-dd) the level-3 reports of a store can show.
 */
public class ProfitLv3ActivationDateBean {

    private String startDate;
    private String endDate;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
