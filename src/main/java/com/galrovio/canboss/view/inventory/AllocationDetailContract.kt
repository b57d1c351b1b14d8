/*
 * Declares the detail screen's view and a read-only presenter. Its single call fetches an
 * allocation order and reports the order, or an error message, through lambdas.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface AllocationDetailContract {
    interface View : BaseView<Presenter, ActivityEvent>

    interface Presenter : BasePresenter {
        fun getAllocationDetail(allocationId: Long, inDeptId: Long, success: (InventoryAllocationOrderDetailBean) -> Unit, error: (String) -> Unit)
    }
}
