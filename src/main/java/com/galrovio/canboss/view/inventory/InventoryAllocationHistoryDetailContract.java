/*
 * Pairs the presenter that loads one transfer's detail, given the transfer id and the receiving
 * department id, with the view that gets the loaded bean or, on failure, a message to show.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface InventoryAllocationHistoryDetailContract {

    interface Presenter extends BasePresenter {
        void getInventoryAllocationHistoryDetail(long transferId, long inDepartmentId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnAllocationHistoryDetailData(InventoryAllocationOrderDetailBean data);

        void onError(String msg);
    }
}
