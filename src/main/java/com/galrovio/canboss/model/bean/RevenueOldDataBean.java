/*
 * Holds an older-shaped revenue summary in which totals are doubles rather than text, and the
 * counts mix a String table count with an int passenger flow. A list of ChartListBean entries
 * carries per-date turnover, cost and profit as text. The dine-in and takeout breakdown fields
 * repeat those in RevenueDetailBean with the same names and types. Nothing in the class derives,
 * validates or converts values; it only stores what its setters or direct field writes provide.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

public class RevenueOldDataBean {

    /**
     * Most fields are public and can be set without the setters; serviceRate and chartList are
     * private and change only through their setters.
     */
    public double discountTurnoverAfter;
    /**
     * The table count stays text even though the totals around it are doubles.
     */
    public String tableCount;
    public int passengerFlow;
    /**
     * Unset doubles read as 0.0 and unset ints as 0, so a missing value looks the same as a zero.
     */
    public double consumptionPerPerson;
    public double grossMargin;
    public double memberRecharge;
    public double excellentFreeAmount;
    private double serviceRate;
    /**
     * Stays null until setChartList runs. The setter keeps the caller's list reference, so later
     * changes to that list show up through getChartList, and the reverse.
     */
    private List<ChartListBean> chartList;

    public double dineInUndiscountTurnover;//堂食未优惠营业额
    public double dineInDiscountTurnover;//堂食折后营业额
    public double dineInDiscountGrossMarginRate;//堂食优惠毛利率

    public double takeoutUndiscountTurnover;//外卖未优惠营业额
    public double takeoutDiscountTurnover;//外卖折后营业额
    public int takeoutTableCount;//外卖客数
    public double takeoutConsumptionPerTable;//外卖桌均
    public double takeoutUndiscountGrossMarginRate;//外卖未优惠毛利率
    public double takeoutDiscountGrossMarginRate;//外卖折后毛利率

    /**
     * This value is a double here, whereas RevenueDetailBean keeps its discount turnover as a
     * String.
     */
    public double getDiscountTurnoverAfter() {
        return discountTurnoverAfter;
    }

    public void setDiscountTurnoverAfter(double discountTurnoverAfter) {
        this.discountTurnoverAfter = discountTurnoverAfter;
    }

    public String getTableCount() {
        return tableCount;
    }

    public void setTableCount(String tableCount) {
        this.tableCount = tableCount;
    }

    public int getPassengerFlow() {
        return passengerFlow;
    }

    public void setPassengerFlow(int passengerFlow) {
        this.passengerFlow = passengerFlow;
    }

    public double getConsumptionPerPerson() {
        return consumptionPerPerson;
    }

    public void setConsumptionPerPerson(double consumptionPerPerson) {
        this.consumptionPerPerson = consumptionPerPerson;
    }

    public double getGrossMargin() {
        return grossMargin;
    }

    public void setGrossMargin(double grossMargin) {
        this.grossMargin = grossMargin;
    }

    public double getMemberRecharge() {
        return memberRecharge;
    }

    public void setMemberRecharge(double memberRecharge) {
        this.memberRecharge = memberRecharge;
    }

    public double getExcellentFreeAmount() {
        return excellentFreeAmount;
    }

    public void setExcellentFreeAmount(double excellentFreeAmount) {
        this.excellentFreeAmount = excellentFreeAmount;
    }

    public double getServiceRate() {
        return serviceRate;
    }

    public void setServiceRate(double serviceRate) {
        this.serviceRate = serviceRate;
    }

    /**
     * Returns the stored reference itself, which may be null.
     */
    public List<ChartListBean> getChartList() {
        return chartList;
    }

    public void setChartList(List<ChartListBean> chartList) {
        this.chartList = chartList;
    }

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
     * Holds one chart point whose values are text that is neither parsed nor checked. In the
     * sample above, profit 22434.00 equals discountTurnover 29819.00 minus actualCost 7385.00, not
     * minus cost 6875.00, which would give 22944.00; nothing here computes or enforces that
     * relation.
     */
    public static class ChartListBean {
        /**
         * discountTurnover : 29819.00
         * cost : 6875.00
         * actualCost : 7385.00
         * profit : 22434.00
         * date : 3-15
         */

        private String discountTurnover;
        /**
         * cost and actualCost are separate fields, and the sample shows they can differ: 6875.00
         * against 7385.00.
         */
        private String cost;
        private String actualCost;
        private String profit;
        /**
         * The date is kept as text in the sample's form 3-15, with no parsing. String order is not
         * date order here, because as text 10-1 sorts before 3-15.
         */
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDiscountTurnover() {
            return discountTurnover;
        }

        public void setDiscountTurnover(String discountTurnover) {
            this.discountTurnover = discountTurnover;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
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
    }
}
