package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * Discounts of the asked store or area and period per discount method, and the total discount as a
 * percentage of the undiscounted turnover.
 */
public class RevenueDiscountRootBean {

    private List<RevenueDiscountBean> discountResultList;
    private double totalDiscountRate;

    public List<RevenueDiscountBean> getDiscountResultList() {
        return discountResultList;
    }

    public double getTotalDiscountRate() {
        return totalDiscountRate;
    }
}
