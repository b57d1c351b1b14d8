/*
 * Pairs the screen's presenter and view: the presenter loads a summary by message id, and the view
 * receives either the summary list or an error message.
 */
package com.galrovio.canboss.view.smartmanage.view

import com.galrovio.canboss.model.bean.smart.ModifySummary
import com.galrovio.canboss.view.BasePresenter
import com.galrovio.canboss.view.BaseView
import com.trello.rxlifecycle.ActivityEvent

interface ModifySummaryContract {
    interface Presenter : BasePresenter {
        fun findSummary(id: Long)
    }

    interface View : BaseView<Presenter, ActivityEvent> {
        fun onDetail(details: List<ModifySummary>)
        fun onError(message: String)
    }
}
