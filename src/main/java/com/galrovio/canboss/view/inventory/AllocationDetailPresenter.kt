/*
 * Fetches an allocation order's detail for the detail screen. The request runs on the IO
 * scheduler, results arrive on the main thread, and the subscription ends at the view's DESTROY
 * event.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.trello.rxlifecycle.ActivityEvent

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AllocationDetailPresenter @Inject constructor(private val view: AllocationDetailContract.View, val service: InventoryService) : AllocationDetailContract.Presenter {
    override fun onDestroy() {

    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun getAllocationDetail(allocationId: Long, inDeptId: Long, success: (InventoryAllocationOrderDetailBean) -> Unit, error: (String) -> Unit) {
        // The store id comes from PermissionsHolder, not from the caller. A null error message
        // reaches the error lambda as an empty string.
        service.getAllocationOrderDetail(allocationId, PermissionsHolder.piStoreId, inDeptId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })
    }
}
