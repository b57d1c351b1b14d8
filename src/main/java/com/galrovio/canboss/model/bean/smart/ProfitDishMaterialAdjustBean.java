/*
 * Pairs a dish name with its list of material changes. Each change gives the material, its
 * quantity before and after, and the unit. The quantities stay as text and are not parsed or
 * compared here.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A dish whose materials an optimisation changed, with the material changes.
 */
public class ProfitDishMaterialAdjustBean {

    private String dishName;
    private List<StoreDishFeedingDetailListResponseListBean> storeDishFeedingDetailListResponseList;

    public String getDishName() {
        return dishName;
    }

    public List<StoreDishFeedingDetailListResponseListBean> getStoreDishFeedingDetailListResponseList() {
        return storeDishFeedingDetailListResponseList;
    }

    public static class StoreDishFeedingDetailListResponseListBean {

        private String materialName;
        private String oldQuantity;
        private String newQuantity;
        /**
         * One unit serves both quantities. For example, an old quantity of "2" and a new quantity
         * of "3" with unit "kg" read as a change from 2 kg to 3 kg.
         */
        private String unitName;

        public String getMaterialName() {
            return materialName;
        }

        public String getOldQuantity() {
            return oldQuantity;
        }

        public String getNewQuantity() {
            return newQuantity;
        }

        public String getUnitName() {
            return unitName;
        }
    }
}
