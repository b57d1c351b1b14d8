package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.CostBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Cost overview as one screen, all rates in one request.
 */
public interface CostBeforeDataContract {

    interface Presenter extends BasePresenter {

        /** All four cost rates at once. */
        void getCostIndexData(String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void setCostIndexData(boolean isSuccess, CostBean costndexData, String... errorMsg);
    }
}
