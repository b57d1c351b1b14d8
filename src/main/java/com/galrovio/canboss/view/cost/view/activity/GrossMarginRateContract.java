package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.CostGrossMarginRateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * Gross margin of one store per dish category.
 */
public interface GrossMarginRateContract {

    interface Presenter extends BasePresenter {

        /** Gross margin of one store per dish category. */
        void getShopOwnerStoreOrAllStoreGMRData(String date, String group, String storeId, String areaId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        void setGrossMarginRateIndexData(boolean isSuccess, CostGrossMarginRateBean bean, String... msg);
    }
}
