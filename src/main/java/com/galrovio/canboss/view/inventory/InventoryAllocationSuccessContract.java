/*
 * Pairs the presenter that loads one transfer's detail for InventoryAllocationSuccessActivity with
 * the view that receives the detail bean, or an error message when loading fails.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

public interface InventoryAllocationSuccessContract {

    interface Presenter extends BasePresenter {
        void getAllocationOrderDetail(long transferId, long inDepartmentId);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnAllocationOrderDetail(InventoryAllocationOrderDetailBean bean);

        void onError(String message);
    }
}
