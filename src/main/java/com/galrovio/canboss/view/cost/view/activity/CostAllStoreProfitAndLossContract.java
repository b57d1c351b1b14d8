package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.cost.CostMoreStoreProfitLossBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Material profit and loss of several stores.
 */
public interface CostAllStoreProfitAndLossContract {

    interface Presenter extends BasePresenter {

        /** Material profit/loss per store; areaId 0 means none. */
        void getMoreStoreLoss(String storeId, String date, int group, long areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void getMoreStoreLossResponse(CostMoreStoreProfitLossBean response);

        void onError(String msg);
    }
}
