/*
 * Pairs the multi-store gross margin screen with its presenter. The presenter fetches either
 * report and answers through the matching view callback.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.CostBossGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostBossReturnDishRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Gross margin or returned dishes of several stores, one row per store.
 */
public interface BossGrossMarginRateContract {

    interface Presenter extends BasePresenter {

        /** Gross margin per store. */
        void getBossGrossMarginRateData(String date, String group, String storeId, String areaId);

        /** Returned dishes per store. */
        void getBossReturnDishRateData(String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        /**
         * When isSuccess is true, the bean arrives with no strings. When it is false, the bean is
         * null and the error message is the only string.
         */
        void setBossGMRData(boolean isSuccess, CostBossGrossMarginRateBean costBossGrossMarginRateBean, String... mStrings);

        /**
         * Uses the same success and failure shape as setBossGMRData.
         */
        void setReturnDishRate(boolean isSuccess, CostBossReturnDishRateBean costBossReturnDishRateBean, String... mStrings);
    }
}
