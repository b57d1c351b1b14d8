/*
 * Contract between the per-dish gross margin screen and its presenter: the query goes in as
 * strings, and one view callback reports both outcomes.
 */
package com.galrovio.canboss.view.cost.view.activity;

import com.galrovio.canboss.model.bean.CostGrossMarginRateDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Gross margin per dish of one category.
 */
public interface GrossMarginRateDetailContract {

    interface Presenter extends BasePresenter {

        /** Gross margin per dish of one category. */
        void getGrossMarginRateDetailData(String date, String group, String storeId, String areaId, String depId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {

        /**
         * isSuccess true comes with the list and no msg, and false comes with a null list and one
         * message.
         */
        void setGrossMarginRateDetailData(boolean isSuccess, List<CostGrossMarginRateDetailBean> mCostGrossMarginRateDetailBeanList, String... msg);
    }
}
