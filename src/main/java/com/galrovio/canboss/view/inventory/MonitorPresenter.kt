/*
 * Presenter for an inventory monitor screen that forwards each request to InventoryService and
 * passes results back through success and error callbacks instead of pushing them into the view.
 * Every service call subscribes on the IO scheduler, delivers on the Android main thread, and is
 * bound to the view's lifecycle, so its result is dropped once the activity reaches DESTROY. Only
 * the two lookups pass the store id from PermissionsHolder. Most errors reach callers as the
 * throwable's message, or an empty string when it has none.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.exception.GalroVioException
import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.CommonResult
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmOkBean
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmRequestBean
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean.MaterialListBean
import com.trello.rxlifecycle.ActivityEvent

import javax.inject.Inject

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Built by injection with the service and the view; the view is used only for bindUntilEvent.
 */
class MonitorPresenter @Inject
constructor(val service: InventoryService, private val view: MonitorContract.View) : MonitorContract.Presenter {

    override fun start() {

    }

    override fun stop() {

    }

    override fun onDestroy() {

    }

    override fun getMonitorMaterial(countId: Long, materialId: Long,
                                    success: (item: MaterialListBean) -> Unit, error: (String) -> Unit) {
        // The store id goes first, ahead of the count id and material id, and the one material
        // returned goes straight to success.
        service.getSingleMaterialMonitor(PermissionsHolder.piStoreId, countId, materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })
    }

    override fun submitMonitorMaterial(countId: Long, materialId: Long, newQuantity: Double,
                                       success: (result: CommonResult) -> Unit, error: (String) -> Unit) {
        // Sends the new quantity unchanged, keyed only by count id and material id, with no store
        // id.
        service.submitMonitorMaterial(countId, materialId, newQuantity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })
    }

    override fun getDetail(countId: Long, success: (item: InventoryMonitorNoDetailBean) -> Unit, error: (String) -> Unit) {
        // Here the count id comes before the store id, which is the reverse of the single-material
        // lookup above.
        service.getNoInventoryMonitorDetail(countId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })
    }

    // Maps each material to a confirm request on the calling thread, then sends all of them in one
    // call. An empty list still makes one call with no requests. Failures report the server's
    // error code (0 for any other failure) with the throwable's message.
    override fun confirm(list: List<MaterialListBean>, countId: Long,
                         success: (result: InventoryMonitorConfirmOkBean) -> Unit, error: (code: Int, msg: String) -> Unit) {
        // Convert each material into a confirm request, then submit them all at once
        Observable.from(list)
                .map { materialListBean ->
                    val request = InventoryMonitorConfirmRequestBean()
                    request.materialId = materialListBean.materialId
                    // The material's remarks are what the server receives as the request's note.
                    request.note = materialListBean.remarks
                    // Quantity is copied as is, so any edits the screen made to the list are what
                    // get confirmed.
                    request.quantity = materialListBean.quantity
                    request
                }
                .toList()
                .subscribe { requests ->
                    service.confirmInventoryMonitor(countId, requests)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe({ success(it) }, { error((it as? GalroVioException)?.code ?: 0, it.message ?: "") })
                }
    }
}
