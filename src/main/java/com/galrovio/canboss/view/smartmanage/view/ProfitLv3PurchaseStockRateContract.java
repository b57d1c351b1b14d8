/*
 * Pairs the purchase-stock-rate screen with its presenter: a request takes a store id and an int
 * type, and the view receives the list of rate beans or an error text.
 */
package com.galrovio.canboss.view.smartmanage.view;

import com.galrovio.canboss.model.bean.smart.ProfitLv3PurchaseStockRateBean;
import java.util.List;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface ProfitLv3PurchaseStockRateContract {

    interface View extends BaseView<Presenter, ActivityEvent> {
        void purchaseStockDetailResponse(List<ProfitLv3PurchaseStockRateBean> data);
        void onError(String message);
    }

    interface Presenter extends BasePresenter {
        void getStorePurchaseStockDetail(long storeId, int type);
    }
}
