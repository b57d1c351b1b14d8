/*
 * Splits a notice's changed records into four ModifyNotifyRecordGroup fields, one per document
 * kind. The class has getters only and no setters, and a group that is not filled reads as null.
 */
package com.galrovio.canboss.model.bean.smart;

/**
 * The changed records of a notice grouped by document type.
 */
public class ModifyNotificationDetail {

    private ModifyNotifyRecordGroup receipObj;
    private ModifyNotifyRecordGroup returnObj;
    private ModifyNotifyRecordGroup priceObj;
    private ModifyNotifyRecordGroup addReceiptObj;

    public ModifyNotifyRecordGroup getReceipObj() {
        return receipObj;
    }

    public ModifyNotifyRecordGroup getReturnObj() {
        return returnObj;
    }

    public ModifyNotifyRecordGroup getPriceObj() {
        return priceObj;
    }

    public ModifyNotifyRecordGroup getAddReceiptObj() {
        return addReceiptObj;
    }
}
