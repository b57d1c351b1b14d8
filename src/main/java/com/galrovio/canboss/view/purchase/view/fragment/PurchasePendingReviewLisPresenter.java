/*
 * Makes the fragment's three server calls for the store in PermissionsHolder: unordered requests,
 * available checkers, and confirming a set of requests. All three share one pipeline: IO
 * scheduler, main-thread delivery, automatic unsubscribe at fragment DESTROY, and errors mapped by
 * PurchasePresenters to a code and a message for showError. The calls are independent, and the
 * presenter keeps no state and enforces no order between them.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchasePresenters;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchasePendingReviewLisPresenter implements PurchasePendingReviewLisContract.Presenter {

    private final PurchasePendingReviewLisContract.View mView;
    private final PurchaseService service;

    @Inject
    public PurchasePendingReviewLisPresenter(PurchasePendingReviewLisContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void getPurchaseUnOrderList() {
        service.getPurchaseUnOrderList(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::onPurchaseUnOrderLis,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void purchaseGetInspectorDetail() {
        service.purchaseGetInspectorDetail(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::onPurchaseInspectorDetail,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void purchaseConfirmAllOrder(long[] applyPurchaseIds, long checkerId) {
        // The id array goes to the service as given; an empty array is not checked here.
        service.purchaseConfirmAllOrder(applyPurchaseIds, checkerId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::onPurchaseConfirmAllOrder,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    /**
     * The hooks are empty: the DESTROY binding on each request is the only cleanup.
     */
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
