/*
 * Pairs the lowest-order-rate top-10 screen with its presenter. One request gets the store's
 * level-3 activation date and the other the list of lowest order-rate dishes for a date. The view
 * receives each result or an error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitOrderRateDishLowestTop10Contract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getLv3ActivationDateResponse(ProfitLv3ActivationDateBean data);
        void getOrderRateDishLowestResponse(List<ProfitOrderRateDishLowestBean> data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getLv3ActivationDate(long storeId);
        void getOrderRateDishLowest(long storeId, String date);
    }
}
