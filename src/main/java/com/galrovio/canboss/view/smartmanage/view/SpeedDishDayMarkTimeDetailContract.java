/*
 * Pairs a view and a presenter for loading the dishes a store needs to optimize on a given date.
 * The reply is either a list or an error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface SpeedDishDayMarkTimeDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void getStoreNeedOptimizationDishResponse(List<StoreNeedOptimizationDishBean> data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreNeedOptimizationDish(long storeId, String date);
    }
}
