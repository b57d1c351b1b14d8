/*
 * Pairs the review-detail screen with its presenter. Each presenter request answers through one
 * view callback on success, or through showError on failure. getPurchaseOrderDetail answers
 * onPurchaseOrderDetailResult, modifyPurchaseOrderMaterial answers the view method of the same
 * name, and purchaseModify answers modifySendDate.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseGetMaterialPriceBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.purchase.SuccessPurchase;
import com.galrovio.canboss.model.bean.requestbean.PurchaseModifyOrderOrPassReq;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Review or edit one purchase request.
 */
public interface PurchaseReviewPurDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onPurchaseOrderDetailResult(PurchaseGetOrderDetailBean purchaseMaterialListBean);

        void onPurchaseReviewMaterialPriceResult(PurchaseGetMaterialPriceBean purchaseGetMaterialPriceBean);

        /** errorCode: the server's error code, or 0 for a network failure. */
        void showError(int errorCode, String msg);

        /**
         * Receives the order detail returned by purchaseModify.
         */
        void modifySendDate(PurchaseGetOrderDetailBean purchaseGetMaterialPriceBean);

        /**
         * Receives the result of modifyPurchaseOrderMaterial after the edited material lines are
         * saved.
         */
        void modifyPurchaseOrderMaterial(SuccessPurchase purchaseModifyPriceBean);
    }

    interface Presenter extends BasePresenter {

        /** type is the caller's tag for the load (3: the first); every load answers onPurchaseOrderDetailResult. */
        void getPurchaseOrderDetail(long applyPurchaseId, int type);

        /**
         * Sends the full edited material list for the given request.
         */
        void modifyPurchaseOrderMaterial(List<PurchaseMaterialListBean.MaterialListBean> materials, long applyPurchaseId);

        /**
         * Sends the request body as built by the view, and the store id is added here.
         */
        void purchaseModify(PurchaseModifyOrderOrPassReq req);
    }
}
