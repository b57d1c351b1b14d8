/*
 * Runs the confirm screen's two network calls on the IO scheduler and delivers their results on
 * the Android main thread. Both requests send the store id held in PermissionsHolder, and both are
 * bound to the view's DESTROY event, so no callback fires after the activity is destroyed. A
 * failure's message goes to the error lambda, or an empty string when the failure has no message.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.CommonResult
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationConfirmBean
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean
import com.trello.rxlifecycle.ActivityEvent

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AllocationConfirmPresenter @Inject constructor(val service: InventoryService, private val view: AllocationConfirmContract.View) : AllocationConfirmContract.Presenter {
    /**
     * Nothing to release here, because each subscription ends through bindUntilEvent.
     */
    override fun onDestroy() {

    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun getAllocationDetail(allocationId: Long, inDeptId: Long, success: (InventoryAllocationOrderDetailBean) -> Unit, error: (String) -> Unit) {
        service
                .getAllocationOrderDetail(allocationId, PermissionsHolder.piStoreId, inDeptId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })

    }

    override fun submitRefuseOrConfirm(isConfirm: Boolean, transferId: Long, mMaterialList: List<InventoryAllocationOrderDetailBean.MaterialListBean>, success: (CommonResult) -> Unit, error: (String) -> Unit) {
        val bean = InventoryAllocationConfirmBean()
        // Materials are only sent along when the allocation is confirmed
        if (isConfirm)
            bean.materialList = mMaterialList
        // isOper carries the decision. A refusal sends isOper false and the transfer id, and
        // materialList keeps whatever value the bean starts with.
        bean.isOper = isConfirm
        bean.transferId = transferId
        service
                .submitRefuseOrConfirm(PermissionsHolder.piStoreId, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })
    }


}
