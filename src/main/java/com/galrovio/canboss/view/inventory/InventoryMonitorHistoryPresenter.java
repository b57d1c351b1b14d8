/*
 * Loads one page of a store's supervised counts and hands the page, or a coded error, to the view.
 * The store is read from the static PermissionsHolder.piStoreId on every call. The request runs on
 * an io thread and reports on the main thread. The subscription ends with the activity's DESTROY
 * event, so no result reaches a destroyed screen. Apart from the view and service, the presenter
 * keeps no state.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;

import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryMonitorHistoryPresenter implements InventoryMonitorHistoryContract.Presenter {

    private final InventoryMonitorHistoryContract.View mView;
    private final InventoryService mService;

    @Inject
    public InventoryMonitorHistoryPresenter(InventoryMonitorHistoryContract.View view, InventoryService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void getInventoryMonitorHistoryData(int statusId, long departmentId, int pageStart, int pageCount) {
        // statusId is echoed back with the bean so the view knows which list, 1 waiting or 2
        // confirmed, the page fills. A GalroVioException maps to code 1 and any other throwable to
        // 2.
        mService.getInventoryMonitorHistory(PermissionsHolder.piStoreId, statusId, departmentId, pageStart, pageCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> mView.returnInventoryMonitorHistoryData(bean, statusId),
                        e -> mView.onError(e instanceof GalroVioException ? 1 : 2, errorMessage(e)));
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

    /**
     * The server's own message, or the network or system error text.
     */
    private static String errorMessage(Throwable e) {
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        // An IOException picks the network text and any other non-server throwable the system
        // text.
        return CanBossAppContext.getInstance().getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}
