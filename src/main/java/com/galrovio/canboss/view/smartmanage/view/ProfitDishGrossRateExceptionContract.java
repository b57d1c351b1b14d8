/*
 * Defines both sides of the dish gross-rate exception screen. The presenter requests the exception
 * detail for a date and store, or ignores one dish's hint, and reports each outcome back through
 * the matching View callback.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitDishGrossRateExceptionContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void exceptionDetailResponse(ProfitStoreDateGrossRateExceptionBean data);
        void ignoreResponse(CommonResult data);
        /**
         * Receives text that the presenter has already made readable, whichever request failed.
         */
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreDateGrossRateExceptionDetail(String date, long storeId);
        void ignoreDishExceptionHint(long dishId, long storeId);
    }
}
