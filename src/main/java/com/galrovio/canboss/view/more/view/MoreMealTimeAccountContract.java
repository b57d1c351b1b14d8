/*
 * Loading one store's meal-time account data and handing it to the screen through a single
 * callback that reports both success and failure.
 */
package com.galrovio.canboss.view.more.view;

import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface MoreMealTimeAccountContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On failure the bean is null and messages say why.
         */
        void setMoreMealTimeAccountData(boolean success, MoreMealTimeAccountBean moreMealTimeAccountData, String... messages);
    }

    interface Presenter extends BasePresenter {
        /**
         * storeId selects which store's data to load; the presenter passes it to the service
         * unchanged.
         */
        void getMoreMealTimeAccountData(String storeId);
    }
}
