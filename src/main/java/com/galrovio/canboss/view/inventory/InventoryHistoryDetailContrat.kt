/*
 * Contract between the history detail screen and its presenter. The view exposes ActivityEvent
 * lifecycle binding, and getDetail reports one count either as the bean or as an error message.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface InventoryHistoryDetailContrat {
    interface View : BaseView<Presenter, ActivityEvent>
    interface Presenter : BasePresenter {
        fun getDetail(countId: Long, success: (InventoryMonitorNoDetailBean) -> Unit, error: (message: String) -> Unit)
    }
}
