/*
 * Defines the history gross-rate screen. The presenter fetches the store's activation dates and
 * one month's gross-rate trend, and the View receives each through its own callback or as error
 * text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitGrossRateTrendBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreActivateMinMaxDateBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitHistoryGrossRateContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void storeActivateDateResponse(ProfitStoreActivateMinMaxDateBean data);
        void trendResponse(ProfitGrossRateTrendBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreActivateDate(long storeId);
        void getStoreHistoryGrossRateTrend(String month, long storeId);
    }
}
