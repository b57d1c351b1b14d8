/*
 * Forwards each of the four materials-list requests to PurchaseService with the current store id
 * and passes each answer straight to its view callback. Every call uses the same pipeline: network
 * work on io, delivery on the main thread, and a binding that drops results once the activity is
 * destroyed. The presenter holds no data, so each call stands alone and may come in any order.
 * Every failure reaches showError with a code and a message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseConfirmOrderReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseMadeMaterialDocumentsReq;
import com.galrovio.canboss.common.PermissionsHolder;
import com.galrovio.canboss.model.api.PurchaseService;
import com.trello.rxlifecycle.ActivityEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

public class PurchaseMaterialsLisPresenter implements PurchaseMaterialsLisContract.Presenter {

    private final PurchaseMaterialsLisContract.View mView;
    private final PurchaseService service;

    @Inject
    public PurchaseMaterialsLisPresenter(PurchaseMaterialsLisContract.View view, PurchaseService service) {
        this.mView = view;
        this.service = service;
    }

    @Override
    public void purchaseMadeMaterialDocuments(PurchaseMadeMaterialDocumentsReq req) {
        // Sends the request object as given, and the view gets the material bean back.
        service.purchaseMadeMaterialDocuments(req, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseMadeMaterialDocumentResult,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void purchaseRefreshMaterialDate(String date, int timeSection, List<PurchaseMaterialListBean.MaterialListBean> list) {
        // Wraps the date, time section and caller's list into the one bean refreshDeliveryDate
        // takes. The list is set as is, not copied.
        PurchaseMaterialListBean bean = new PurchaseMaterialListBean();
        bean.setDefaultDeliveryDate(date);
        bean.setDefaultDeliveryTimeSection(timeSection);
        bean.setMaterialList(list);
        // Unlike ApplyPurchaseSearchMaterialPresenter, which writes the answer into its picked
        // materials, this hands the whole answer to the view to apply.
        service.refreshDeliveryDate(bean, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseRefreshSendDateResult,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void purchaseConfirmOrder(PurchaseConfirmOrderReq req) {
        service.purchaseConfirmOrder(req, PermissionsHolder.piStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseConfirmOrderResult,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
    }

    @Override
    public void getPurchaseMaterialPrice(long materialId, long vendorId, String date) {
        // The store id comes first here, while the other PurchaseService calls take it last. Keep
        // that order if the arguments change.
        service.purchaseGetMaterialPrice(PermissionsHolder.piStoreId, materialId, vendorId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(mView::onPurchaseMaterialPriceResult,
                        e -> mView.showError(PurchasePresenters.code(e), PurchasePresenters.message(e)));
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
