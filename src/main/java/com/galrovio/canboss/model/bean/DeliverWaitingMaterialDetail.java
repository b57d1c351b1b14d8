/*
 * Holds one waiting request line as plain fields with getters and setters.
 */
package com.galrovio.canboss.model.bean;

/**
 * A waiting request line of a material class.
 */
public class DeliverWaitingMaterialDetail {

    private String name;
    private String unit;
    /**
     * Only a name is kept; no department id is held here.
     */
    private String deptName;
    /**
     * A boxed Double, so it may be null, and unboxing null throws NullPointerException.
     */
    private Double applyQuantity;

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

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Double getApplyQuantity() {
        return applyQuantity;
    }

    public void setApplyQuantity(Double applyQuantity) {
        this.applyQuantity = applyQuantity;
    }
}
