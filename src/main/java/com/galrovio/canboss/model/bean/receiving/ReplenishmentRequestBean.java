/*
 * Sends a request for the amount still owed on one receipt line: the line's receipt, material and
 * purchase detail ids, the owed quantity, the delivery date as text, and a free-text reason. Its
 * first fields match ReceiptMaterialRequestBean, but it has no price, type or reasonId.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * What is still owed for a line and when it is delivered.
 */
public class ReplenishmentRequestBean {

    private long receiptId;
    private long materialId;
    /**
     * The setter keeps the caller's list rather than a copy.
     */
    private List<Long> purchaseDetailId;
    private double quantity;
    private String deliveryDate;
    private String reason;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public List<Long> getPurchaseDetailId() {
        return purchaseDetailId;
    }

    public void setPurchaseDetailId(List<Long> purchaseDetailId) {
        this.purchaseDetailId = purchaseDetailId;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
