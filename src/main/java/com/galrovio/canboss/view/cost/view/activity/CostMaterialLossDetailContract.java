package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.cost.CostStoreMaterialProfitLossBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Use of one material in one store.
 */
public interface CostMaterialLossDetailContract {

    interface Presenter extends BasePresenter {

        /** Standard and actual use of one material, with the dishes using it. */
        void getStoreMaterialLoss(long storeId, String date, int group, long materialId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void getStoreMaterialLossResponse(CostStoreMaterialProfitLossBean bean);

        void onError(String msg);
    }
}
