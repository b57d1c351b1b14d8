package com.galrovio.canboss.model.bean;

/**
 * The self-purchase receipt a submit created.
 */
public class PurchaseTempSubmitBean {

    private long receiptId;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }
}
