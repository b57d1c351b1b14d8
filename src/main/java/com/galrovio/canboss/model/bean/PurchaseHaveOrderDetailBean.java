/*
 * Wraps one page of supplier orders: a page count and a list of ResultBean rows, each with id,
 * supplier, delivery date, status and cost. Both classes only store and return values.
 */
package com.galrovio.canboss.model.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A page of supplier orders.
 */
public class PurchaseHaveOrderDetailBean {

    private int pages;
    /**
     * Null until set. Callers must handle both null and an empty list.
     */
    private List<ResultBean> result;

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One supplier order; status 1 refused, 2 partly refused, 3 expired, 4 awaiting the supplier, 5 confirmed.
     */
    public static class ResultBean {

        private long purchaseId;
        private String supplierName;
        private String deliveryDate;
        /**
         * The codes 1 to 5 are listed in the class comment. 0 means unset because the int defaults
         * to 0, and it matches no code.
         */
        private int status;
        /**
         * Null until set, and BigDecimal keeps the amount exact.
         */
        private BigDecimal cost;

        public long getPurchaseId() {
            return purchaseId;
        }

        public void setPurchaseId(long purchaseId) {
            this.purchaseId = purchaseId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getDeliveryDate() {
            return deliveryDate;
        }

        public void setDeliveryDate(String deliveryDate) {
            this.deliveryDate = deliveryDate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public BigDecimal getCost() {
            return cost;
        }

        public void setCost(BigDecimal cost) {
            this.cost = cost;
        }
    }
}
