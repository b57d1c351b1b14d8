/*
 * The presenter loads material classes for a department and category, excluding the given material
 * ids, and reports through a success or error callback. The view binds to the presenter with
 * activity lifecycle events.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface WaitingInventoryContract {

    interface Presenter : BasePresenter {
        fun getMustInventoryType(departmentId: Long, categoryId: Int, excludeMaterialIds: String, success: (List<InventoryMaterialTypeBean>) -> Unit, error: (String) -> Unit)

    }

    interface View : BaseView<Presenter, ActivityEvent>

}
