/*
 * Links the waiting material detail screen to its presenter. The presenter loads the waiting lines
 * for one material class id, and the view shows either the list or an error text.
 */
package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverWaitingMaterialDetail;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.List;

/**
 * A material class's waiting request lines.
 */
public interface DeliverWaitingMaterialDetailContract {

    interface View extends BaseView<Presenter, ActivityEvent> {

        void showDelvierWaitingMaterialDetail(List<DeliverWaitingMaterialDetail> deliverWaitingMaterialDetails);

        void onError(String message);
    }

    interface Presenter extends BasePresenter {

        void findDelvierWaitingMaterialDetail(long classId);
    }
}
