package com.galrovio.canboss.view.purchase.view.fragment;

import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;
import java.util.List;

/**
 * The supplier orders placed, filtered by supplier, time and status.
 */
public interface PurchaseOrderContract {

    interface View extends BaseView<Presenter, FragmentEvent> {

        void onPurchaseHaveOrderDetailResult(PurchaseHaveOrderDetailBean bean);

        void showError(int code, String error);

        void findSuppliersResponse(List<ReturnSupplier> supplierList);
    }

    interface Presenter extends BasePresenter {

        void findSuppliers();

        /** supplierId null for all; status 0-5; date 0-5 as in the history. */
        void getPurchaseHaveOrderDetail(int page, int size, Long supplierId, int status, int date);
    }
}
