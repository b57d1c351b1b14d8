/*
 * Loads inventory data for the view. Each request goes to InventoryService with the store id from
 * PermissionsHolder, runs on the IO scheduler and delivers its result on the Android main thread.
 * Results and errors go back through the caller's lambdas, not through view methods. The
 * subscriptions are bound to the view's lifecycle, so they end at the activity's DESTROY event.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.view.BaseTitleActivity
import com.trello.rxlifecycle.ActivityEvent

import javax.inject.Inject

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class InventoryPresenter @Inject constructor(
    val service: InventoryService,
    val view: InventoryContract.View
) : InventoryContract.Presenter {

    override fun start() {
    }

    override fun stop() {
    }

    /**
     * toList gathers the mapped items back together, so success runs once with the whole list. An
     * error without a message is reported as an empty string.
     */
    override fun getUserStallsList(success: (List<BaseTitleActivity.TitleItem>) -> Unit,
                                   error: (String) -> Unit) {
        // Flatten the stall list and map each stall to a title item
        service.getUserStallsList(PermissionsHolder.piStoreId).flatMap { Observable.from(it) }
            .map {
                BaseTitleActivity.TitleItem(it.departmentName, it.departmentId, it.today,
                    it.isWarehouse, it.isSelected)
            }.toList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                { success(it) },
                { error(it.message ?: "") }
            )
    }

    override fun getMustInventory(deptId: Long, typeId: Int, materialTypeId: String,
                                  str: String,
                                  success: (ArrayList<InventoryRawBean.MaterialListBean>) -> Unit,
                                  error: (String) -> Unit) {
        // The server returns the material list whole, so no per-item mapping happens before
        // success.
        service.getMustInventory(deptId, PermissionsHolder.piStoreId, typeId, materialTypeId,
            str).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(view.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(
                { success(it) },
                { error(it.message ?: "") }
            )

    }

    override fun onDestroy() {
    }
}
