/*
 * Defines the view and presenter sides of the monitor screen. Each presenter call reports back
 * through a success lambda with the parsed bean or an error lambda with a message, rather than
 * returning a value. The error lambda of confirm also carries a numeric code, which the activity
 * uses to tell code 3 apart from other failures.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.bean.CommonResult
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmOkBean
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface MonitorContract {
    interface View : BaseView<Presenter, ActivityEvent>{

    }

    interface Presenter : BasePresenter{
        fun getDetail(countId : Long,success: (InventoryMonitorNoDetailBean) -> Unit, error : (e : String) ->Unit)

        fun confirm(list :  List<InventoryMonitorNoDetailBean.MaterialListBean>,countId : Long, success: (InventoryMonitorConfirmOkBean) -> Unit ,
                    error : (code : Int, e : String) ->Unit)

        fun getMonitorMaterial(countId : Long, materialId: Long, success: (InventoryMonitorNoDetailBean.MaterialListBean) -> Unit, error: (e: String) -> Unit)

        fun submitMonitorMaterial(countId: Long, materialId: Long, newQuantity: Double, success: (CommonResult) -> Unit, error: (e: String) -> Unit)
    }

}
