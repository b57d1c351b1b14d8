/*
 * Declares the pending-review screen's three requests and their callbacks: load the unordered
 * requests, load the checkers, then order a set of requests under one checker.
 */
package com.galrovio.canboss.view.purchase.view;

import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;
import java.util.List;

/**
 * Review the pending requests opened from a message, then order them at once.
 */
public interface PurchaseMsgPendingCheckContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onPurchaseUnOrderLis(List<PurchaseUnOrderLisBean> purchaseUnOrderLisBean);

        void onPurchaseModifyOrderOrPass(PurchaseGetOrderDetailBean body);

        void onPurchaseInspectorDetail(List<PurchaseSelectCheckerBean> inspectorDetailBeans);

        /**
         * Receives PurchaseConfirmAllOrderBean entries, the type PurchaseDetailActivity lists by
         * department.
         */
        void onPurchaseConfirmAllOrder(List<PurchaseConfirmAllOrderBean> confirmAllOrderBeans);

        /** code: the server's error code, or 0 for a network failure. */
        void showError(int code, String error);
    }

    interface Presenter extends BasePresenter {

        void getPurchaseUnOrderList();

        void purchaseGetInspectorDetail();

        /**
         * Orders all the given request ids in one call under a single checker id.
         */
        void purchaseConfirmAllOrder(long[] applyPurchaseIds, long checkerId);
    }
}
