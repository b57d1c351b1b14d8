package com.galrovio.canboss.model.bean;

import java.util.ArrayList;

/**
 * A dish group of a department; mSelectCount holds the ids of the dishes picked in it.
 */
public class PurchaseAddDishTypeLisBean {

    private long dishGroupId;
    private String name;
    public ArrayList<Long> mSelectCount = new ArrayList<>();

    public long getDishGroupId() {
        return dishGroupId;
    }

    public void setDishGroupId(long dishGroupId) {
        this.dishGroupId = dishGroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
