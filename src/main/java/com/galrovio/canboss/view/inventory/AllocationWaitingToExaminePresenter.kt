/*
 * Fetches the transfers waiting for review for the store held in PermissionsHolder.piStoreId and
 * passes the result to the activity's callbacks. The start, stop and onDestroy methods are empty.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.inventory.AllocationWaiterToExamineBean
import com.trello.rxlifecycle.ActivityEvent

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AllocationWaitingToExaminePresenter @Inject constructor(val service: InventoryService, private val view: AllocationWaitingToExamineContract.View) : AllocationWaitingToExamineContract.Presenter {
    override fun getWaitingData(success: (List<AllocationWaiterToExamineBean>) -> Unit, error: (String) -> Unit) {
        // The request runs on the IO scheduler and delivers its result on the main thread. The
        // lifecycle binding ends the stream at the DESTROY event, so the callbacks stop firing
        // once the activity is destroyed.
        service.getAllocationWaiting(PermissionsHolder.piStoreId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent<List<AllocationWaiterToExamineBean>>(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })
    }

    override fun onDestroy() {
    }

    override fun start() {
    }

    override fun stop() {
    }

}
