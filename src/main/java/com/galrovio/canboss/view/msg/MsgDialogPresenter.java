/*
 * Runs the two server requests of the pushed-message dialog for its view: the unread message count
 * and the count status lookup. Each request runs on the io scheduler, answers on the main thread
 * and is cut off when the activity is destroyed. Both results reach the view as a success flag, a
 * value and error text built by MsgPresenter.errorText. The lifecycle methods do nothing, and the
 * presenter keeps no state besides its injected view and services.
 */
package com.galrovio.canboss.view.msg;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.api.MainService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MsgDialogPresenter implements MsgDialogContract.Presenter {

    private final MsgDialogContract.View mView;
    private final MainService mService;
    private final InventoryService mInventoryService;

    @Inject
    public MsgDialogPresenter(MsgDialogContract.View view, MainService service, InventoryService inventoryService) {
        mView = view;
        mService = service;
        mInventoryService = inventoryService;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onGetMessageNumber() {
        // On failure the view gets 0 as the count, so it must check the success flag before it
        // uses the number.
        mService.messageNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(number -> mView.onGetMessageNumber(true, number, null),
                        e -> mView.onGetMessageNumber(false, 0, MsgPresenter.errorText(e)));
    }

    /**
     * Looks the count up in the current PI store, as the count screens it leads to do.
     */
    @Override
    public void getInventoryMonitorNoDetailData(long countId) {
        mInventoryService.getNoInventoryMonitorDetail(countId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.returnInventoryMonitorNoDetailData(true, bean, null),
                        e -> mView.returnInventoryMonitorNoDetailData(false, null, MsgPresenter.errorText(e)));
    }
}
