/*
 * Links the return confirmation screen to its presenter. The view first shows a return's materials
 * and then submits them. It learns of success through returnSubmitReturnResult and of failure
 * through onError.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * Confirming a stall return. Error code 1: the return could not be loaded; 2: the confirmation
 * failed.
 */
public interface DeliverReturnSubmitContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showReturnDetail(List<DeliverMaterial> deliverMaterialList);

        /**
         * Takes no arguments, so none of the server's reply content is passed to the view.
         */
        void returnSubmitReturnResult();

        void onError(int code, String msg);
    }

    interface Presenter extends BasePresenter {

        void findReturnDetail(long returnId);

        void submitReturn(long returnId, List<DeliverMaterial> materials);
    }
}
