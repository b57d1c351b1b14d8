/*
 * Defines the level-1 screen. The presenter loads one day's store gross-rate detail, keyed by an
 * int date id and a store id, and the View receives the detail or error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitDayStoreGrossRateDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitLv1Contract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void dayStoreGrossRateDetailResponse(ProfitDayStoreGrossRateDetailBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getDayStoreGrossRateDetail(int dateId, long storeId);
    }
}
