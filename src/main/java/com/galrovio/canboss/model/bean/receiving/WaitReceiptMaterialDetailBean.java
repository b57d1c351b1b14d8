/*
 * Holds one receipt line of a material. It records where the line came from (department, purchase
 * date and purchase detail ids), what was ordered (purchaseNum and purchaseUnitName), the receipt
 * unit, the rate between the units, the price and the amount received. It also holds the line's
 * status, reason, split flag and supplement date. The bean only stores values, and nothing here
 * converts between the units.
 */
package com.galrovio.canboss.model.bean.receiving;

import java.util.List;

/**
 * A receipt line of a material: status 0 pending, 1 received, 2 rejected, 3 lacking; slipt marks a
 * line split off a merged one.
 */
public class WaitReceiptMaterialDetailBean {

    private long materialId;
    /**
     * This is a list because one line can cover several purchase details, as a merged line does.
     * The setter keeps the caller's list itself.
     */
    private List<Long> purchaseDetailId;
    private String departmentName;
    private String purchaseDate;
    private double purchaseNum;
    private String purchaseUnitName;
    private String receiptUnitName;
    /**
     * changeRate is text, not a number, so any arithmetic with it needs parsing first, and text
     * that is not a number fails at that step.
     */
    private String changeRate;
    private double price;
    private double receiptNum;
    private int status;
    private String reason;
    /**
     * The accessors isSlipt and setSlipt match the field name exactly, so the bean property is
     * named slipt. Renaming the field or the accessors on their own would split them apart.
     */
    private boolean slipt;
    /**
     * The date stays null until it is set, so code that shows it must handle a missing date.
     */
    private String replenishmentDate;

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

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public double getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(double purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String getPurchaseUnitName() {
        return purchaseUnitName;
    }

    public void setPurchaseUnitName(String purchaseUnitName) {
        this.purchaseUnitName = purchaseUnitName;
    }

    public String getReceiptUnitName() {
        return receiptUnitName;
    }

    public void setReceiptUnitName(String receiptUnitName) {
        this.receiptUnitName = receiptUnitName;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getReceiptNum() {
        return receiptNum;
    }

    public void setReceiptNum(double receiptNum) {
        this.receiptNum = receiptNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isSlipt() {
        return slipt;
    }

    public void setSlipt(boolean slipt) {
        this.slipt = slipt;
    }

    public String getReplenishmentDate() {
        return replenishmentDate;
    }

    public void setReplenishmentDate(String replenishmentDate) {
        this.replenishmentDate = replenishmentDate;
    }
}
