/*
 * Pairs the review screen's presenter with its view. The presenter reports either the bean list
 * through the success callback or a message string through the error callback.
 */
package com.galrovio.canboss.view.inventory

import com.galrovio.canboss.model.bean.inventory.AllocationWaiterToExamineBean
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface AllocationWaitingToExamineContract {
    interface Presenter : BasePresenter {
        fun getWaitingData(success: (List<AllocationWaiterToExamineBean>) -> Unit, error: (String) -> Unit)
    }

    interface View : BaseView<Presenter, ActivityEvent> {
    }
}
