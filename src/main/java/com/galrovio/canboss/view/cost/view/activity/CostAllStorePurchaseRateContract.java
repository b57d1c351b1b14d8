package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.cost.CostMoreStorePurchaseRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Purchase and stock to sales ratios of several stores.
 */
public interface CostAllStorePurchaseRateContract {

    interface Presenter extends BasePresenter {

        /** Purchase and stock to sales ratios per store; areaId 0 means none. */
        void getAllStorePurchaseRate(String storeId, String date, int group, long areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void getAllStorePurchaseRateResponse(List<CostMoreStorePurchaseRateBean> allStorePurchaseRateData);

        void onError(String message);
    }
}
