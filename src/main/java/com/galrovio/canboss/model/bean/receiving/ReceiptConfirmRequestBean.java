/*
 * Holds a receipt id and an int examine flag for completing that receipt.
 */
package com.galrovio.canboss.model.bean.receiving;

/**
 * Completes a receipt; examine 1 asks for an examination first.
 */
public class ReceiptConfirmRequestBean {

    private long receiptId;
    /**
     * A primitive, so it is 0 unless set; only 1 is named above.
     */
    private int examine;

    public long getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(long receiptId) {
        this.receiptId = receiptId;
    }

    public int getExamine() {
        return examine;
    }

    public void setExamine(int examine) {
        this.examine = examine;
    }
}
