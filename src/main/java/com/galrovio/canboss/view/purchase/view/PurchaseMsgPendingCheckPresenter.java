/*
 * Sends the pending-review screen's three requests to PurchaseService with the current store id
 * and passes each answer unchanged to its view callback. It keeps no state, so the view holds the
 * loaded requests and checkers and must pass back the ids it wants ordered. All three calls share
 * one pipeline: network on io, callbacks on the main thread, results dropped after the activity's
 * DESTROY event, and errors reported with a code and a message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;

import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseMsgPendingCheckPresenter implements PurchaseMsgPendingCheckContract.Presenter {

    private final PurchaseMsgPendingCheckContract.View mView;
    private final PurchaseService service;

    @Inject
    public PurchaseMsgPendingCheckPresenter(PurchaseMsgPendingCheckContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void getPurchaseUnOrderList() {
        // Takes no filter, so which requests come back depends only on the store id.
        service.getPurchaseUnOrderList(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseUnOrderLis,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void purchaseGetInspectorDetail() {
        service.purchaseGetInspectorDetail(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseInspectorDetail,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void purchaseConfirmAllOrder(long[] applyPurchaseIds, long checkerId) {
        // Passes the id array to the service as given. Nothing here checks its length, so an empty
        // array still makes the request.
        service.purchaseConfirmAllOrder(applyPurchaseIds, checkerId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseConfirmAllOrder,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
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
}
