/*
 * Pairs the yesterday-loss screen with its presenter. One request loads the store's level-3
 * activation date and the other loads the material-loss detail for a date string. The view
 * receives each bean or an error message.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitLv3YesterdayLossContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getLv3ActivationDateResponse(ProfitLv3ActivationDateBean data);
        void getStoreMaterialLossDetailResponse(ProfitLv3StoreMaterialLossBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getLv3ActivationDate(long storeId);
        void getStoreMaterialLossDetail(long storeId, String date);
    }
}
