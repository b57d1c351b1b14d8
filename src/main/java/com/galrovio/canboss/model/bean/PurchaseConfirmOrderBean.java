package com.galrovio.canboss.model.bean;

/**
 * The purchase request a submit created.
 */
public class PurchaseConfirmOrderBean {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
