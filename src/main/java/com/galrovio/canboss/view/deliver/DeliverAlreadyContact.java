package com.galrovio.canboss.view.deliver;

import com.galrovio.canboss.model.bean.DeliverSendedData;
import com.galrovio.canboss.view.BasePresenter;
import com.galrovio.canboss.view.BaseView;
import com.trello.rxlifecycle.FragmentEvent;

import java.util.List;

/**
 * The delivered transfers. An error the server reports is shown in place (isLogout), others as a
 * toast.
 */
public interface DeliverAlreadyContact {

    interface View extends BaseView<Presenter, FragmentEvent> {

        void showDeliverSendedData(List<DeliverSendedData> data);

        void onError(boolean isLogout, String message);
    }

    interface Presenter extends BasePresenter {

        void findDeliverSendedData();
    }
}
