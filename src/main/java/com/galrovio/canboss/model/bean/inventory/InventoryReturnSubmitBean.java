package com.galrovio.canboss.model.bean.inventory;

/**
 * The server's answer to a count submit: the id of the count saved.
 */
public class InventoryReturnSubmitBean {
    private Long countId;

    public Long getCountId() {
        return countId;
    }

    public void setCountId(Long countId) {
        this.countId = countId;
    }
}
