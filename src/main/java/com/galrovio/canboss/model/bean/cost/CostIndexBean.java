package com.galrovio.canboss.model.bean.cost;

/**
 * One cost rate of the cost overview, as a percentage text.
 */
public class CostIndexBean {

    private String rate;

    public String getRate() {
        return rate;
    }
}
