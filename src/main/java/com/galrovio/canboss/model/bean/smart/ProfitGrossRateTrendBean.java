/*
 * Describes a store's gross-rate trend for a month. It holds a headline rate and its base, and a
 * month-on-month change split into a text value and an int flag. It also holds a day list in which
 * each day sets its rate beside the historical one, with that day's revenue and cost. All amounts
 * and rates arrive as text.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * A store's gross rate for a month, the month-on-month change, and the rate of each day against its history.
 */
public class ProfitGrossRateTrendBean {

    private String grossProfitRate;
    private String grossProfitRateBase;
    private String absMomPromotion;
    /**
     * This int flag goes with absMomPromotion for the month-on-month change. The class gives no
     * meaning to its values.
     */
    private int momPromotionFlag;
    private List<GrossProfitRatesBean> grossProfitRates;

    public String getGrossProfitRate() {
        return grossProfitRate;
    }

    public String getGrossProfitRateBase() {
        return grossProfitRateBase;
    }

    public String getAbsMomPromotion() {
        return absMomPromotion;
    }

    public int getMomPromotionFlag() {
        return momPromotionFlag;
    }

    public List<GrossProfitRatesBean> getGrossProfitRates() {
        return grossProfitRates;
    }

    public static class GrossProfitRatesBean {

        private String date;
        private String grossProfitRate;
        private String revenue;
        private String cost;
        private String hisGrossProfitRate;

        public String getDate() {
            return date;
        }

        public String getGrossProfitRate() {
            return grossProfitRate;
        }

        public String getRevenue() {
            return revenue;
        }

        public String getCost() {
            return cost;
        }

        public String getHisGrossProfitRate() {
            return hisGrossProfitRate;
        }
    }
}
