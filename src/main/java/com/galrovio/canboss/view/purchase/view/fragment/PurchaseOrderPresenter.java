/*
 * Fetches the store's suppliers and one page of placed supplier orders for the fragment. Each
 * request runs on the IO scheduler, answers on the main thread and is dropped when the fragment
 * reaches DESTROY. Errors are split into a code and a message by PurchasePresenters and passed to
 * showError.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.galrovio.canboss.view.purchase.view.PurchasePresenters;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseOrderPresenter implements PurchaseOrderContract.Presenter {

    private final PurchaseOrderContract.View mView;
    private final PurchaseService service;

    @Inject
    public PurchaseOrderPresenter(PurchaseOrderContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void findSuppliers() {
        service.findSuppliers(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::findSuppliersResponse,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void getPurchaseHaveOrderDetail(int page, int size, Long supplierId, int status, int date) {
        // Every argument is passed through unchanged together with the current store id; a null
        // supplierId goes to the service as null.
        service.getPurchaseHaveOrderDetail(page, size, supplierId, status, date, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(mView::onPurchaseHaveOrderDetailResult,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    /**
     * The lifecycle hooks are empty because nothing is kept between requests.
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
