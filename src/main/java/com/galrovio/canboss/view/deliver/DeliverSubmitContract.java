/*
 * Links the delivery screen to its presenter. The view loads a transfer's detail by transfer id
 * and department id, then sends its materials to confirm the delivery. The detail and the server's
 * response each come back through their own view method. A failure in either step comes back
 * through onError with a code.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverSubmitResponseBean;
import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Delivering a stall request. Error codes: 1 reported by the server, 0 network, 2 other.
 */
public interface DeliverSubmitContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showDeliverTransferDetail(DeliverTransferDetail data);

        void returnConfirmSubmitResult(DeliverSubmitResponseBean data);

        void onError(int code, String msgStr);
    }

    interface Presenter extends BasePresenter {

        void findDeliverTransferDetail(long transferId, long departmentId);

        void deliverConfirm(long transferId, List<DeliverTransferMaterial> materials);
    }
}
