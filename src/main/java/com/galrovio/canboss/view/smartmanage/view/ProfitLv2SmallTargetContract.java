/*
 * Pairs the small-target screen with its presenter: the presenter loads a store's daily gross-rate
 * data and submits a target for a given date, and the view receives each result or a coded error.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitLv2DayGrossRateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OptimizeDayGrossRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitLv2SmallTargetContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getStoreDayGrossRateResponse(ProfitLv2DayGrossRateBean data);
        void optimizeDayGrossRateResponse(ProfitLv2OptimizeDayGrossRateBean data);
        void onError(int code, String message);
        // code: 1 when the page load failed, 2 when a submit failed.
    }

    interface Presenter extends BasePresenter {
        void getStoreDayGrossRate(long storeId);
        void optimizeDayGrossRate(long storeId, String date, String target, long userId);
    }
}
