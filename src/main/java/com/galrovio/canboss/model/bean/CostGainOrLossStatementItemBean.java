package com.galrovio.canboss.model.bean;

/**
 * One dish row: name, gross margin and contribution, as texts.
 */
public class CostGainOrLossStatementItemBean {

    private String dish;
    private String grossMargin;
    private String contribution;

    public String getDish() {
        return dish;
    }

    public String getGrossMargin() {
        return grossMargin;
    }

    public String getContribution() {
        return contribution;
    }
}
