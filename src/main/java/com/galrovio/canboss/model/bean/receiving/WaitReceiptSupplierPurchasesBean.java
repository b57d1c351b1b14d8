/*
 * Holds one purchase order row in a supplier's list: its id, date, ordering department and number
 * of materials. It also has two separate markers: a boolean for whether an open receipt already
 * holds the order, and an int status for waiting or received.
 */
package com.galrovio.canboss.model.bean.receiving;

/**
 * One purchase order of a supplier: receiptStatus is true while an open receipt holds it, status 0
 * waiting and 1 received.
 */
public class WaitReceiptSupplierPurchasesBean {

    private long purchaseId;
    private String purchaseDate;
    private String departmentName;
    /**
     * materialNum is an int count of materials, not a quantity.
     */
    private int materialNum;
    /**
     * A new bean starts with receiptStatus false and status 0, the waiting value, until these are
     * set.
     */
    private boolean receiptStatus;
    private int status;

    public long getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(long purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(int materialNum) {
        this.materialNum = materialNum;
    }

    public boolean isReceiptStatus() {
        return receiptStatus;
    }

    public void setReceiptStatus(boolean receiptStatus) {
        this.receiptStatus = receiptStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
