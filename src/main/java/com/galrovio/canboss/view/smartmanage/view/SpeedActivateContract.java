/*
 * Pairs the speed-activate screen with its presenter. The presenter checks a store's profit and
 * speed activation, loads today's dish marking times for a date, and saves a SmartStoreSpeedBean
 * for the store. The view has one callback per request plus a shared onError.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitActivateBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateResponseBean;
import com.galrovio.canboss.model.bean.smart.SpeedTodayDishMarkTimeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface SpeedActivateContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void profitStoreIsActivateResponse(ProfitActivateBean data);
        void speedStoreIsActivateResponse(SmartStoreSpeedBean data);
        void todayDishMarkTimeDetailResponse(SpeedTodayDishMarkTimeBean data);
        void putActivateDataResponse(SpeedActivateResponseBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void profitStoreIsActivate(long storeId);
        void getSmartStoreSpeedData(long storeId);
        void getTodayDishMarkTimeDetail(long storeId, String date);
        /**
         * The bean sent here has the same type that speedStoreIsActivateResponse delivers.
         */
        void putActivateDataSave(SmartStoreSpeedBean bean, long storeId);
    }
}
