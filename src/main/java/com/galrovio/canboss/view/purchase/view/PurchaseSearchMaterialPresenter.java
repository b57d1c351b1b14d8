/*
 * Presenter for the material search that keeps the caller's added materials in mAdded.
 * searchAllMaterial fetches self-purchase materials except the given ids. On an io thread it swaps
 * each fetched material for the added object with the same id, then answers on the main thread. A
 * failure, including one thrown inside the mapping, reaches showError with a message only.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PurchaseSearchMaterialPresenter implements PurchaseSearchMaterialContract.Presenter {

    private final PurchaseSearchMaterialContract.View mView;
    private final PurchaseService service;
    /**
     * Starts empty, so a search before setData shows every fetched material unchanged.
     */
    private List<PurchaseMaterialDetailBean> mAdded = new ArrayList<>();

    @Inject
    public PurchaseSearchMaterialPresenter(PurchaseSearchMaterialContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void setData(List<PurchaseMaterialDetailBean> addMaterialList) {
        // Keeps the caller's list itself, so later changes to it show up in the next search. A
        // null list makes the next search fail inside map and report the system error text.
        mAdded = addMaterialList;
    }

    @Override
    public void searchAllMaterial(long[] showMaterialIds) {
        // map sits before observeOn, so the matching runs on the io thread.
        service.getTemporaryMaterials(null, PurchasePresenters.ids(showMaterialIds), PermissionsHolder.piStoreId)
                .map(materials -> {
                    // An added material is shown as the added object, with its count and amount.
                    List<PurchaseMaterialDetailBean> shown = new ArrayList<>();
                    for (PurchaseMaterialDetailBean material : materials) {
                        PurchaseMaterialDetailBean chosen = material;
                        for (PurchaseMaterialDetailBean added : mAdded) {
                            // Linear scan, and the first added entry with the same id wins. For
                            // example, if fetched ids are 3 and 7 and the added list holds 7, the
                            // result is the fetched 3 and then the added 7, in server order.
                            if (added.getMaterialId() == material.getMaterialId()) {
                                chosen = added;
                                break;
                            }
                        }
                        shown.add(chosen);
                    }
                    return shown;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::searchAllMaterialResponse, e -> mView.showError(PurchasePresenters.message(e)));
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
}
