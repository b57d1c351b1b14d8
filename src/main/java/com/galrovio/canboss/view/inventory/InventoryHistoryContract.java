package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryHistoryResponseBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface InventoryHistoryContract {

    interface Presenter extends BasePresenter {
        /**
         * One page (from 0) of the counts of a department (0 all) and state (0 all, 1 waiting for
         * the supervisor, 2 confirmed) within dateId (0 all, 1 today, 2 yesterday, 3 last three
         * days, 4 last seven days, 5 last month).
         */
        void getInventoryHistoryData(int page, int size, long departmentId, long state, int dateId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnInventoryHistoryData(InventoryHistoryResponseBean bean);

        /**
         * errorCode 1: the server refused, 2: network or system failure.
         */
        void onError(int errorCode, String message);
    }
}
