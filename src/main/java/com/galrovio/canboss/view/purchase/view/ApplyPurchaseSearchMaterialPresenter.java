/*
 * Drives picking materials for a purchase by material. getAllMaterial loads a department's
 * materials and shows picked ones in their place. getMaterialSupplier sends the picked materials
 * with a delivery date and time section, then writes the returned suppliers back into them. Both
 * read mPicked, the list the view handed over through setData, so view and presenter share the
 * same material objects. The view is signalled without data and reads the changes from its own
 * list.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyPurchaseSearchMaterialPresenter implements ApplyPurchaseSearchMaterialContract.Presenter {

    private final ApplyPurchaseSearchMaterialContract.View mView;
    private final PurchaseService service;
    /**
     * Empty until setData is called. Until then getAllMaterial shows every material unchanged and
     * getMaterialSupplier sends an empty material list.
     */
    private List<PurchaseMaterialListBean.MaterialListBean> mPicked = new ArrayList<>();

    @Inject
    public ApplyPurchaseSearchMaterialPresenter(ApplyPurchaseSearchMaterialContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void setData(List<PurchaseMaterialListBean.MaterialListBean> addMaterialList) {
        // Stores the view's list itself, not a copy, so the supplier writes below land in objects
        // the view already holds.
        mPicked = addMaterialList;
    }

    @Override
    public void getAllMaterial(long departmentId, long[] alreadyAddMaterialIds, String deliveryDate, int timeSection) {
        service.getAllMaterial(departmentId, PurchasePresenters.ids(alreadyAddMaterialIds), deliveryDate, timeSection,
                PermissionsHolder.piStoreId)
                .map(materials -> {
                    // A picked material is shown as the picked object, so its quantity stays.
                    List<PurchaseMaterialListBean.MaterialListBean> shown = new ArrayList<>();
                    // Example: the server returns ids 5 and 7, and id 7 was picked with quantity
                    // 3. The result keeps the server's order and size: the loaded 5, then the
                    // picked 7. A picked material the server did not return is left out here but
                    // stays in mPicked. If the same id is picked twice, the first match wins.
                    for (PurchaseMaterialListBean.MaterialListBean material : materials) {
                        PurchaseMaterialListBean.MaterialListBean chosen = material;
                        for (PurchaseMaterialListBean.MaterialListBean p : mPicked) {
                            if (p.getMaterialId() == material.getMaterialId()) {
                                chosen = p;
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
                .subscribe(mView::getAllMaterialResponse, e -> mView.showError(1, PurchasePresenters.message(e)));
    }

    @Override
    public void getMaterialSupplier(String deliveryDate, int timeSection) {
        PurchaseMaterialListBean request = new PurchaseMaterialListBean();
        request.setDefaultDeliveryDate(deliveryDate);
        request.setDefaultDeliveryTimeSection(timeSection);
        request.setMaterialList(mPicked);
        // The network call runs on io and the answer is handled on the main thread, so the writes
        // into mPicked happen on the UI thread. The DESTROY binding skips them if the activity is
        // already gone.
        service.refreshDeliveryDate(request, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(answer -> {
                    // Each picked material takes its suppliers and the selected supplier's price and date.
                    for (PurchaseMaterialListBean.MaterialListBean priced : answer.getMaterialList()) {
                        for (PurchaseMaterialListBean.MaterialListBean p : mPicked) {
                            // There is no break after a match, so every picked entry with this id
                            // is updated.
                            if (p.getMaterialId() != priced.getMaterialId()) {
                                continue;
                            }
                            p.setSupplierList(priced.getSupplierList());
                            for (PurchaseMaterialListBean.MaterialListBean.SupplierListBean s : priced.getSupplierList()) {
                                // Each selected supplier overwrites these fields, so with several
                                // selected the last one wins. With none selected, the supplier id,
                                // price and date keep their old values, though the supplier list
                                // is still replaced.
                                if (s.getIsSelected()) {
                                    p.setSupplierId(s.getSupplierId());
                                    p.setMaterialPrice(s.getMaterialPrice());
                                    p.setDeliveryDate(s.getDeliveryDate());
                                }
                            }
                        }
                    }
                    // Runs only after every returned material has been applied, and carries no
                    // data.
                    mView.getMaterialSupplierResponse();
                }, e -> mView.showError(2, PurchasePresenters.message(e)));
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
