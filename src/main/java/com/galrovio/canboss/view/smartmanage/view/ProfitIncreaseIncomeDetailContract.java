/*
 * Defines the increased-income detail screen. The presenter fetches the store's activation dates
 * as a list and the income detail for one date, and the View receives each through a typed
 * callback or as error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitIncomeDetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreActivateDateBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitIncreaseIncomeDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void storeActivateDataResponse(List<ProfitStoreActivateDateBean> data);
        void getIncomeDetailResponse(ProfitIncomeDetailBean data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStoreActivateDate(long storeId);
        void getIncomeDetail(long storeId, String date);
    }
}
