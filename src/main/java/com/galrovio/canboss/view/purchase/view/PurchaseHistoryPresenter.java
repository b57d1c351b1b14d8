/*
 * Fetches one page of the user's purchase requests and hands the result, or the error message, to
 * the view. It keeps no state between calls.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseHistoryPresenter implements PurchaseHistoryContract.Presenter {

    private final PurchaseHistoryContract.View mView;
    private final PurchaseService service;

    @Inject
    public PurchaseHistoryPresenter(PurchaseHistoryContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    /** departmentIds already names the one department when departmentId is set, so only it is sent. */
    @Override
    public void getPurchaseHistoryDetail(int status, int date, String departmentId, String departmentIds, int page) {
        // Status, date and page go through unchanged with the current store id. The request runs
        // on io, answers on the main thread and is dropped once the activity is destroyed. Errors
        // reach the view as a message only, with no code.
        service.getPurchaseHistoryDetail(status, date, departmentIds, page, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseHistoryDetailResult, e -> mView.showError(PurchasePresenters.message(e)));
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
