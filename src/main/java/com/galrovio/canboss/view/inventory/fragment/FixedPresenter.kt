/*
 * Runs the fixed-asset inventory form's three requests against InventoryService, each scoped to
 * PermissionsHolder.piStoreId. Work runs on the IO scheduler and results arrive on the Android
 * main thread. bindUntilEvent(DESTROY) drops each subscription once the fragment is destroyed, so
 * no callback reaches a dead view. Successful results go to the caller's lambda, and failures
 * become a message for view.onError. No state is shared between calls, so the methods have no
 * required order.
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
import rx.schedulers.Schedulers

/**
 * 物料盘点界面，固定表单
 *
 * @Class: [FixedPresenter]
 */
class FixedPresenter @Inject constructor(
        val service: InventoryService,
        val view: FixedContract.View) : FixedContract.Presenter {

    /**
     * Loads the master list for category 3. A GalroVioException shows its own text, an IOException
     * shows the network-error string, and any other failure shows the system-error string.
     */
    override fun findAllFixedMaterialList(success: ((List<InventoryRawBean.MaterialListBean>) -> Unit)) {
        // All search fields are assigned explicitly, and only categoryId receives a non-empty
        // value.
        var bean = InventorySearchRequestBean()
        bean.classId = null
        bean.notInMaterialIds = arrayListOf()
        bean.words = ""
        // 固定资产的类别id为3
        bean.categoryId = 3
        // 获取主档
        service.findAllMaterialList(PermissionsHolder.piStoreId, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(success, { e ->
                    when (e) {
                        is GalroVioException -> view.onError(e.error)
                        is IOException -> view.onError(res2String(R.string.network_error))
                        else -> view.onError(res2String(R.string.system_error))
                    }
                })
    }

    /**
     * Builds a submit request from the counted form, posts it through submitFixedAssetsData, and
     * returns the reply with the caller's statusId.
     */
    override fun submitFixedAssetsInventoryData(inventoryRawBean: InventoryRawBean, departmentId: Long, statusId: Int,
                                                success: (InventoryReturnSubmitBean, Int) -> Unit) {

        val bean = InventorySubmitBean()
        bean.countId = inventoryRawBean.countId
        bean.departmentId = departmentId
        bean.statusId = statusId
        // Each material is copied into a new entry that carries only isNetWeight, quantity and
        // materialId, and the order is kept. No materials gives an empty list.
        bean.materialList = inventoryRawBean.materialList.map {
            val b = InventorySubmitBean.MaterialListBean()
            b.isNetWeight = it.isNetWeight
            b.quantity = it.quantity
            b.materialId = it.materialId
            b
        }

        service.submitFixedAssetsData(PermissionsHolder.piStoreId, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe({
                    // Echoes the caller's statusId, so a submit with statusId 2 calls
                    // success(reply, 2).
                    success.invoke(it, statusId)
                }, { e ->
                    when (e) {
                        is GalroVioException -> view.onError(e.error)
                        is IOException -> view.onError(res2String(R.string.network_error))
                        else -> view.onError(res2String(R.string.system_error))
                    }
                })
    }

    /**
     * A null countId is passed to the service as is, and the returned stall data is handed to
     * success unchanged.
     */
    override fun getStallsFixedAssetsInventoryData(departmentId: Long, countId: Long?, success: (InventoryRawBean) -> Unit) {
        service.getStallsFixedAssetsInventoryData(PermissionsHolder.piStoreId, departmentId, countId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(success, { e ->
                    when (e) {
                        is GalroVioException -> view.onError(e.error)
                        is IOException -> view.onError(res2String(R.string.network_error))
                        else -> view.onError(res2String(R.string.system_error))
                    }
                })
    }


    /**
     * The hooks are empty, because lifecycle cleanup of requests is done by bindUntilEvent
     * instead.
     */
    override fun start() {
    }

    override fun stop() {
    }

    override fun onDestroy() {
    }
}
