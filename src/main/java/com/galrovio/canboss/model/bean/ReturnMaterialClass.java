/*
 * Holds a material class of returnable goods as a numeric id and a display name, set through plain
 * setters.
 */
package com.galrovio.canboss.model.bean;

/**
 * A class of returnable materials.
 */
public class ReturnMaterialClass {

    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long materialClassId;
    private String materialClassName;

    public long getMaterialClassId() {
        return materialClassId;
    }

    public void setMaterialClassId(long materialClassId) {
        this.materialClassId = materialClassId;
    }

    public String getMaterialClassName() {
        return materialClassName;
    }

    public void setMaterialClassName(String materialClassName) {
        this.materialClassName = materialClassName;
    }
}
