package com.galrovio.canboss.view.receiving.fragment;

import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The suppliers waiting for receipt in the chosen department, and opening a receipt for one.
 */
public interface WaitReceiptContract {

    interface View extends BaseView<Presenter, FragmentEvent> {

        void onWaitReceiptSupplier(boolean isSuccess, List<WaitReceiptSupplierBean> list, String msg);

        void onReceiptPurchasesMerge(boolean isSuccess, ReceiptMergeBean data, String msg);

        /** The server refused the merge (the orders changed meanwhile). */
        void onReceiptPurchasesMergeRefresh(String msg);
    }

    interface Presenter extends BasePresenter {

        void getWaitReceiptList();

        void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean);
    }
}
