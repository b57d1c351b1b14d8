/*
 * Pairs the first profit-manager screen with its presenter through three requests: whether a store
 * has profit management activated, the store's profit stage, and one day's gross-rate detail keyed
 * by an int date id. Each answer has its own view callback, and all failures share onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitActivateBean;
import com.galrovio.canboss.model.bean.smart.ProfitDayStoreGrossRateDetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitStageBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitManagerFirstContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void profitStoreIsActivateResponse(ProfitActivateBean data);
        void storeProfitStageResponse(ProfitStageBean data);
        void dayStoreGrossRateDetailResponse(ProfitDayStoreGrossRateDetailBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void profitStoreIsActivate(long storeId);
        void getStoreProfitStage(long storeId);
        void getDayStoreGrossRateDetail(int dateId, long storeId);
    }
}
