package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;

/**
 * One discount method: its id and name, the amount it took off, the orders it was used on and its
 * share of all discounts (discountRate, a fraction).
 */
public class RevenueDiscountBean {

    private int discountMethodId;
    private String discountMethodName;
    private BigDecimal discountAmount;
    private int tableNum;
    private String discountRate;

    public int getDiscountMethodId() {
        return discountMethodId;
    }

    public String getDiscountMethodName() {
        return discountMethodName;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public int getTableNum() {
        return tableNum;
    }

    public String getDiscountRate() {
        return discountRate;
    }
}
