package com.galrovio.canboss.model.bean;

/**
 * One expense account item of the expense overview for the asked store or area and period: what was
 * spent on it (costAmount) and its share of the turnover of the same stores and period (turnoverRate,
 * a fraction: 0.256 is 25.6%).
 */
public class ExpenseIndexDataBean {

    private long accountItemId;
    private String type;
    private double costAmount;
    private double turnoverRate;

    public long getAccountItemId() {
        return accountItemId;
    }

    public void setAccountItemId(long accountItemId) {
        this.accountItemId = accountItemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(double costAmount) {
        this.costAmount = costAmount;
    }

    public double getTurnoverRate() {
        return turnoverRate;
    }

    public void setTurnoverRate(double turnoverRate) {
        this.turnoverRate = turnoverRate;
    }
}
