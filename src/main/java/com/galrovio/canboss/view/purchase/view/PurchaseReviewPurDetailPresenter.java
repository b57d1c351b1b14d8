/*
 * Presenter for the review-detail screen that holds only the view and PurchaseService. Each method
 * sends one request with PermissionsHolder.piStoreId, runs it on an io thread and answers on the
 * main thread. The work is tied to the activity's destroy event. Success goes to one view
 * callback, and failure goes to showError with the code and text from PurchasePresenters.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseModifyOrderOrPassReq;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class PurchaseReviewPurDetailPresenter implements PurchaseReviewPurDetailContract.Presenter {

    private final PurchaseReviewPurDetailContract.View mView;
    private final PurchaseService service;

    @Inject
    public PurchaseReviewPurDetailPresenter(PurchaseReviewPurDetailContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void getPurchaseOrderDetail(long applyPurchaseId, int type) {
        // The store id is read on each call, so a change of store applies to the next request.
        service.getPurchaseOrderDetail(applyPurchaseId, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseOrderDetailResult,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void modifyPurchaseOrderMaterial(List<PurchaseMaterialListBean.MaterialListBean> materials, long applyPurchaseId) {
        // The service takes the id before the list, the reverse of this method's parameter order.
        service.modifyPurchaseOrderMaterial(applyPurchaseId, materials, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::modifyPurchaseOrderMaterial,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void purchaseModify(PurchaseModifyOrderOrPassReq req) {
        service.purchaseModify(req, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::modifySendDate,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    /**
     * The lifecycle methods do nothing, because bindUntilEvent already ends each request when the
     * activity is destroyed.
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
}
