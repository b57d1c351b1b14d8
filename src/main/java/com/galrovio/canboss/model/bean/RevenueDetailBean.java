/*
 * Holds one revenue summary as plain data: totals such as turnover, cost, profit and recharge are
 * kept as text, rates and customer flow as numbers, and a dine-in versus takeout breakdown sits in
 * public double and int fields that also have accessors, while nothing here computes, parses or
 * checks any value.
 */
package com.galrovio.canboss.model.bean;

public class RevenueDetailBean {


    /**
     * Amounts stored as String are carried as given, with no parsing or rounding. Each stays null
     * until its setter runs, so any caller doing arithmetic must convert the text itself and
     * handle null.
     */
    private String rechargeAmount;
    /**
     * Rates are primitive doubles, so an unset rate reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    private double returnDishRate;
    private double discountGrossMarginRate;
    /**
     * Customer flow is an int that defaults to 0, while the table count is held as text, so the
     * two counts use different types.
     */
    private int customerFlow;
    private String consumptionPerPerson;
    private String profit;
    private String cost;
    private String actualCost;
    private String discountTurnover;
    private String undiscountTurnover;
    private String tableCount;
    private double returnDishAmountRate;
    private double serviceRate;
    private String discountAmount;

    /**
     * These breakdown fields are public, so code can write them directly without the setters; both
     * paths touch the same field. Nothing links them to the String totals above, so a dine-in plus
     * takeout sum is not kept equal to any total.
     */
    public double dineInUndiscountTurnover;//堂食未优惠营业额
    public double dineInDiscountTurnover;//堂食折后营业额
    public double dineInDiscountGrossMarginRate;//堂食优惠毛利率

    public double takeoutUndiscountTurnover;//外卖未优惠营业额
    public double takeoutDiscountTurnover;//外卖折后营业额
    /**
     * The takeout count is an int while the overall tableCount is a String, so combining the two
     * needs a conversion.
     */
    public int takeoutTableCount;//外卖客数
    /**
     * Stored as given; it is not derived here from the takeout turnover and takeout count fields.
     */
    public double takeoutConsumptionPerTable;//外卖桌均
    public double takeoutUndiscountGrossMarginRate;//外卖未优惠毛利率
    public double takeoutDiscountGrossMarginRate;//外卖折后毛利率



    public double getDineInUndiscountTurnover() {
        return dineInUndiscountTurnover;
    }

    public void setDineInUndiscountTurnover(double dineInUndiscountTurnover) {
        this.dineInUndiscountTurnover = dineInUndiscountTurnover;
    }

    public double getDineInDiscountTurnover() {
        return dineInDiscountTurnover;
    }

    public void setDineInDiscountTurnover(double dineInDiscountTurnover) {
        this.dineInDiscountTurnover = dineInDiscountTurnover;
    }

    public double getDineInDiscountGrossMarginRate() {
        return dineInDiscountGrossMarginRate;
    }

    public void setDineInDiscountGrossMarginRate(double dineInDiscountGrossMarginRate) {
        this.dineInDiscountGrossMarginRate = dineInDiscountGrossMarginRate;
    }

    public double getTakeoutUndiscountTurnover() {
        return takeoutUndiscountTurnover;
    }

    public void setTakeoutUndiscountTurnover(double takeoutUndiscountTurnover) {
        this.takeoutUndiscountTurnover = takeoutUndiscountTurnover;
    }

    public double getTakeoutDiscountTurnover() {
        return takeoutDiscountTurnover;
    }

    public void setTakeoutDiscountTurnover(double takeoutDiscountTurnover) {
        this.takeoutDiscountTurnover = takeoutDiscountTurnover;
    }

    public int getTakeoutTableCount() {
        return takeoutTableCount;
    }

    public void setTakeoutTableCount(int takeoutTableCount) {
        this.takeoutTableCount = takeoutTableCount;
    }

    public double getTakeoutConsumptionPerTable() {
        return takeoutConsumptionPerTable;
    }

    public void setTakeoutConsumptionPerTable(double takeoutConsumptionPerTable) {
        this.takeoutConsumptionPerTable = takeoutConsumptionPerTable;
    }

    public double getTakeoutUndiscountGrossMarginRate() {
        return takeoutUndiscountGrossMarginRate;
    }

    public void setTakeoutUndiscountGrossMarginRate(double takeoutUndiscountGrossMarginRate) {
        this.takeoutUndiscountGrossMarginRate = takeoutUndiscountGrossMarginRate;
    }

    public double getTakeoutDiscountGrossMarginRate() {
        return takeoutDiscountGrossMarginRate;
    }

    public void setTakeoutDiscountGrossMarginRate(double takeoutDiscountGrossMarginRate) {
        this.takeoutDiscountGrossMarginRate = takeoutDiscountGrossMarginRate;
    }

    /**
     * Returns the stored text unchanged, or null if it was never set.
     */
    public String getTableCount() {
        return tableCount;
    }

    public void setTableCount(String tableCount) {
        this.tableCount = tableCount;
    }

    public String getUndiscountTurnover() {
        return undiscountTurnover;
    }

    public void setUndiscountTurnover(String undiscountTurnover) {
        this.undiscountTurnover = undiscountTurnover;
    }

    public String getDiscountTurnover() {
        return discountTurnover;
    }

    public void setDiscountTurnover(String discountTurnover) {
        this.discountTurnover = discountTurnover;
    }

    public String getActualCost() {
        return actualCost;
    }

    public void setActualCost(String actualCost) {
        this.actualCost = actualCost;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getCustomerFlow() {
        return customerFlow;
    }

    public void setCustomerFlow(int customerFlow) {
        this.customerFlow = customerFlow;
    }

    public String getConsumptionPerPerson() {
        return consumptionPerPerson;
    }

    public void setConsumptionPerPerson(String consumptionPerPerson) {
        this.consumptionPerPerson = consumptionPerPerson;
    }

    /**
     * This margin rate covers the whole summary; the dine-in and takeout margin rates are separate
     * fields with no link to it.
     */
    public double getDiscountGrossMarginRate() {
        return discountGrossMarginRate;
    }

    public void setDiscountGrossMarginRate(double discountGrossMarginRate) {
        this.discountGrossMarginRate = discountGrossMarginRate;
    }

    public double getReturnDishRate() {
        return returnDishRate;
    }

    public void setReturnDishRate(double returnDishRate) {
        this.returnDishRate = returnDishRate;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    /**
     * Like the other rates, serviceRate and returnDishAmountRate are stored with no range check,
     * so a value given as a fraction and one given as a percentage both pass through unchanged.
     */
    public double getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(double serviceRate) {
        this.serviceRate = serviceRate;
    }

    public double getReturnDishAmountRate() {
        return returnDishAmountRate;
    }

    public void setReturnDishAmountRate(double returnDishAmountRate) {
        this.returnDishAmountRate = returnDishAmountRate;
    }
}
