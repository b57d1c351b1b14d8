package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseTemporaryHistoryBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The self-purchase receipts, filtered by department and time.
 */
public interface PurchaseTemporaryLisContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onTemporaryHistoryDetail(PurchaseTemporaryHistoryBean bean);

        void showError(String errorMsg);
    }

    interface Presenter extends BasePresenter {

        /** time 0-5 as in the history; pages from 1; departmentIds comma-separated. */
        void getTemporaryHistoryLis(String departmentId, int time, int page, String departmentIds);
    }
}
