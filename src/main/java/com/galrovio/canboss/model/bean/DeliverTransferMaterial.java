/*
 * Holds one line of a transfer: what was asked for and the quantities around sending it.
 */
package com.galrovio.canboss.model.bean;

/**
 * A line of a transfer; num is the quantity to send.
 */
public class DeliverTransferMaterial {

    private long materialId;
    private String name;
    private String unit;
    /**
     * Boxed, so it can be null, and unboxing a null into arithmetic throws NullPointerException.
     */
    private Double applyQuantity;
    /**
     * Unlike the two boxed quantities, this primitive cannot be null and reads 0 when unset.
     */
    private double sendQuantity;
    /**
     * Boxed like applyQuantity, so a line with no chosen quantity can hold null instead of 0.
     */
    private Double num;

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getApplyQuantity() {
        return applyQuantity;
    }

    public void setApplyQuantity(Double applyQuantity) {
        this.applyQuantity = applyQuantity;
    }

    public double getSendQuantity() {
        return sendQuantity;
    }

    public void setSendQuantity(double sendQuantity) {
        this.sendQuantity = sendQuantity;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }
}
