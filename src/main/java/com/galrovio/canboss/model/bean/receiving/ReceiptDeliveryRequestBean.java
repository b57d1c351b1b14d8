/*
 * Holds a receipt id and the delivery person's name to set on it.
 */
package com.galrovio.canboss.model.bean.receiving;

/**
 * Changes who delivered a receipt.
 */
public class ReceiptDeliveryRequestBean {

    /**
     * A primitive, so it reads 0 until set.
     */
    private long receiptId;
    private String deliveryName;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }
}
