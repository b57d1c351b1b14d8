/*
 * Loads the sending department's materials for the search screen, copies the picked quantities
 * onto materials already picked, then hands the list to the view. setData should come first: until
 * it is called the picked list is empty, and loaded materials keep the server's quantities.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventoryAllocationSearchMaterialPresenter implements InventoryAllocationSearchMaterialContract.Presenter {

    private final InventoryAllocationSearchMaterialContract.View mView;
    private final InventoryService mService;
    /**
     * Starts empty, so showPicked has nothing to copy if setData is never called. setData replaces
     * it with the caller's own list, not a copy, so changes the caller makes later are seen at the
     * next load.
     */
    private ArrayList<InventoryAllocationMaterialDetailBean> mAddMaterial = new ArrayList<>();

    @Inject
    public InventoryAllocationSearchMaterialPresenter(InventoryAllocationSearchMaterialContract.View view, InventoryService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void setData(ArrayList<InventoryAllocationMaterialDetailBean> addMaterial) {
        mAddMaterial = addMaterial;
    }

    @Override
    public void getAllMaterial(long outDepartmentId, long inDepartmentId, String materialIds) {
        mService.getAllocationMaterialList(PermissionsHolder.piStoreId, outDepartmentId, inDepartmentId, materialIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> {
                    // Changes the loaded beans in place before the view sees them; a null picked
                    // list would throw here.
                    InventoryAllocationSelectMaterialPresenter.showPicked(list, mAddMaterial);
                    mView.getAllMaterialResponse(list);
                }, e -> mView.showError(errorMessage(e)));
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
        // getError's text is passed on unchanged; the fallback strings come from the application
        // context.
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        return CanBossAppContext.getInstance().getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}
