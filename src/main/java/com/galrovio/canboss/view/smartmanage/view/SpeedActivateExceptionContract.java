/*
 * Pairs a view and a presenter for loading exception dishes. The presenter takes a store id and an
 * ideal-time string, and the view gets either the dish list or an error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface SpeedActivateExceptionContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void exceptionDishesResponse(List<SpeedActivateExceptionDishBean> data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getActivateExceptionDishes(long storeId, String idealTime);
    }
}
