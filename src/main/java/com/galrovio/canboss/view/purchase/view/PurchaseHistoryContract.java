package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseHistoryDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The user's purchase requests, filtered by department, time and status.
 */
public interface PurchaseHistoryContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onPurchaseHistoryDetailResult(PurchaseHistoryDetailBean purchaseHistoryDetailBean);

        void showError(String error);
    }

    interface Presenter extends BasePresenter {

        /** status 0 all, 1 not ordered, 3 ordered, 4 voided; date 0-5; departmentIds comma-separated. */
        void getPurchaseHistoryDetail(int status, int date, String departmentId, String departmentIds, int page);
    }
}
