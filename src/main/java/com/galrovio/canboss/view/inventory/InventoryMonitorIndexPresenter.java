/*
 * Loads a count's unconfirmed detail for the supervisor and sends the confirmation, reporting each
 * result or a coded error to the view. To confirm, it turns each edited material into a request
 * bean of id, remark and quantity. Both calls run on an io thread, deliver on the main thread and
 * end with the activity's DESTROY event. The error codes separate a failed load (1), a failed
 * confirmation (2) and a count that was already confirmed (3).
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmRequestBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryMonitorIndexPresenter implements InventoryMonitorIndexContract.Presenter {

    private final InventoryMonitorIndexContract.View mView;
    private final InventoryService mService;

    @Inject
    public InventoryMonitorIndexPresenter(InventoryMonitorIndexContract.View view, InventoryService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void getInventoryMonitorNoDetailData(long countId) {
        // A failed load of any kind maps to code 1, with the server's message or the network or
        // system text.
        mService.getNoInventoryMonitorDetail(countId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnInventoryMonitorNoDetailData, e -> mView.onError(1, errorMessage(e)));
    }

    @Override
    public void inventoryMonitorConfirmData(List<InventoryMonitorNoDetailBean.MaterialListBean> materials, long countId) {
        // When materials is null, the list stays empty and the confirmation is still sent, with no
        // lines.
        List<InventoryMonitorConfirmRequestBean> requests = new ArrayList<>();
        if (materials != null) {
            // Only the id, the remarks (as note) and the quantity are copied; nothing else of the
            // material is set on the request.
            for (InventoryMonitorNoDetailBean.MaterialListBean material : materials) {
                InventoryMonitorConfirmRequestBean request = new InventoryMonitorConfirmRequestBean();
                request.setMaterialId(material.getMaterialId());
                request.setNote(material.getRemarks());
                request.setQuantity(material.getQuantity());
                requests.add(request);
            }
        }
        // The server answers code 3 when the count was confirmed already.
        mService.confirmInventoryMonitor(countId, requests)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnInventoryMonitorConfirmResult, e -> mView.onError(
                        e instanceof GalroVioException && ((GalroVioException) e).getCode() == 3 ? 3 : 2, errorMessage(e)));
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
        // text; a GalroVioException keeps the server's own message.
        return CanBossAppContext.getInstance().getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}
