/*
 * Contract between the pending-review fragment and its presenter. The presenter's three requests
 * each have their own success callback on the View, and any failure arrives through showError.
 */
package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;
import java.util.List;

/**
 * The requests waiting for the reviewer, to review and order at once.
 */
public interface PurchasePendingReviewLisContract {

    interface View extends BaseView<Presenter, FragmentEvent> {

        void onPurchaseUnOrderLis(List<PurchaseUnOrderLisBean> unOrderLisBeen);

        void onPurchaseModifyOrderOrPass(PurchaseGetOrderDetailBean model);

        /**
         * Receives the checkers that can be chosen before all requests are confirmed.
         */
        void onPurchaseInspectorDetail(List<PurchaseSelectCheckerBean> purchaseInspectorBeen);

        void onPurchaseConfirmAllOrder(List<PurchaseConfirmAllOrderBean> purchaseConfirmAllOrderBeen);

        /** code: the server's error code, or 0 for a network failure. */
        void showError(int code, String msg);
    }

    interface Presenter extends BasePresenter {

        void getPurchaseUnOrderList();

        void purchaseGetInspectorDetail();

        /**
         * Takes the ids of the requests to order and the chosen checker's id; the reply arrives as
         * a list in onPurchaseConfirmAllOrder.
         */
        void purchaseConfirmAllOrder(long[] applyPurchaseIds, long checkerId);
    }
}
