/*
 * Contract for loading one price-change notice: the presenter fetches by store and optimisation,
 * and the view receives the result or an error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitDishAdjustNoticeContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * Receives the loaded notice on the main thread.
         */
        void getDishAdjustPriceNoticeDetail(ProfitDishAdjustPriceNoticeBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getDishAdjustPriceNoticeDetail(long storeId, long optimizationId);
    }
}
