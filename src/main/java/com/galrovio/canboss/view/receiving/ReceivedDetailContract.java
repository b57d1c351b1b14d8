package com.galrovio.canboss.view.receiving;

import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * A received bill: its lines, the delivery person, and whether a line's supplier still supplies
 * the material before a return is started.
 */
public interface ReceivedDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void onReceivedDetail(boolean success, ReceivedDetailBean data, String msg);

        void queryBindingResponse(boolean success, boolean isBinding, String msg);

        void modifyDeliveryPeopleResponse(boolean success);
    }

    interface Presenter extends BasePresenter {

        void getReceivedDetail(long receiptId, long deptId);

        void querySupplierIsBindingMaterial(long supplierId, long materialId);

        void modifyDeliveryPeople(ReceiptDeliveryRequestBean request);
    }
}
