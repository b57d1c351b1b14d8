/*
 * Pairs the detail screen with its presenter. The view calls findDetails, and the presenter
 * answers through onDetail, whose group may be null, or through onError with a message.
 */
package com.galrovio.canboss.view.smartmanage.view

import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordGroup
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface ModifyNotificationContract {

    interface View: BaseView<Presenter,ActivityEvent> {
        fun onDetail(detail: ModifyNotifyRecordGroup?)
        fun onError(error: String)
    }

    interface Presenter: BasePresenter {
        fun findDetails(id: Long, typeId: Int)
    }
}
