package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

public interface InventoryRefuseOrConfirmContract {

    interface Presenter extends BasePresenter {
        void getAllocationOrderDetail(long transferId, long inDepartmentId, int isTransferSuccess);

        /**
         * Confirms with the materials' num, or refuses (materials null).
         */
        void submitRefuseOrConfirm(boolean isConfirm, long transferId,
                                   List<InventoryAllocationOrderDetailBean.MaterialListBean> materials);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void returnAllocationOrderDetail(InventoryAllocationOrderDetailBean data);

        /**
         * success is true for a confirmation.
         */
        void returnSubmitResult(CommonResult commonResult, boolean success);

        /**
         * code 1: the detail failed to load, 2: the decision failed.
         */
        void onError(int code, String message);
    }
}
