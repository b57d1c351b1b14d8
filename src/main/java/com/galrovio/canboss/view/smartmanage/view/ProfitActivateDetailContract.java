/*
 * Contract between the activate screen and its presenter: one request method and two result
 * callbacks.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitActivateDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * Called with the server's result after a successful activation.
         */
        void activateResponse(CommonResult data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void activateProfit(long storeId);
    }
}
