/*
 * Pairs the dish make-time view with its presenter: getStoreDishMakeTime(storeId, date) starts one
 * load, and the view receives either the list of StoreDishMakeBean through response or an error
 * message string.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.bean.smart.StoreDishMakeBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

public interface SpeedDishMarkTimeContract {

    interface View extends BaseView<Presenter, FragmentEvent> {
        void response(List<StoreDishMakeBean> data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreDishMakeTime(long storeId, String date);
    }
}
