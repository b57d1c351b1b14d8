package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.cost.CostStorePurchaseRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Purchase and stock to sales ratios of one store, day by day.
 */
public interface CostSingleStorePurchaseRateContract {

    interface Presenter extends BasePresenter {

        /** Purchase and stock to sales ratios of one store per day. */
        void getStorePurchaseRate(long storeId, String date, int group);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void getStorePurchaseRateResponse(List<CostStorePurchaseRateBean> costStorePurchaseRateBeen);

        void onError(String message);
    }
}
