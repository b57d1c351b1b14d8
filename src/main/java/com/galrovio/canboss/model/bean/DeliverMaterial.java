package com.galrovio.canboss.model.bean;

/**
 * A material class with waiting requests (name, quantity = number of lines), or a line of a stall
 * return (name, unit, quantity returned, num received).
 */
public class DeliverMaterial {

    private long materialClassId;
    private long materialId;
    private String name;
    private String unit;
    private Double quantity;
    private Double num;

    public long getMaterialClassId() {
        return materialClassId;
    }

    public void setMaterialClassId(long materialClassId) {
        this.materialClassId = materialClassId;
    }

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

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public Double getNum() {
        return num;
    }

    public void setNum(Double num) {
        this.num = num;
    }
}
