/*
 * Pairs the serving-speed view with its presenter: getStoreRangeDateDishMakeTime(storeId, date,
 * range) starts one load, and the view receives the list of StoreRangeDateDishMakeBean through
 * makeTimeResponse, or a message string through onError.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.bean.smart.StoreRangeDateDishMakeBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

public interface SpeedServingContract {

    interface View extends BaseView<Presenter, FragmentEvent> {
        void makeTimeResponse(List<StoreRangeDateDishMakeBean> data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreRangeDateDishMakeTime(long storeId, String date, String range);
    }
}
