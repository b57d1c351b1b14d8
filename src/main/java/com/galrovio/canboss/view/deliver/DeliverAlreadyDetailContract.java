/*
 * Links the detail screen to its presenter. The presenter loads one transfer's detail by transfer
 * id and department id, and the view receives either the detail or an error text.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * A delivered transfer.
 */
public interface DeliverAlreadyDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showAlreadyMaterialDetail(DeliverTransferDetail detail);

        void onError(String message);
    }

    interface Presenter extends BasePresenter {

        void findAlreadyMaterialDetail(long transferId, long departmentId);
    }
}
