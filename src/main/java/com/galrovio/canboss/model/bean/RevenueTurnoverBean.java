package com.galrovio.canboss.model.bean;

import java.util.List;
import java.math.BigDecimal;

/**
 * Turnover of the asked store or area and period: the discounted turnover, its split by payment
 * method (rate: a fraction of the total) and the sales per dish category.
 */
public class RevenueTurnoverBean {

    private double discountTurnoverAfter;
    private List<PaymentAmountResultListBean> paymentAmountResultList;
    private List<DishSaleResultListBean> dishSaleResultList;

    public double getDiscountTurnoverAfter() {
        return discountTurnoverAfter;
    }

    public List<PaymentAmountResultListBean> getPaymentAmountResultList() {
        return paymentAmountResultList;
    }

    public List<DishSaleResultListBean> getDishSaleResultList() {
        return dishSaleResultList;
    }

    /**
     * One payment method: its name, amount and share of the turnover.
     */
    public static class PaymentAmountResultListBean {

        private String paymentName;
        private BigDecimal amount;
        private String rate;

        public String getPaymentName() {
            return paymentName;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public String getRate() {
            return rate;
        }
    }

    /**
     * One dish category: its id, name, dishes sold and sales amount.
     */
    public static class DishSaleResultListBean {

        private String classId;
        private String className;
        private int saleCount;
        private double saleAmount;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getSaleCount() {
            return saleCount;
        }

        public double getSaleAmount() {
            return saleAmount;
        }
    }
}
