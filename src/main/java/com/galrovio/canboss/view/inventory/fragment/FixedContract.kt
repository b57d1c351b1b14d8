package com.galrovio.canboss.view.inventory.fragment

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.FragmentEvent

/**
 * 物料盘点界面，固定表单
 *
 * @Class: [com.galrovio.canboss.view.inventory.fragment.FixedContract]
 */
interface FixedContract {
    /**
     * Implementations deliver results on the main thread. Failures never reach the success
     * callbacks; they are reported through View.onError instead.
     */
    interface Presenter : BasePresenter {
        /**
         * 同步固定表单数据
         *
         * @param success 成功回调
         */
        fun findAllFixedMaterialList(success: ((List<InventoryRawBean.MaterialListBean>) -> Unit))

        /**
         * 提交固定资产库存数据
         *
         * @param inventoryRawBean 盘点的数据
         * @param departmentId 档口id
         * @param statusId 状态id
         * @param success 回调
         */
        fun submitFixedAssetsInventoryData(inventoryRawBean: InventoryRawBean, departmentId: Long, statusId: Int,
                                                     success: (InventoryReturnSubmitBean, Int) -> Unit)

        /**
         * 获取档口的固定资产盘点数据
         *
         * @param departmentId 档口id
         * @param countId 盘点id
         * @param success 回调
         */
        fun getStallsFixedAssetsInventoryData(departmentId: Long, countId: Long?, success: (InventoryRawBean) -> Unit)
    }

    /**
     * onError receives a message ready to show: the server's error text, or a generic network or
     * system error string.
     */
    interface View : BaseView<Presenter, FragmentEvent> {
        fun onError(msg: String)
    }
}
