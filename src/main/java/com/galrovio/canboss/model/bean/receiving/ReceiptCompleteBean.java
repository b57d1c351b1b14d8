/*
 * Holds the id of the receipt that was completed.
 */
package com.galrovio.canboss.model.bean.receiving;

/**
 * The completed receipt.
 */
public class ReceiptCompleteBean {

    private long receiptId;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }
}
