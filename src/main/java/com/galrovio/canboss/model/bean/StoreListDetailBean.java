/*
 * Describes one row of a flat store list, where a row is either an area heading or a store under
 * it, chosen by haveHead. An area with two stores would take three rows: one heading, then two
 * store rows.
 */
package com.galrovio.canboss.model.bean;

/**
 * One row of the flattened store list: an area heading (haveHead true, area fields set) or a store
 * under it (store fields set).
 */
public class StoreListDetailBean {

    private String areaId;
    private String areaName;
    /**
     * True marks an area heading whose area fields are set; false marks a store row. It defaults
     * to false, so rows are store rows unless set otherwise.
     */
    private boolean haveHead;
    /**
     * Has meaning only on store rows.
     */
    private boolean haveAccount;
    private String storeId;
    private String storeName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public boolean isHaveHead() {
        return haveHead;
    }

    public void setHaveHead(boolean haveHead) {
        this.haveHead = haveHead;
    }

    public boolean isHaveAccount() {
        return haveAccount;
    }

    public void setHaveAccount(boolean haveAccount) {
        this.haveAccount = haveAccount;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
