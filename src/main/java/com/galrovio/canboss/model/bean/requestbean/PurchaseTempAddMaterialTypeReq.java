package com.galrovio.canboss.model.bean.requestbean;

/**
 * Asks for the material classes of a category, leaving out the materials already added.
 */
public class PurchaseTempAddMaterialTypeReq {

    private long materialCategory;
    private long[] materialId;

    public long getMaterialCategory() {
        return materialCategory;
    }

    public void setMaterialCategory(long materialCategory) {
        this.materialCategory = materialCategory;
    }

    public long[] getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long[] materialId) {
        this.materialId = materialId;
    }
}
