/*
 * Contract between the screen that returns a transfer's materials to the depot and its presenter.
 * The presenter submits the return. The view then gets either the server's
 * InventoryAllocationReturnBean through returnSubmitResult or display text through onError.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationReturnBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;

public interface InventoryAllocationDepotReturnContract {

    interface Presenter extends BasePresenter {
        /**
         * Returns each material's num of transfer transferId.
         */
        void submitReturnData(long transferId, ArrayList<InventoryAllocationOrderDetailBean.MaterialListBean> materials);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnSubmitResult(InventoryAllocationReturnBean data);

        /**
         * Called instead of returnSubmitResult, with a message that can be shown as is.
         */
        void onError(String msg);
    }
}
