/*
 * Plain holder for a material class id and display name. The setters store and the getters return
 * the values with no checks, and typeId is 0 until set.
 */
package com.galrovio.canboss.model.bean;

/**
 * A material class offered for a self-purchase.
 */
public class PurchaseTemporaryCategoryBean {

    private long typeId;
    private String typeName;

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
