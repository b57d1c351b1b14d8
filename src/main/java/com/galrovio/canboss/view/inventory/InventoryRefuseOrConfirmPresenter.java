/*
 * Loads a transfer's detail and sends the decision to confirm or refuse it. Both requests carry
 * the store id from PermissionsHolder.piStoreId, run on an io thread, deliver on the main thread
 * and stop with the activity's DESTROY event. A failed load reaches the view as code 1 and a
 * failed decision as code 2.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationConfirmBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryRefuseOrConfirmPresenter implements InventoryRefuseOrConfirmContract.Presenter {

    private final InventoryRefuseOrConfirmContract.View mView;
    private final InventoryService mService;

    @Inject
    public InventoryRefuseOrConfirmPresenter(InventoryRefuseOrConfirmContract.View view, InventoryService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void getAllocationOrderDetail(long transferId, long inDepartmentId, int isTransferSuccess) {
        // isTransferSuccess is passed through unchanged; the presenter gives it no meaning of its
        // own.
        mService.getAllocationOrderDetail(transferId, PermissionsHolder.piStoreId, inDepartmentId, isTransferSuccess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::returnAllocationOrderDetail, e -> mView.onError(1, errorMessage(e)));
    }

    @Override
    public void submitRefuseOrConfirm(boolean isConfirm, long transferId,
                                      List<InventoryAllocationOrderDetailBean.MaterialListBean> materials) {
        InventoryAllocationConfirmBean bean = new InventoryAllocationConfirmBean();
        bean.setTransferId(transferId);
        // setOper carries the choice itself: true confirms, false refuses.
        bean.setOper(isConfirm);
        // The list is set as given, null included, so a refusal sends no materials and a
        // confirmation sends each material's num as the view left it.
        bean.setMaterialList(materials);
        // isConfirm is echoed to returnSubmitResult as its success flag, so the view learns which
        // decision came back without keeping track of it.
        mService.submitRefuseOrConfirm(PermissionsHolder.piStoreId, bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(result -> mView.returnSubmitResult(result, isConfirm), e -> mView.onError(2, errorMessage(e)));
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
        return CanBossAppContext.getInstance().getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}
