/*
 * Plain holder for one summary row: material name, unit, quantity and amount, all stored as
 * Strings and returned unchanged.
 */
package com.galrovio.canboss.model.bean;

/**
 * One material's self-purchase total over a period.
 */
public class PurchaseTemporarySummaryBean {

    private String materialName;
    private String unitName;
    /**
     * Quantity and amount are text, so summing rows needs parsing first. Each is null until set.
     */
    private String quantity;
    private String amount;

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
