/*
 * Carries a gross-rate optimisation notice in three parts: when and for which store the target was
 * set, and whether it was later cancelled. The third part is the price change it made and the
 * dishes affected, each dish giving its old and new price as text.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A gross-rate optimisation notice: the target set, whether it was cancelled, the price change it made and the dishes it touches.
 */
public class ProfitNoticeBean {

    private String storeName;
    private String operationDate;
    /**
     * True marks the notice as cancelled. The other fields are still returned as received, so the
     * displaying code decides whether to show them.
     */
    private boolean cancelD;
    private String modifyPriceOperationDate;
    private String modifyPriceTakeDate;
    private String modifyPricePerson;
    /**
     * This date is kept separate from both the notice's operation date and the price change's
     * operation and take-effect dates.
     */
    private String influenceDate;
    private List<GrossProfitRateOptimizationNoticeDishsResponseListBean> grossProfitRateOptimizationNoticeDishsResponseList;

    public String getStoreName() {
        return storeName;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public boolean isCancelD() {
        return cancelD;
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

    public String getInfluenceDate() {
        return influenceDate;
    }

    public List<GrossProfitRateOptimizationNoticeDishsResponseListBean> getGrossProfitRateOptimizationNoticeDishsResponseList() {
        return grossProfitRateOptimizationNoticeDishsResponseList;
    }

    public static class GrossProfitRateOptimizationNoticeDishsResponseListBean {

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
