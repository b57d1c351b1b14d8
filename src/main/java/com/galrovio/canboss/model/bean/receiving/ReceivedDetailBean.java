/*
 * Holds one received receipt for its detail view. The outer bean carries the header: ids,
 * supplier, date, status, the names of the people who delivered, examined and received it, and a
 * note. receiptMaterialList carries the lines as nested ReceiptMaterialListBean objects, each with
 * its own id, material, unit, received quantity, price, status and reason. A view reads the header
 * from the outer bean and loops over the list for the lines. No method computes anything; values
 * are only stored and returned.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * A received receipt with its lines: status 1 waiting for examination, 2 received.
 */
public class ReceivedDetailBean {

    private long receiptId;
    private long supplierId;
    private String supplierName;
    /**
     * Dates are text, so compare or sort them only after parsing, because string order may not
     * match date order.
     */
    private String receiptDate;
    private int status;
    private String deliveryName;
    private String examineName;
    private String receiptName;
    private String note;
    /**
     * The setter keeps the given list itself. An unset list stays null, so a loop over it must
     * check for null first.
     */
    private List<ReceiptMaterialListBean> receiptMaterialList;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        this.receiptDate = receiptDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getExamineName() {
        return examineName;
    }

    public void setExamineName(String examineName) {
        this.examineName = examineName;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<ReceiptMaterialListBean> getReceiptMaterialList() {
        return receiptMaterialList;
    }

    public void setReceiptMaterialList(List<ReceiptMaterialListBean> receiptMaterialList) {
        this.receiptMaterialList = receiptMaterialList;
    }

    /** A received line. */
    public static class ReceiptMaterialListBean {

        /**
         * This is the line's own id, distinct from the outer receiptId of the receipt that holds
         * the line.
         */
        private long receiptDetailId;
        private long materialId;
        private String materialName;
        private String unitName;
        /**
         * receiptNum and price are doubles, so a line total such as 3 × 2.1 comes out as
         * 6.300000000000001 rather than 6.3; round it before showing money.
         */
        private double receiptNum;
        private double price;
        /**
         * This is a status of the line itself, separate from the receipt's status field above.
         */
        private int status;
        /**
         * The line keeps only the reason text, with no reason id beside it.
         */
        private String reason;

        public long getReceiptDetailId() {
            return receiptDetailId;
        }

        public void setReceiptDetailId(long receiptDetailId) {
            this.receiptDetailId = receiptDetailId;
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

        public double getReceiptNum() {
            return receiptNum;
        }

        public void setReceiptNum(double receiptNum) {
            this.receiptNum = receiptNum;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
