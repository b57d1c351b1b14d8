/*
 * Loads one page of self-purchase receipt history and hands it to the list screen through the
 * View. The request runs on the IO scheduler and its result is delivered on the main thread. The
 * subscription is dropped when the activity reaches DESTROY, so a late reply never reaches a
 * destroyed screen.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchaseTemporaryLisPresenter implements PurchaseTemporaryLisContract.Presenter {

    private final PurchaseTemporaryLisContract.View mView;
    private final PurchaseService service;

    @Inject
    public PurchaseTemporaryLisPresenter(PurchaseTemporaryLisContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    /** departmentIds already names the one department when departmentId is set, so only it is sent. */
    @Override
    public void getTemporaryHistoryLis(String departmentId, int time, int page, String departmentIds) {
        // The store id is read from the shared PermissionsHolder at call time. A failure is turned
        // into text by PurchasePresenters.message and shown through showError.
        service.getTemporaryHistoryLis(departmentIds, time, page, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onTemporaryHistoryDetail, e -> mView.showError(PurchasePresenters.message(e)));
    }

    /**
     * The lifecycle hooks are empty because the presenter holds no state, and each request's
     * DESTROY binding is its only cleanup.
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
