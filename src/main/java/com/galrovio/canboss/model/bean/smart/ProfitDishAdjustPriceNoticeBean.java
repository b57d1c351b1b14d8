/*
 * Holds a price-change notice as read-only data. The outer bean carries the store, the dates and
 * the person who made the change. Each nested entry carries one dish with its old and new price as
 * text. Only getters exist, so the class itself never assigns these fields, and any field left
 * unset reads as null.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A price-change notice: who changed the prices, when, from when they apply, and the dishes changed.
 */
public class ProfitDishAdjustPriceNoticeBean {

    private String storeName;
    private String modifyPriceOperationDate;
    private String modifyPriceTakeDate;
    private String modifyPricePerson;
    /**
     * This list may be null when no dishes were filled in, so check it before iterating.
     */
    private List<DishModifyPriceNoticeDishsResponseListBean> dishModifyPriceNoticeDishsResponseList;

    public String getStoreName() {
        return storeName;
    }

    public String getModifyPriceOperationDate() {
        return modifyPriceOperationDate;
    }

    public String getModifyPriceTakeDate() {
        return modifyPriceTakeDate;
    }

    public String getModifyPricePerson() {
        return modifyPricePerson;
    }

    public List<DishModifyPriceNoticeDishsResponseListBean> getDishModifyPriceNoticeDishsResponseList() {
        return dishModifyPriceNoticeDishsResponseList;
    }

    public static class DishModifyPriceNoticeDishsResponseListBean {

        private String dishName;
        private String oldPrice;
        private String newPrice;

        public String getDishName() {
            return dishName;
        }

        public String getOldPrice() {
            return oldPrice;
        }

        public String getNewPrice() {
            return newPrice;
        }
    }
}
