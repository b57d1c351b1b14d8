/*
 * Holds a self-purchase receipt to submit: the department, the receipt date as text, and a list of
 * lines. Each line is a nested OddReceiptDetailListBean with the material id and name, unit,
 * quantity and amount.
 */
package com.galrovio.canboss.model.bean.requestbean;

import java.util.List;

/**
 * A self-purchase receipt to submit.
 */
public class PurchaseTempSubmitReq {

    /**
     * The setter keeps the given list. If it is never set, it is null, not empty.
     */
    private List<OddReceiptDetailListBean> oddReceiptDetailList;
    private String receiptDate;
    private long departmentId;

    public List<OddReceiptDetailListBean> getOddReceiptDetailList() {
        return oddReceiptDetailList;
    }

    public void setOddReceiptDetailList(List<OddReceiptDetailListBean> oddReceiptDetailList) {
        this.oddReceiptDetailList = oddReceiptDetailList;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public static class OddReceiptDetailListBean {

        /**
         * amount is held beside quantity instead of a unit price, and nothing here ties the two
         * together. For example, a line of 2.5 at 4 each has an amount of 10 only if the caller
         * sets it so. Both values are doubles, so round them before showing money.
         */
        private double amount;
        private double quantity;
        private long materialId;
        private String materialName;
        private String unitName;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(long materialId) {
            this.materialId = materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }
    }
}
