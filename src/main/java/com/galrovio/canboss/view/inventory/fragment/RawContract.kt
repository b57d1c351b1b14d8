package com.galrovio.canboss.view.inventory.fragment

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.FragmentEvent

/**
 * 物料盘点界面，原材料表单
 *
 * @Class: [RawContract]
 */
interface RawContract {
    /**
     * Implementations are expected to deliver results to these callbacks and report failures
     * through View.onError.
     */
    interface Presenter : BasePresenter {
        /**
         * 同步原材料主档数据
         *
         * @param success 成功回调
         */
        fun findAllRawMaterialList(success: ((List<InventoryRawBean.MaterialListBean>) -> Unit))

        /**
         * 提交原材料库存数据
         *
         * @param inventoryRawBean 盘点的数据
         * @param departmentId 档口id
         * @param statusId 状态id
         * @param success 回调
         */
        fun submitRawMaterialData(inventoryRawBean: InventoryRawBean, departmentId: Long, statusId: Int,
                                                success: (InventoryReturnSubmitBean, Int) -> Unit)

        /**
         * 获取档口的原材料盘点数据
         *
         * @param departmentId 档口id
         * @param countId 盘点id
         * @param success 回调
         */
        fun getStallsRawMaterialInventoryData(departmentId: Long, countId: Long?, success: (InventoryRawBean) -> Unit)
    }

    /**
     * onError receives a message ready to show, not an exception; callers only display it.
     */
    interface View : BaseView<Presenter, FragmentEvent> {
        fun onError(msg: String)
    }
}
