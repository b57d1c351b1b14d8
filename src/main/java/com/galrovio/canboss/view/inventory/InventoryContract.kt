/*
 * Declares the inventory screen's presenter. It loads material lists filtered by department, type,
 * material type and keyword, and it loads the user's stalls as title items, each through success
 * and error callbacks.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseTitleActivity
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface InventoryContract {
    interface Presenter : BasePresenter {
        fun getMustInventory(deptId: Long, typeId: Int, materialTypeId: String, keyword: String, success: (ArrayList<InventoryRawBean.MaterialListBean>) -> Unit, error: (String) -> Unit)
        fun getUserStallsList(success: (List<BaseTitleActivity.TitleItem>) -> Unit, error: (String) -> Unit)
    }

    interface View : BaseView<Presenter, ActivityEvent> {

    }
}
