/*
 * Declares the four requests the materials list screen makes, one result callback for each, and a
 * shared showError that carries an error code with the message.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseConfirmOrderBean;
import com.galrovio.canboss.model.bean.PurchaseGetMaterialPriceBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.requestbean.PurchaseConfirmOrderReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseMadeMaterialDocumentsReq;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * The materials that ordered dishes need, to adjust and submit as a purchase request.
 */
public interface PurchaseMaterialsLisContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onPurchaseMadeMaterialDocumentResult(PurchaseMaterialListBean data);

        void onPurchaseConfirmOrderResult(PurchaseConfirmOrderBean confirmOrderBean);

        void onPurchaseMaterialPriceResult(PurchaseGetMaterialPriceBean getMaterialPriceBean);

        /**
         * Receives the refreshed bean as the server returned it.
         */
        void onPurchaseRefreshSendDateResult(PurchaseMaterialListBean data);

        void showError(int errorCode, String error);
    }

    interface Presenter extends BasePresenter {

        void purchaseMadeMaterialDocuments(PurchaseMadeMaterialDocumentsReq req);

        /**
         * Takes the material list from the caller on each call, since the presenter holds no list
         * of its own.
         */
        void purchaseRefreshMaterialDate(String date, int timeSection, List<PurchaseMaterialListBean.MaterialListBean> list);

        void purchaseConfirmOrder(PurchaseConfirmOrderReq req);

        /**
         * Takes a material, a supplier id and a date, with one price lookup per call.
         */
        void getPurchaseMaterialPrice(long materialId, long vendorId, String date);
    }
}
