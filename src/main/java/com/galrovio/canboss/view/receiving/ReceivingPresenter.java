/*
 * Drives the receiving screens: loading the store's departments, loading a supplier's orders
 * awaiting receipt and merging chosen orders into one receipt. The store and department ids are
 * read from PermissionsHolder when each call is made, not passed in. Every call runs on an io
 * thread, delivers on the main thread and is bound to the activity until DESTROY. The static
 * errorText here is the one error-to-text rule the other receiving presenters import. Only the
 * merge treats a server error specially, asking the view to refresh instead of reporting a
 * failure.
 */
package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.ReceivingService;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceivingPresenter implements ReceivingContract.Presenter {

    private final ReceivingContract.ReceivingView mView;
    private final ReceivingService mService;

    @Inject
    public ReceivingPresenter(ReceivingContract.ReceivingView view, ReceivingService service) {
        mView = view;
        mService = service;
    }

    /**
     * The text shown for a failed call, shared by the receiving, return and delivery presenters:
     * the server's message, or the network or system error.
     */
    public static String errorText(Throwable e) {
        // Checked first so a server-reported error shows its own message rather than a generic
        // text.
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        } else if (e instanceof IOException) {
            return CanBossAppContext.getInstance().getString(R.string.network_error);
        }
        // Every other throwable falls back to system_error.
        return CanBossAppContext.getInstance().getString(R.string.system_error);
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
    public void getReceivingDepartments() {
        // The store id is read at call time, so whatever store PermissionsHolder holds then is the
        // one asked for.
        mService.getReceivingDepartments(PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.onReceivingDepartments(true, list, null),
                        e -> mView.onReceivingDepartments(false, null, errorText(e)));
    }

    /**
     * The supplier's orders in the department chosen on the receiving screen.
     */
    @Override
    public void getWaitReceiptPurchasesList(long supplierId) {
        // Both department and store come from PermissionsHolder; only the supplier is chosen by
        // the caller.
        mService.getWaitReceiptPurchasesList(supplierId, PermissionsHolder.departmentId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> mView.onWaitReceiptSupplierPurchases(true, list, null),
                        e -> mView.onWaitReceiptSupplierPurchases(false, null, errorText(e)));
    }

    @Override
    public void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean) {
        mService.postReceiptPurchasesMerge(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(merge -> mView.onReceiptPurchasesMerge(true, merge, null), e -> {
                    // A server error here goes to the refresh callback with the server's text
                    // instead of a failed merge; network and other errors still arrive as
                    // onReceiptPurchasesMerge(false, null, text).
                    if (e instanceof GalroVioException) {
                        mView.onReceiptPurchasesMergeRefresh(((GalroVioException) e).getError());
                    } else {
                        mView.onReceiptPurchasesMerge(false, null, errorText(e));
                    }
                });
    }
}
