package com.galrovio.canboss.model.bean.requestbean;

/**
 * Asks for the materials of a class, leaving out the materials already added.
 */
public class PurchaseTempAddMaterialDetailReq {

    private long materialClass;
    private long[] materialId;

    public long getMaterialClass() {
        return materialClass;
    }

    public void setMaterialClass(long materialClass) {
        this.materialClass = materialClass;
    }

    public long[] getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long[] materialId) {
        this.materialId = materialId;
    }
}
