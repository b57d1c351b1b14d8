/*
 * Presenter for the self-purchase summary. getDetail sends the period, the type, the department id
 * list and the store id to PurchaseService. The request runs on an io thread and answers on the
 * main thread, and it is dropped when the activity is destroyed. Failure reaches showError with
 * only the message text from PurchasePresenters.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseSummaryPresenter implements PurchaseSummaryContract.Presenter {

    private final PurchaseSummaryContract.View mView;
    private final PurchaseService service;

    @Inject
    public PurchaseSummaryPresenter(PurchaseSummaryContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    /** departmentIds already names the one department when departmentId is set, so only it is sent. */
    @Override
    public void getDetail(String startDate, String endDate, int type, String departmentId, String departmentIds) {
        // The date strings are passed exactly as received, with no parsing or checking here.
        service.getTemporarySummary(startDate, endDate, type, departmentIds, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::getDetailResponse, e -> mView.showError(PurchasePresenters.message(e)));
    }

    /**
     * The lifecycle methods are empty, because bindUntilEvent already ends the request on destroy.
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
