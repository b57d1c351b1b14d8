/*
 * Pairs the store profit view with its presenter: getSmartStoreProfitData(storeId) starts one
 * load, and the view then gets either the SmartStoreProfitBean or an error message string, with no
 * error code.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import com.galrovio.canboss.model.bean.smart.SmartStoreProfitBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

public interface SmartIndexContract {

    interface View extends BaseView<Presenter, FragmentEvent> {
        void getSmartStoreProfitResponse(SmartStoreProfitBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getSmartStoreProfitData(long storeId);
    }
}
