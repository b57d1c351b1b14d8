package com.galrovio.canboss.model.bean.inventory;

import java.util.ArrayList;

/**
 * A material class the sending department holds. selectCount holds the ids of the class's
 * materials picked for the transfer (kept on the client only).
 */
public class InventoryAllocationMaterialTypeBean {
    private long materialClassId;
    private String materialClassName;
    public transient ArrayList<Long> selectCount = new ArrayList<>();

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
