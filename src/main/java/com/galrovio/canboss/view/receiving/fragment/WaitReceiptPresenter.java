/*
 * Loads the waiting suppliers and submits purchase-order merges through ReceivingService, calling
 * the view back on the main thread. Both requests run on the io scheduler and stop when the
 * fragment's view is destroyed. A failed merge takes one of two callbacks, depending on the
 * error's type.
 */
package com.galrovio.canboss.view.receiving.fragment;

import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.trello.rxlifecycle.FragmentEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import static com.galrovio.canboss.view.receiving.ReceivingPresenter.errorText;

public class WaitReceiptPresenter implements WaitReceiptContract.Presenter {

    private final WaitReceiptContract.View mView;
    private final ReceivingService mService;

    @Inject
    public WaitReceiptPresenter(WaitReceiptContract.View view, ReceivingService service) {
        mView = view;
        mService = service;
    }

    /**
     * Empty; the requests end through bindUntilEvent rather than here.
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

    /**
     * For the department chosen on the receiving screen.
     */
    @Override
    public void getWaitReceiptList() {
        // Department and store ids are read from PermissionsHolder at call time, so they must be
        // set before this runs, and a later change applies only to the next call.
        mService.getWaitReceiptList(PermissionsHolder.departmentId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(list -> mView.onWaitReceiptSupplier(true, list, null),
                        e -> mView.onWaitReceiptSupplier(false, null, errorText(e)));
    }

    @Override
    public void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean) {
        mService.postReceiptPurchasesMerge(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(merge -> mView.onReceiptPurchasesMerge(true, merge, null), e -> {
                    // Server-reported errors arrive as GalroVioException and take the refresh path
                    // with their own text, leaving onReceiptPurchasesMerge for network and other
                    // failures.
                    if (e instanceof GalroVioException) {
                        mView.onReceiptPurchasesMergeRefresh(((GalroVioException) e).getError());
                    } else {
                        mView.onReceiptPurchasesMerge(false, null, errorText(e));
                    }
                });
    }
}
