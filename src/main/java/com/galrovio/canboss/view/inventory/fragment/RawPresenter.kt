/*
 * Loads and submits a stall's raw-material inventory count for a fragment view, calling
 * InventoryService with the store id from PermissionsHolder. Each request runs on the io
 * scheduler, delivers on the Android main thread and is bound to the view until
 * FragmentEvent.DESTROY, so results that arrive after the fragment is destroyed reach neither
 * callback. Successful data goes to the caller's success lambda, while failures are mapped to a
 * message for view.onError. The lifecycle methods are empty, and no state is kept between calls.
 */
package com.galrovio.canboss.view.inventory.fragment

import com.galrovio.canboss.R
import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.exception.GalroVioException
import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean
import com.galrovio.canboss.model.bean.inventory.InventorySearchRequestBean
import com.galrovio.canboss.model.bean.inventory.InventorySubmitBean
import com.galrovio.canboss.utils.res2String
import com.trello.rxlifecycle.FragmentEvent

import java.io.IOException

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class RawPresenter @Inject constructor(val service: InventoryService, val view: RawContract.View) : RawContract.Presenter {

    override fun onDestroy() {
    }

    override fun getStallsRawMaterialInventoryData(departmentId: Long, countId: Long?, success: ((InventoryRawBean) -> Unit)) {
        // A null countId is forwarded unchanged, and the result bean reaches success on the main
        // thread, so the callback can update views directly.
        service.getStallsRawMaterialInventoryData(PermissionsHolder.piStoreId, departmentId, countId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(Action1 {
            success(it)
        }, Action1 {
            // A GalroVioException passes its own error text through. An IOException shows the
            // network message, and any other failure shows the generic system message.
            if(it is GalroVioException){
                view.onError(it.error)
            }else if (it is IOException){
                view.onError(res2String(R.string.network_error))
            }else{
                view.onError(res2String(R.string.system_error))
            }
        })
    }

    override fun submitRawMaterialData(inventoryRawBean: InventoryRawBean, departmentId: Long, statusId: Int, success: ((InventoryReturnSubmitBean, Int) -> Unit)) {
        // The submit body keeps only countId from the loaded bean plus, per entry, the ids,
        // quantities and isNetWeight flag; any other fields of the source entries are not sent,
        // and departmentId and statusId come from the arguments.
        var bean = InventorySubmitBean()
        bean.countId = inventoryRawBean.countId
        bean.departmentId = departmentId
        bean.statusId = statusId
        // map keeps the length and order of the source list, so an empty dishList submits an empty
        // list rather than null.
        bean.dishList = inventoryRawBean.dishList.map {
            InventorySubmitBean.DishListBean().apply {
                dishId = it.dishId
                quantity = it.quantity
            }
        }
        bean.materialList = inventoryRawBean.materialList.map {
            InventorySubmitBean.MaterialListBean().apply {
                isNetWeight = it.isNetWeight
                quantity = it.quantity
                materialId = it.materialId
            }
        }
        // The request body is fully built before subscribing, and the subscription uses the same
        // io, main-thread and DESTROY binding as the load call.
        service.submitRawMaterialData(PermissionsHolder.piStoreId, bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(Action1 {
            // statusId is handed back with the response so a single callback can tell which status
            // was submitted.
            success(it, statusId)
        }, Action1 {
            if(it is GalroVioException){
                view.onError(it.error)
            }else if (it is IOException){
                view.onError(res2String(R.string.network_error))
            }else{
                view.onError(res2String(R.string.system_error))
            }
        })
    }

    override fun start() {

    }

    override fun stop() {

    }

    override fun findAllRawMaterialList(success: (List<InventoryRawBean.MaterialListBean>) -> Unit){
        // Searches with no class, no search words and no excluded ids, so categoryId 1 is the only
        // filter applied.
        var bean = InventorySearchRequestBean()
        bean.classId = null
        bean.notInMaterialIds = mutableListOf()
        bean.words = ""
        bean.categoryId = 1
        // The loaded material list goes to success as the service returns it; errors use the same
        // three-way message choice as the load call.
        service.findAllMaterialList(PermissionsHolder.piStoreId, bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(Action1 {
            success(it)
        }, Action1 {
            if(it is GalroVioException){
                view.onError(it.error)
            }else if (it is IOException){
                view.onError(res2String(R.string.network_error))
            }else{
                view.onError(res2String(R.string.system_error))
            }
        })
    }
}
