package com.galrovio.canboss.model.bean.receiving;

/**
 * A supplier with purchase orders waiting for receipt in a department: receiptId is its first
 * waiting purchase order, purchaseNum how many it has.
 */
public class WaitReceiptSupplierBean {

    private long receiptId;
    private long supplierId;
    private String supplierName;
    private int purchaseNum;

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

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
    }
}
