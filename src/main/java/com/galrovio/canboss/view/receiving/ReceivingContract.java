package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingDepartmentsBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Receiving management and the merge of several purchase orders: the departments, a supplier's
 * purchase orders and their merge into one receipt.
 */
public interface ReceivingContract {

    interface ReceivingView extends BaseView<Presenter, ActivityEvent> {

        void onReceivingDepartments(boolean isSuccess, List<ReceivingDepartmentsBean> data, String errorMsg);

        void onWaitReceiptSupplierPurchases(boolean isSuccess, List<WaitReceiptSupplierPurchasesBean> data, String errorMsg);

        void onReceiptPurchasesMerge(boolean isSuccess, ReceiptMergeBean data, String errorMsg);

        /** The server refused the merge (the orders changed meanwhile). */
        void onReceiptPurchasesMergeRefresh(String errorMsg);
    }

    interface Presenter extends BasePresenter {

        void getReceivingDepartments();

        void getWaitReceiptPurchasesList(long supplierId);

        void postReceiptPurchasesMerge(ReceiptPurchasesMergeBean bean);
    }
}
