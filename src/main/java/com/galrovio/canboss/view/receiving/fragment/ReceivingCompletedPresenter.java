/*
 * Runs the two received-list requests against ReceivingService and reports each outcome to the
 * view. Work runs on the io scheduler and results arrive on the main thread. Each subscription
 * ends when the fragment's view is destroyed, so no callback reaches a view that is gone. Errors
 * become text through ReceivingPresenter.errorText.
 */
package com.galrovio.canboss.view.receiving.fragment;

import com.galrovio.canboss.model.api.ReceivingService;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class ReceivingCompletedPresenter implements ReceivingCompletedContract.Presenter {

    private final ReceivingCompletedContract.View mView;
    private final ReceivingService mService;

    @Inject
    public ReceivingCompletedPresenter(ReceivingCompletedContract.View view, ReceivingService service) {
        mView = view;
        mService = service;
    }

    /**
     * Empty; each request's lifetime is bound to the view through bindUntilEvent instead.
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

    @Override
    public void getReceivedSupplier(long departmentId) {
        // Success passes the supplier list with a null message; failure passes null with the error
        // text.
        mService.getReceivedSupplier(departmentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(list -> mView.onReceivedSupplier(true, list, null),
                        e -> mView.onReceivedSupplier(false, null, errorText(e)));
    }

    @Override
    public void getReceivedSupplierList(long departmentId, long supplierId, int status, int date, int page, int size) {
        mService.getReceivedSupplierList(departmentId, supplierId, status, date, page, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(data -> mView.onReceivedSupplierList(true, data, null),
                        e -> mView.onReceivedSupplierList(false, null, errorText(e)));
    }
}
