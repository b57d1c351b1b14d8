/*
 * Holds one material's id, confirmed quantity and note for a supervisor's confirmation, stored
 * without checks.
 */
package com.galrovio.canboss.model.bean.inventory;

/**
 * One material of a supervisor's confirmation: its quantity and the supervisor's note.
 */
public class InventoryMonitorConfirmRequestBean {
    private long materialId;
    private String note;
    /**
     * A primitive double, so an unset quantity goes out as 0.0 rather than null.
     */
    private double quantity;

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }
}
