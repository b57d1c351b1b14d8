/*
 * Defines the level-2 screen. The presenter loads the store's index data and submits a monthly
 * gross-rate target for a user, and the View gets each result or an error.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitLv2IndexBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OptimizeDayGrossRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitLv2Contract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getDataResponse(ProfitLv2IndexBean data);
        void optimizeMonthGrossRateResponse(ProfitLv2OptimizeDayGrossRateBean data);
        /**
         * Unlike the onError of the other screens here, this one carries an int code alongside the
         * text.
         */
        void onError(int code, String message);
        // code: 1 when the page load failed, 2 when a submit failed.
    }

    interface Presenter extends BasePresenter {
        void getData(long storeId);
        void optimizeMonthGrossRate(long storeId, String target, long userId);
    }
}
