/*
 * Lists a store's abnormal dishes for one date. Each dish carries its id, its name, that day's
 * gross rate and its historical rate, so the two rates can be shown side by side. The rates stay
 * as text.
 */
package com.galrovio.canboss.model.bean.smart;

import java.util.List;

/**
 * The dishes of a store whose gross rate was abnormal on a date.
 */
public class ProfitStoreDateGrossRateExceptionBean {

    private List<ExDishesBean> exDishes;

    public List<ExDishesBean> getExDishes() {
        return exDishes;
    }

    public static class ExDishesBean {

        private long dishId;
        private String dishName;
        private String grossProfitRate;
        private String historyGrossProfitRate;

        public long getDishId() {
            return dishId;
        }

        public String getDishName() {
            return dishName;
        }

        public String getGrossProfitRate() {
            return grossProfitRate;
        }

        public String getHistoryGrossProfitRate() {
            return historyGrossProfitRate;
        }
    }
}
