package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface InventoryMonitorHistoryContract {

    interface Presenter extends BasePresenter {
        /**
         * One page (from 0) of the counts waiting for the supervisor (statusId 1) or confirmed (2).
         */
        void getInventoryMonitorHistoryData(int statusId, long departmentId, int pageStart, int pageCount);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * statusId is the one the page was asked for.
         */
        void returnInventoryMonitorHistoryData(InventoryMonitorWaitDisposeBean bean, int statusId);

        /**
         * errorCode 1: the server refused, 2: network or system failure.
         */
        void onError(int errorCode, String message);
    }
}
