/*
 * Searches the store's materials by words and category and marks each result with the quantity it
 * already has in the caller's picked list. setData must come before searchMaterial for the marks
 * to appear. Until then the picked list is empty, and results keep the quantities the server sent.
 * The search runs on an io thread, delivers on the main thread and stops with the activity's
 * DESTROY event.
 */
package com.galrovio.canboss.view.inventory;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.api.InventoryService;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventorySearchRequestBean;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InventorySearchMaterialPresenter implements InventorySearchMaterialContract.Presenter {

    private final InventorySearchMaterialContract.View mView;
    private final InventoryService mService;
    /**
     * Starts empty so a search before setData marks nothing; setData stores the caller's
     * reference, so the caller's later changes to that list show in the next search.
     */
    private ArrayList<InventoryRawBean.MaterialListBean> mAddMaterial = new ArrayList<>();

    @Inject
    public InventorySearchMaterialPresenter(InventorySearchMaterialContract.View view, InventoryService service) {
        this.mView = view;
        this.mService = service;
    }

    @Override
    public void setData(ArrayList<InventoryRawBean.MaterialListBean> addMaterial) {
        mAddMaterial = addMaterial;
    }

    @Override
    public void searchMaterial(ArrayList<Long> notInMaterialIds, String words, int categoryId) {
        InventorySearchRequestBean request = new InventorySearchRequestBean();
        request.setNotInMaterialIds(notInMaterialIds);
        request.setWords(words);
        request.setCategoryId(categoryId);
        mService.findAllMaterialList(PermissionsHolder.piStoreId, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> {
                    // The results are changed in place before the view sees them, with the same id
                    // matching the select screen uses.
                    InventorySelectMaterialPresenter.showPicked(list, mAddMaterial);
                    mView.searchMaterialResponse(list);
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
        if (e instanceof GalroVioException) {
            return ((GalroVioException) e).getError();
        }
        // An IOException gives the network text and any other non-server throwable the system
        // text.
        return CanBossAppContext.getInstance().getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
    }
}
