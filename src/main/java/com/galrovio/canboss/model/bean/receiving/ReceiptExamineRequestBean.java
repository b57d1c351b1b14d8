/*
 * Holds a receipt id, delivery person, note and the list of examined lines for one examination,
 * stored without checks.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * The examination of a receipt: delivery person, note and the examined lines.
 */
public class ReceiptExamineRequestBean {

    private long receiptId;
    private String deliveryName;
    private String note;
    /**
     * Reuses ReceivedDetailBean.ReceiptMaterialListBean as the line type, so a change to that
     * class also changes the lines sent here; the getter hands out this same list.
     */
    private List<ReceivedDetailBean.ReceiptMaterialListBean> receiptDetailList;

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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<ReceivedDetailBean.ReceiptMaterialListBean> getReceiptDetailList() {
        return receiptDetailList;
    }

    public void setReceiptDetailList(List<ReceivedDetailBean.ReceiptMaterialListBean> receiptDetailList) {
        this.receiptDetailList = receiptDetailList;
    }
}
