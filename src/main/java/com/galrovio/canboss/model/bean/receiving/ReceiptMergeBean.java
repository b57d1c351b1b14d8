package com.galrovio.canboss.model.bean.receiving;

/**
 * The receipt the merged purchase orders are received on.
 */
public class ReceiptMergeBean {

    private long receiptId;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }
}
