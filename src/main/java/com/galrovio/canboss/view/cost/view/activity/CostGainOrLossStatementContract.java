package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Material profit and loss of one store.
 */
public interface CostGainOrLossStatementContract {

    interface Presenter extends BasePresenter {

        /** Material profit/loss of one store per material. */
        void getStoreLoss(long storeId, String date, int group);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void getStoreLossResponse(CostStoreProfitLossBean storeLossBean);

        void onError(String message);
    }
}
