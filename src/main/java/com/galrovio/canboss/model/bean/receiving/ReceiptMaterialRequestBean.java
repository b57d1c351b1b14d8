/*
 * Carries one operation on a receipt line from the app: the receipt and material, the purchase
 * details the line covers, the quantity and price, the kind of operation and, for a reject or
 * lack, its reason. The bean only stores values, and its setters make no checks, so unset fields
 * stay at 0 or null.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * A line operation: receive, receive again, split, reject (receiptType 1) or lack (2).
 */
public class ReceiptMaterialRequestBean {

    private long receiptId;
    private long materialId;
    /**
     * This is a list because one line can cover several purchase details. The setter keeps the
     * caller's list itself, so later changes to that list show in this bean.
     */
    private List<Long> purchaseDetailId;
    private double quantity;
    private double price;
    private int receiptType;
    private String reason;
    /**
     * This field pairs with reason: a reasonId of 0 means the text in reason is the reason itself.
     */
    private long reasonId;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getReasonId() {
        return reasonId;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }
}
