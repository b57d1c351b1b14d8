package com.galrovio.canboss.model.bean.cost;

import java.util.List;

/**
 * Use of one material in one store: standard use (by the dishes sold), actual use, and the dishes.
 */
public class CostStoreMaterialProfitLossBean {

    private String standardQuantity;
    private String actualQuantity;
    private List<StoreMaterialProfitLostDetailListResponseListBean> storeMaterialProfitLostDetailListResponseList;

    public String getStandardQuantity() {
        return standardQuantity;
    }

    public String getActualQuantity() {
        return actualQuantity;
    }

    public List<StoreMaterialProfitLostDetailListResponseListBean> getStoreMaterialProfitLostDetailListResponseList() {
        return storeMaterialProfitLostDetailListResponseList;
    }

    /**
     * One dish using the material: name, quantity sold and standard use of the material.
     */
    public static class StoreMaterialProfitLostDetailListResponseListBean {

        private String dishName;
        private String saleQuantity;
        private String standardQuantity;

        public String getDishName() {
            return dishName;
        }

        public String getSaleQuantity() {
            return saleQuantity;
        }

        public String getStandardQuantity() {
            return standardQuantity;
        }
    }
}
