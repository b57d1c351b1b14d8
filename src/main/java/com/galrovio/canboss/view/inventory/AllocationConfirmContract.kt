/*
 * Pairs a view with a presenter that loads an allocation order's detail and then submits a
 * decision to confirm or refuse it. The presenter hands each result to the caller's success and
 * error lambdas rather than calling the view.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.bean.CommonResult
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface AllocationConfirmContract {
    interface View : BaseView<Presenter, ActivityEvent>

    interface Presenter : BasePresenter {
        fun getAllocationDetail(allocationId: Long, inDeptId: Long, success: (InventoryAllocationOrderDetailBean) -> Unit, error: (String) -> Unit)

        fun submitRefuseOrConfirm(isConfirm: Boolean, transferId: Long, mMaterialList: List<InventoryAllocationOrderDetailBean.MaterialListBean>, success: (CommonResult) -> Unit, error: (String) -> Unit)
    }
}
