/*
 * Asks the inventory service which material types must be inventoried for a department and
 * category, and passes the result to the callbacks the caller supplies. The lifecycle methods do
 * nothing, so each call to getMustInventoryType does all the work. Its subscription is bound to
 * the view's lifecycle.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.common.PermissionsHolder
import com.galrovio.canboss.model.api.InventoryService
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean
import com.trello.rxlifecycle.ActivityEvent
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WaitingInventoryPresenter @Inject
constructor(val service: InventoryService,
            private val view:WaitingInventoryContract.View) : WaitingInventoryContract.Presenter {


    override fun onDestroy() {

    }

    override fun start() {

    }

    override fun stop() {

    }

    override fun getMustInventoryType(departmentId: Long, categoryId:Int,excludeMaterialIds:String,success: (materials: List<InventoryMaterialTypeBean>) -> Unit, error: (msg: String) -> Unit) {
        // The store id is read from PermissionsHolder on every call. The request runs on the IO
        // scheduler and both callbacks run on the main thread. The subscription ends at
        // ActivityEvent.DESTROY. A failure with a null message reaches error as an empty string.
        service.getMustInventoryType(PermissionsHolder.piStoreId, departmentId,categoryId,excludeMaterialIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe({ success(it) }, { error(it.message ?: "") })

    }
}
