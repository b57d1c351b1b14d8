package com.galrovio.canboss.model.bean.smart;

/**
 * One section of a change notice: the document type (1 receiving, 2 returns, 3 pricing, 4 supplementary receiving), the summed amount and the count of changes.
 */
public class ModifySummary {

    private int typeId;
    private String amount;
    private String number;

    public int getTypeId() {
        return typeId;
    }

    public String getAmount() {
        return amount;
    }

    public String getNumber() {
        return number;
    }
}
