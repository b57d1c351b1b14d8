/*
 * Defines the lowest-gross-rate top-ten dishes screen. The presenter fetches a store's level-3
 * activation date and the lowest-rate dish list for a date, and the View receives each as a typed
 * response or as readable error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitGrossRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitGrossRateDishLowestTop10Contract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getLv3ActivationDateResponse(ProfitLv3ActivationDateBean data);
        void getGrossRateDishLowestResponse(List<ProfitGrossRateDishLowestBean> data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getLv3ActivationDate(long storeId);
        void getGrossRateDishLowest(long storeId, String date);
    }
}
