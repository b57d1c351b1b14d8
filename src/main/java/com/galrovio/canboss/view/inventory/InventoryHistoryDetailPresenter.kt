/*
 * Loads one count's detail from InventoryService for the current store and turns the outcome into
 * the caller's success or error callback. start, stop and onDestroy do nothing.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.trello.rxlifecycle.ActivityEvent
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class InventoryHistoryDetailPresenter @Inject constructor(val service: InventoryService, private val view: InventoryHistoryDetailContrat.View) : InventoryHistoryDetailContrat.Presenter {

    override fun getDetail(countId: Long, success: (InventoryMonitorNoDetailBean) -> Unit, error: (message: String) -> Unit) {
        // The request runs on the IO scheduler and results arrive on the main thread. The
        // subscription ends at the view's DESTROY event, so neither callback runs after that. A
        // failure without a message is reported as "".
        service.getNoInventoryMonitorDetail(countId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })
    }

    override fun start() {
    }

    override fun stop() {
    }

    override fun onDestroy() {
    }
}
