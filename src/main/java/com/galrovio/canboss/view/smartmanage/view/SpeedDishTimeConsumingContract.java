/*
 * Pairs a view and a presenter for loading one dish's making-time trend in a store over a range
 * string. The reply is a trend bean or an error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.StoreDishMakeTimeTrendBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface SpeedDishTimeConsumingContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void trendResponse(StoreDishMakeTimeTrendBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreDishMakeTimeTrend(long storeId, long dishId, String range);
    }
}
