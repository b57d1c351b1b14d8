/*
 * Loads the details of one modification notification from SmartManagerService and reports them
 * back to the view. The request runs on the IO scheduler, and results are delivered on the main
 * thread. The subscription is tied to the activity's lifecycle. The response holds one record
 * group per notification type; only the group for the requested type, tagged with that type,
 * reaches onDetail. Failures reach onError as text.
 */
package com.galrovio.canboss.view.smartmanage.view

import android.util.Log
import com.galrovio.canboss.exception.GalroVioException
import com.galrovio.canboss.model.api.SmartManagerService
import com.galrovio.canboss.model.bean.smart.ModifyNotifyRecordGroup
import com.trello.rxlifecycle.ActivityEvent
import javax.inject.Inject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ModifyNotificationPresenter @Inject constructor(
        val service: SmartManagerService,
        val view: ModifyNotificationContract.View): ModifyNotificationContract.Presenter {

    override fun start() {
        TODO("not implemented")
    }

    override fun stop() {
        TODO("not implemented")
    }

    override fun onDestroy() {
        TODO("not implemented")
    }

    /**
     * Ending the stream at ActivityEvent.DESTROY keeps the callbacks below from reaching an
     * activity that has already been destroyed.
     */
    override fun findDetails(id: Long, typeId: Int) {
        service.findModifyNotificationDetail(id, typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        {
                            // Pick the record group matching the notification type
                            val objSummary : ModifyNotifyRecordGroup? = when(typeId) {
                                // The branches follow the same type numbering as the activity's
                                // header branches, so each header matches its group.
                                1 -> {
                                    it.receipObj
                                }
                                2 -> {
                                    it.returnObj
                                }
                                3 -> {
                                    it.priceObj
                                }
                                4 -> {
                                    it.addReceiptObj
                                }
                                else -> null
                            }

                            // The type is written into the group because the adapter reads tID to
                            // choose its row layout. With an unknown type the group is null,
                            // nothing is tagged, and onDetail receives null.
                            objSummary?.tID = typeId

                            view.onDetail(objSummary)
                        },
                        {
                            // GalroVioException carries a readable message that is shown as is. Any
                            // other throwable shows its whole stack trace in the toast.
                            if (it is GalroVioException) {
                                val error = it.error
                                view.onError(error)
                            } else {
                                val message = Log.getStackTraceString(it)
                                view.onError(message)
                            }
                        })
    }
}
