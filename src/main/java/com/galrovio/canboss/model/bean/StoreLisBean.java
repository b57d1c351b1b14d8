/*
 * Groups stores under one area: the area's id and name, then its stores, each with an id, name and
 * a flag for a meal-time account. These are the same area and store fields that
 * StoreListDetailBean carries, in nested rather than one-row-each form.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * One area of the store list, with the stores in it.
 */
public class StoreLisBean {

    /**
     * Area and store ids are kept as Strings here, not numbers.
     */
    private String areaId;
    private String areaName;
    /**
     * Null until set; an area may hold no stores.
     */
    private List<StoreListBean> storeList;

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

    public List<StoreListBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<StoreListBean> storeList) {
        this.storeList = storeList;
    }

    /**
     * A store of the area; haveAccount tells whether it has a meal-time account.
     */
    public static class StoreListBean {

        /**
         * A primitive boolean, so a store with no value set reads as false.
         */
        private boolean haveAccount;
        /**
         * Kept as text like areaId, so comparing ids means comparing strings.
         */
        private String storeId;
        private String storeName;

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
}
