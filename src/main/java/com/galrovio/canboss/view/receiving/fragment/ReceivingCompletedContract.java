/*
 * Pairs the received-receipts screen with its presenter; each presenter request is answered
 * through the matching View callback.
 */
package com.galrovio.canboss.view.receiving.fragment;

import com.galrovio.canboss.model.bean.receiving.ReceiptSupplierListResponse;
import com.galrovio.canboss.model.bean.receiving.ReceivedSupplierBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The received receipts of a department, filtered by supplier, time and status.
 */
public interface ReceivingCompletedContract {

    interface View extends BaseView<Presenter, FragmentEvent> {

        /**
         * On failure the callbacks get isSuccess false, null data and a message; on success the
         * message is null.
         */
        void onReceivedSupplier(boolean isSuccess, List<ReceivedSupplierBean> list, String msg);

        void onReceivedSupplierList(boolean isSuccess, ReceiptSupplierListResponse data, String msg);
    }

    interface Presenter extends BasePresenter {

        void getReceivedSupplier(long departmentId);

        /**
         * All six arguments are passed unchanged to the service.
         */
        void getReceivedSupplierList(long departmentId, long supplierId, int status, int date, int page, int size);
    }
}
