/*
 * Pairs the order history view with its presenter. The Presenter adds no methods to BasePresenter,
 * so the view's two callbacks are all this contract defines for data.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The supplier orders placed so far.
 */
public interface PurchaseDetailHistoryContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onPurchaseDetailHistoryResult(PurchaseHaveOrderDetailBean detailBean);

        void showError(int code, String errMessage);
    }

    interface Presenter extends BasePresenter {
    }
}
