/*
 * Loads a message's modification summary from SmartManagerService and passes either the result or
 * an error message to the view. The lifecycle methods do nothing; all work happens in findSummary.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.util.Log

import com.galrovio.canboss.exception.GalroVioException
import com.galrovio.canboss.model.api.SmartManagerService
import com.trello.rxlifecycle.ActivityEvent

import javax.inject.Inject

import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class ModifySummaryPresenter @Inject constructor(val service: SmartManagerService, val view: ModifySummaryContract.View) : ModifySummaryContract.Presenter {
    override fun findSummary(id: Long) {
        // The request runs on the IO scheduler and delivers on the main thread.
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so neither callback
        // reaches a destroyed view.
        service.findModifySummary(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(Action1 {
                    view.onDetail(it)
                }, Action1 {
                    // A GalroVioException carries its own error message; any other failure shows
                    // its full stack trace.
                    if (it is GalroVioException) {
                        val error = it.error
                        view.onError(error)
                    } else {
                        view.onError(Log.getStackTraceString(it))
                    }
                })
    }

    override fun start() {

    }

    override fun onDestroy() {
    }

    override fun stop() {
    }
}
